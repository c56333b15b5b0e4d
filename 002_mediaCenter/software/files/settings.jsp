<%@ page import="java.util.*,java.net.URLEncoder,ralneFen.mediaCenter.files.*" %>
<%
	FileSettings settings = FileSettings.getInstance(application);
	HashSet dirs = settings.getAllowedDirectories();
	String add = request.getParameter("add");
	String remove = request.getParameter("remove");
	String start = request.getParameter(FileSettings.START_DIRECTORY);
	if (add != null || remove != null || start != null) {
		if (add != null)
			dirs.add(add);
		if (remove != null)
			dirs.remove(remove);
		settings.setAllowedFolders(settings.directoriesToString(dirs));
		if (start != null)
			settings.setStartDirectory(start);
		settings.writeSettings();
	}
%>
<html>
<head>
<title>Files - Settings</title>
</head>
<body>
<h1>Settings</h1>
<p><%= settings.toHtml() %></p>
<p><%= MimeSettings.getInstance(application).toHtml() %></p>
<h2>Allowed folders</h2>
<% for (Iterator it = dirs.iterator(); it.hasNext();) {
	String dir = (String) it.next(); %>
<%= dir %> <a href="settings.jsp?remove=<%= URLEncoder.encode(dir, "UTF-8") %>">remove</a><br>
<% } %>
<form action="settings.jsp" method="post"><input name="add"> <input type="submit" value="Add folder"></form>
<form action="settings.jsp" method="post"><input name="<%= FileSettings.START_DIRECTORY %>" value="<%= settings.getStartDirectory() %>"> <input type="submit" value="Set start folder"></form>
<p><a href="index.jsp">Files</a> <a href="/">Home</a></p>
</body>
</html>
