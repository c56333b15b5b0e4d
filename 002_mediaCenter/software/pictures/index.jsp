<%@ page import="java.io.File,java.net.*,ralneFen.mediaCenter.pictures.*" %>
<%
	// the pictures live in folders inside this web root
	String folder = request.getParameter("folder");
	if (folder == null)
		folder = "";
	String prefix = folder.length() > 0 ? folder + "/" : "";
	String dir = PictUtil.getSlashPath(application) + File.separator + folder;
	String[] dirs = PictUtil.getDirectories(dir);
	String[] images = PictUtil.getImages(dir);
	boolean slideshow = PictUtil.prepareSlideshow(dir, prefix, images, PictSettings.getInstance(application));
%>
<html>
<head>
<title>Pictures</title>
</head>
<body>
<h1>Pictures <%= folder %></h1>
<% for (int i = 0; i < dirs.length; i++) { %>
<a href="index.jsp?folder=<%= URLEncoder.encode(prefix + dirs[i], "UTF-8") %>">[<%= dirs[i] %>]</a><br>
<% } %>
<% if (slideshow) { %>
<p><a href="<%= new URI(null, null, prefix + PictSettings.SLIDESHOW_XML, null).toASCIIString() %>">Slideshow</a></p>
<% } else { %>
<p>The slideshow could not be written.</p>
<% } %>
<% for (int i = 0; i < images.length; i++) { %>
<img src="<%= new URI(null, null, prefix + images[i], null).toASCIIString() %>" alt="<%= images[i] %>" height="120">
<% } %>
<p><a href="settings.jsp">Settings</a> <a href="/">Home</a></p>
</body>
</html>
