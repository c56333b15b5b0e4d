<%@ page import="java.net.URI,ralneFen.mediaCenter.video.*" %>
<%
	String video = request.getParameter("video");
	String size = "true".equals(VideoSettings.getInstance(application).getFullscreen()) ? "width=\"100%\" height=\"100%\""
			: "width=\"640\" height=\"480\"";
%>
<html>
<head>
<title><%= VideoUtil.removeExtension(video) %></title>
<style>html, body { height: 100%; margin: 0; }</style>
</head>
<body>
<embed src="<%= new URI(null, null, video, null).toASCIIString() %>" type="video/x-flv" <%= size %>>
</body>
</html>
