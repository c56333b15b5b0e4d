<%@ page import="ralneFen.mediaCenter.*" %>
<%
	Settings settings = Settings.getInstance(application);
	String[] favourites = { settings.getApp1(), settings.getApp2(), settings.getApp3() };
	String[] software = NavUtil.getSoftware(application);
%>
<html>
<head>
<title>Media Center</title>
<link rel="stylesheet" type="text/css" href="skins/<%= settings.getSkin() %>/<%= NavUtil.getBrowser(request) %>.css">
</head>
<body>
<h1>Media Center</h1>
<div class="favourites">
<% for (int i = 0; i < favourites.length; i++) { %>
<a href="/software/<%= favourites[i] %>/"><%= favourites[i] %></a>
<% } %>
</div>
<h2>Applications</h2>
<% for (int i = 0; i < software.length; i++) { %>
<a href="/software/<%= software[i] %>/"><%= software[i] %></a><br>
<% } %>
<p><a href="settings.jsp">Settings</a></p>
</body>
</html>
