<%@ page import="ralneFen.mediaCenter.*" %>
<%
	Settings settings = Settings.getInstance(application);
	if (request.getParameter(Settings.SKIN) != null) {
		settings.setSkin(request.getParameter(Settings.SKIN));
		settings.setApp1(request.getParameter(Settings.APP_1));
		settings.setApp2(request.getParameter(Settings.APP_2));
		settings.setApp3(request.getParameter(Settings.APP_3));
		settings.writeSettings();
	}
	String[] skins = NavUtil.getSkins(application);
	String[] software = NavUtil.getSoftware(application);
	String[] keys = { Settings.APP_1, Settings.APP_2, Settings.APP_3 };
	String[] apps = { settings.getApp1(), settings.getApp2(), settings.getApp3() };
%>
<html>
<head>
<title>Media Center - Settings</title>
<link rel="stylesheet" type="text/css" href="skins/<%= settings.getSkin() %>/<%= NavUtil.getBrowser(request) %>.css">
</head>
<body>
<h1>Settings</h1>
<p><%= settings.toHtml() %></p>
<form action="settings.jsp" method="post">
<%= Settings.SKIN %> <select name="<%= Settings.SKIN %>">
<% for (int i = 0; i < skins.length; i++) { %>
<option<%= skins[i].equals(settings.getSkin()) ? " selected" : "" %>><%= skins[i] %></option>
<% } %>
</select><br>
<% for (int k = 0; k < keys.length; k++) { %>
<%= keys[k] %> <select name="<%= keys[k] %>">
<% for (int i = 0; i < software.length; i++) { %>
<option<%= software[i].equals(apps[k]) ? " selected" : "" %>><%= software[i] %></option>
<% } %>
</select><br>
<% } %>
<input type="submit" value="Save">
</form>
<p><a href="/">Home</a></p>
</body>
</html>
