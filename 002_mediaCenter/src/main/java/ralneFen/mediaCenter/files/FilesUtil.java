/*
 * Static helpers for the file browser: listing subdirectories or plain files of a path, with the
 * empty path standing for the filesystem roots, recognizing drive strings, and splitting names at
 * their last dot. The only shared state is FileSettings.DEBUG, which gates user-agent logging.
 */
package ralneFen.mediaCenter.files;

import java.io.File;
import java.io.FileFilter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class FilesUtil {

	public static String getBrowser(HttpServletRequest request) {
		String userAgent = String.valueOf(request.getHeader("user-agent")).toLowerCase();
		if (FileSettings.DEBUG) {
			System.out.println("userAgent=" + userAgent);
		}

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

	/**
	 * Accepts any single character plus a colon, like "c:", or that plus a backslash, like "c:\";
	 * the character itself is not checked.
	 */
	public static boolean isDrive(String dirpath) {
		// c:
		if (dirpath.length() == 2 && dirpath.endsWith(":")) {
			return true;
		}

		// c:\
		if (dirpath.length() == 3 && dirpath.endsWith(":\\")) {
			return true;
		}

		return false;
	}

	/**
	 * The empty path lists each filesystem root with its last character cut, so "C:\" becomes
	 * "C:". A missing directory gives an empty array, while any exception, a null path included,
	 * gives null.
	 */
	public static String[] getDirectories(String dirpath) {
		try {
			String[] filenames = null;
			File[] files = null;

			if (isRoot(dirpath)) {
				files = File.listRoots();
				filenames = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					filenames[i] = files[i].getAbsolutePath();
					// removing trailing \ character
					filenames[i] = filenames[i].substring(0,
							filenames[i].length() - 1);
				}
				return filenames;
			}

			File dir = new File(dirpath);

			if (dir.exists()) {
				FileFilter fileFilter = new FileFilter() {
					public boolean accept(File file) {
						if (file.isDirectory()) {
							return true;
						} else {
							return false;
						}
					}
				};

				files = dir.listFiles(fileFilter);
				filenames = new String[files.length];
				for (int i = 0; i < files.length; i++) {
					filenames[i] = files[i].getName();
				}
				return filenames;
			} else {
				System.out.println("ERROR: directory " + dirpath
						+ " doesn't exist");
				return new String[0];
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
			return null;
		}
	}

	/**
	 * Only the empty string counts as root; null does not.
	 */
	public static boolean isRoot(String dirpath) {
		if(dirpath!=null  && "".equals(dirpath)){
			return true;
		}
		return false;
	}
	
	/**
	 * Lists non-directory entries by name; the root and a missing directory give empty arrays, and
	 * an exception gives null.
	 */
	public static String[] getFiles(String dirpath) {
		
		if(isRoot(dirpath)){
			return new String[0];
		}
		
		try {
			File dir = new File(dirpath);

			if (!dir.exists()) {
				System.out.println("ERROR: directory " + dirpath
						+ " doesn't exist");
				return new String[0];
			}

			FileFilter fileFilter = new FileFilter() {
				public boolean accept(File file) {
					if (file.isDirectory()) {
						return false;
					} else {
						return true;
					}
				}
			};

			File[] files = dir.listFiles(fileFilter);
			String[] filenames = new String[files.length];
			for (int i = 0; i < files.length; i++) {
				filenames[i] = files[i].getName();
			}
			return filenames;
		} catch (Exception ioe) {
			ioe.printStackTrace();
			return null;
		}
	}

	/**
	 * Cuts at the last dot only when it is past index 0: "a.tar.gz" gives "a.tar", while ".hidden"
	 * stays whole.
	 */
	public static String removeExtension(String filename) {
		int idx = filename.lastIndexOf(".");
		if (idx > 0) {
			return filename.substring(0, idx);
		} else {
			return filename;
		}
	}

	/**
	 * "a.tar.gz" gives "gz"; a name with no dot, with only a leading dot, or ending in a dot gives
	 * an empty string.
	 */
	public static String getExtension(String filename) {
		int idx = filename.lastIndexOf(".");
		if (idx > 0) {
			return filename.substring(idx+1);
		} else {
			return "";
		}
	}
}
