package ralneFen.mediaCenter;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class NavUtil {

	/**
	 * Gives "firefox" only when "firefox" occurs in the lowercased user-agent at an index above 0.
	 * Every other agent maps to "ie", including one that starts with "firefox", and so does a
	 * request without one.
	 */
	public static String getBrowser(HttpServletRequest request) {
		String userAgent = String.valueOf(request.getHeader("user-agent")).toLowerCase();
		System.out.println("userAgent=" + userAgent);
		String navigator = "";
		if (userAgent.indexOf("firefox") > 0) {
			navigator = "firefox";
		} else {
			navigator = "ie";
		}

		return navigator;
	}

	public static String getSlashPath(ServletContext servletContext) {
		return servletContext.getRealPath("/");
	}

	public static String[] getSkins(ServletContext servletContext) {
		String skinDir = getSlashPath(servletContext) + File.separator + "skins";
		String[] dirs = getDirectories(skinDir);
		return dirs;
	}

	public static String[] getSoftware(ServletContext servletContext) {
		String path = getSlashPath(servletContext);
		// software/ sits beside the web root: "/srv/apps/core" gives "/srv/apps/software".
		String softwareDir = new File(path).getParent() + File.separator + "software";

		String[] dirs = getDirectories(softwareDir);
		String[] wars = getWAR(softwareDir);

		// Directory names come first, then WAR names without ".war". A folder and a WAR with the
		// same base name both appear.
		String[] software = new String[dirs.length + wars.length];
		int softwareNum = 0;
		for (int i = 0; i < dirs.length; i++) {
			software[softwareNum] = dirs[i];
			softwareNum++;
		}

		for (int i = 0; i < wars.length; i++) {
			software[softwareNum] = wars[i];
			softwareNum++;
		}

		return software;
	}

	public static String[] getDirectories(String dirpath) {
		try {
			File dir = new File(dirpath);
			FileFilter fileFilter = new FileFilter() {
				public boolean accept(File file) {
					return file.isDirectory();
				}
			};

			// If the path is missing or not a directory, listFiles yields null and the catch
			// returns an empty list.
			File[] files = dir.listFiles(fileFilter);
			String[] filenames = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				filenames[i] = files[i].getName();
			}
			return filenames;
		} catch (Exception ioe) {
			ioe.printStackTrace();
			return new String[] {};
		}

	}

	public static String[] getWAR(String dirpath) {
		try {
			File dir = new File(dirpath);
			FilenameFilter fileFilter = new FilenameFilter() {
				public boolean accept(File file, String name) {
					// The match ignores case, so "App.WAR" is included.
					String lowname = name.toLowerCase();
					return lowname.endsWith(".war");
				}
			};

			File[] files = dir.listFiles(fileFilter);
			String[] filenames = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				filenames[i] = removeExtension(files[i].getName());
			}
			return filenames;
		} catch (Exception ioe) {
			ioe.printStackTrace();
			return new String[] {};
		}

	}

	/**
	 * Cuts at the last dot, e.g. "a.b.war" becomes "a.b". Because idx must be above 0, ".hidden"
	 * is returned unchanged.
	 */
	public static String removeExtension(String filename) {
		int idx = filename.lastIndexOf(".");
		if (idx > 0) {
			return filename.substring(0, idx);
		} else {
			return filename;
		}
	}
}
