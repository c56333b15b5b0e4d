<%@ page import="java.io.File,java.net.URLEncoder,ralneFen.mediaCenter.files.*" %>
<%
	FileSettings settings = FileSettings.getInstance(application);
	String folder = request.getParameter("folder");
	if (folder == null)
		folder = settings.getStartDirectory();
	// the top level only names the roots; anything else must be allowed
	boolean allowed = FilesUtil.isRoot(folder) || settings.isFileAllowed(folder);
	if (!allowed)
		response.setStatus(HttpServletResponse.SC_FORBIDDEN);
%>
<html>
<head>
<title>Files</title>
</head>
<body>
<h1>Files <%= folder %></h1>
<% if (!allowed) { %>
<p>This folder is not allowed.</p>
<% } else {
	String[] dirs = FilesUtil.getDirectories(folder);
	String[] files = FilesUtil.getFiles(folder);
	for (int i = 0; i < dirs.length; i++) {
		String path = FilesUtil.isRoot(folder) ? dirs[i] : new File(folder, dirs[i]).getPath(); %>
<a href="index.jsp?folder=<%= URLEncoder.encode(path, "UTF-8") %>">[<%= dirs[i] %>]</a><br>
<% }
	for (int i = 0; i < files.length; i++) { %>
<a href="download.jsp?file=<%= URLEncoder.encode(new File(folder, files[i]).getPath(), "UTF-8") %>"><%= files[i] %></a><br>
<% }
} %>
<p><a href="settings.jsp">Settings</a> <a href="/">Home</a></p>
</body>
</html>
