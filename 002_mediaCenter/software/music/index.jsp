<%@ page import="java.io.File,java.net.*,java.util.HashMap,ralneFen.mediaCenter.music.*" %>
<%
	// the music lives in folders inside this web root
	String folder = request.getParameter("folder");
	if (folder == null)
		folder = "";
	String prefix = folder.length() > 0 ? folder + "/" : "";
	String dir = MusicUtil.getSlashPath(application) + File.separator + folder;
	String[] dirs = MusicUtil.getDirectories(dir);
	String[] musics = MusicUtil.getMusics(dir);
	String[] tags = { "artist", "title", "album", "track" };
%>
<html>
<head>
<title>Music</title>
</head>
<body>
<h1>Music <%= folder %></h1>
<% for (int i = 0; i < dirs.length; i++) { %>
<a href="index.jsp?folder=<%= URLEncoder.encode(prefix + dirs[i], "UTF-8") %>">[<%= dirs[i] %>]</a><br>
<% }
	for (int i = 0; i < musics.length; i++) {
		HashMap id3 = Mp3ID3Util.getID3(dir + File.separator + musics[i]); %>
<a href="<%= new URI(null, null, prefix + musics[i], null).toASCIIString() %>"><%= MusicUtil.removeExtension(musics[i]) %></a>
<% for (int k = 0; id3 != null && k < tags.length; k++)
		if (id3.get(tags[k]) != null) { %> <%= tags[k] %>: <%= id3.get(tags[k]) %><% } %><br>
<% } %>
<p><a href="/">Home</a></p>
</body>
</html>
