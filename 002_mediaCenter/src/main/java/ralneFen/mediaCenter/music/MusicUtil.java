/*
 * Servlet-side helpers for the music pages: a coarse browser check from the User-Agent header, the
 * web root path, directory listings that return MP3 file names or subfolder names, and extension
 * stripping for display names.
 */
package ralneFen.mediaCenter.music;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class MusicUtil {

	/**
	 * ************************************************** use to get the browser
	 * name
	 */
	public static String getBrowser(final HttpServletRequest request) {
		// A missing header becomes the string "null" through String.valueOf, which falls to the
		// "ie" branch.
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

	/**
	 * ***************************** gets the document root folder
	 */
	public static String getSlashPath(final ServletContext servletContext) {
		return servletContext.getRealPath("/");
	}

	public static String[] getMusics(final String dirpath) {
		try {
			File dir = new File(dirpath);
			FilenameFilter fileFilter = new FilenameFilter() {
				public boolean accept(final File file, final String name) {
					String lowname = name.toLowerCase();
					// Matching ignores case, so "Song.MP3" is listed; list returns null when the
					// path is not a readable directory.
					return lowname.endsWith(".mp3");
				}
			};

			return dir.list(fileFilter);
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

	public static String[] getDirectories(final String dirpath) {
		try {
			File dir = new File(dirpath);
			if (!dir.exists()) {
				System.out.println("directory " + dirpath
						+ " doesn't exist");
				return new String[] {};
			}
			// on ne prend que les repertoires
			FileFilter fileFilter = new FileFilter() {
				public boolean accept(final File file) {
					if (file.isDirectory()
							&& !file.getName().endsWith("thumbnails")) {
						return true;
					}
					return false;
				}
			};

			// A path that exists but is not a directory makes listFiles return null, so the length
			// access below throws and the method returns null rather than an empty array.
			File[] files = dir.listFiles(fileFilter);
			String[] filenames = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				filenames[i] = files[i].getName();
			}
			return filenames;
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return null;

	}

	/**
	 * removes the filename extension
	 */
	public static String removeExtension(final String filename) {
		final int idx = filename.lastIndexOf(".");
		// idx > 0 keeps names with a leading dot whole: "a.b.mp3" gives "a.b", while ".hidden" is
		// returned unchanged.
		if (idx > 0) {
			// cas xxx.ext
			return filename.substring(0, idx);
		} else {
			return filename;
		}
	}

}
