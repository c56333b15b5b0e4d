<%@ page import="java.io.*,ralneFen.mediaCenter.files.*" %><%
	String file = request.getParameter("file");
	if (!FileSettings.getInstance(application).isFileAllowed(file)) {
		response.sendError(HttpServletResponse.SC_FORBIDDEN);
		return;
	}
	// the bytes go to the output stream, nothing through the page writer
	File download = new File(file);
	response.setContentType(MimeSettings.getInstance(application).getContentType(FilesUtil.getExtension(download.getName())));
	response.setContentLength((int) download.length());
	InputStream in = new FileInputStream(download);
	OutputStream stream = response.getOutputStream();
	byte[] buffer = new byte[8192];
	for (int n = in.read(buffer); n > 0; n = in.read(buffer))
		stream.write(buffer, 0, n);
	in.close();
%>