<%@ page import="java.io.File,java.net.URLEncoder,ralneFen.mediaCenter.video.*" %>
<%
	// the videos live in folders inside this web root
	String folder = request.getParameter("folder");
	if (folder == null)
		folder = "";
	String prefix = folder.length() > 0 ? folder + "/" : "";
	String dir = VideoUtil.getSlashPath(application) + File.separator + folder;
	String[] dirs = VideoUtil.getDirectories(dir);
	String[] videos = VideoUtil.getVideos(dir);
%>
<html>
<head>
<title>Video</title>
</head>
<body>
<h1>Video <%= folder %></h1>
<% for (int i = 0; i < dirs.length; i++) { %>
<a href="index.jsp?folder=<%= URLEncoder.encode(prefix + dirs[i], "UTF-8") %>">[<%= dirs[i] %>]</a><br>
<% }
	for (int i = 0; i < videos.length; i++) { %>
<a href="player.jsp?video=<%= URLEncoder.encode(prefix + videos[i], "UTF-8") %>"><%= VideoUtil.removeExtension(videos[i]) %></a><br>
<% } %>
<p><a href="settings.jsp">Settings</a> <a href="/">Home</a></p>
</body>
</html>
