<%@ page import="ralneFen.mediaCenter.pictures.*" %>
<%
	PictSettings settings = PictSettings.getInstance(application);
	if (request.getParameter(PictSettings.TIMER) != null) {
		settings.setTimer(request.getParameter(PictSettings.TIMER));
		settings.setOrder(request.getParameter(PictSettings.ORDER));
		settings.setLooping(request.getParameter(PictSettings.LOOPING));
		settings.setFadetime(request.getParameter(PictSettings.FADETIME));
		settings.writeSettings();
	}
	String[] keys = { PictSettings.TIMER, PictSettings.ORDER, PictSettings.LOOPING, PictSettings.FADETIME };
%>
<html>
<head>
<title>Pictures - Settings</title>
</head>
<body>
<h1>Settings</h1>
<p><%= settings.toHtml() %></p>
<form action="settings.jsp" method="post">
<% for (int k = 0; k < keys.length; k++) { %>
<%= keys[k] %> <input name="<%= keys[k] %>" value="<%= settings.getProperties().getProperty(keys[k]) %>"><br>
<% } %>
<input type="submit" value="Save">
</form>
<p><a href="index.jsp">Pictures</a> <a href="/">Home</a></p>
</body>
</html>
