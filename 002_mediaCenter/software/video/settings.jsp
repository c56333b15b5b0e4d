<%@ page import="ralneFen.mediaCenter.video.*" %>
<%
	VideoSettings settings = VideoSettings.getInstance(application);
	if (request.getParameter(VideoSettings.FULLSCREEN) != null) {
		settings.setFullscreen(request.getParameter(VideoSettings.FULLSCREEN));
		settings.writeSettings();
	}
%>
<html>
<head>
<title>Video - Settings</title>
</head>
<body>
<h1>Settings</h1>
<p><%= settings.toHtml() %></p>
<form action="settings.jsp" method="post">
<%= VideoSettings.FULLSCREEN %> <select name="<%= VideoSettings.FULLSCREEN %>">
<option<%= "true".equals(settings.getFullscreen()) ? " selected" : "" %>>true</option>
<option<%= "true".equals(settings.getFullscreen()) ? "" : " selected" %>>false</option>
</select>
<input type="submit" value="Save">
</form>
<p><a href="index.jsp">Video</a> <a href="/">Home</a></p>
</body>
</html>
