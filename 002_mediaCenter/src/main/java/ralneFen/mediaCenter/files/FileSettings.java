/*
 * Shared, lazily created holder of the file browser settings, loaded once from the first path
 * given to getInstance and saved only by writeSettings. It mainly guards access: AllowedFolders
 * holds a '|'-separated directory list, and isFileAllowed canonicalizes and lowercases the
 * requested path and each listed folder, accepting the file only when it equals a folder or lies
 * beneath one. getAllowedDirectories and directoriesToString convert that string to a set and
 * back.
 */
package ralneFen.mediaCenter.files;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

public class FileSettings {

	/**
	 * Mutable global read by FilesUtil to decide whether to print the user agent.
	 */
	public static boolean DEBUG = false;

	public final static String START_DIRECTORY = "StartDirectory";
	public final static String ALLOWED_FOLDERS = "AllowedFolders";

	private static FileSettings _settings = null;
	private String settingsPath = "";
	protected Properties properties = null;

	protected FileSettings() {
		// nothing
	}

	public static FileSettings getInstance(ServletContext servletContext) {
		String slashPath = servletContext.getRealPath("/");
		String computedSettingsPath = slashPath + File.separator
				+ "settings.txt";
		return getInstance(computedSettingsPath);
	}

	/**
	 * Later calls return the first instance whatever filePath they pass.
	 */
	public static synchronized FileSettings getInstance(String filePath) {
		if (_settings == null) {
			_settings = new FileSettings();
			_settings.settingsPath = filePath;
			_settings.setProperties(ConfigUtil.loadPropertyFile(filePath));
		}
		return _settings;
	}

	public boolean writeSettings() {
		return ConfigUtil.writePropertyFile(properties, settingsPath);
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties mProperties) {
		this.properties = mProperties;
	}

	public String getStartDirectory() {
		return properties.getProperty(START_DIRECTORY);
	}

	public void setStartDirectory(String mStartDirectory) {
		properties.setProperty(START_DIRECTORY, mStartDirectory);
	}

	/**
	 * An absent key gives an empty string rather than null.
	 */
	public String getAllowedFolders() {
		String allowedFolders = properties.getProperty(ALLOWED_FOLDERS);
		if (allowedFolders == null) {
			allowedFolders = "";
		}
		return allowedFolders;
	}

	public void setAllowedFolders(String mAllowedFolders) {
		properties.setProperty(ALLOWED_FOLDERS, mAllowedFolders);
	}

	// split the '|'-separated folder list into a hashset
	public HashSet getAllowedDirectories() {
		// Empty tokens and duplicates are dropped and order is lost: "a||b|a" gives {a, b}.
		HashSet<String> dirs = new HashSet<String>();
		String folders = getAllowedFolders();
		if (folders == null) {
			folders = "";
		}
		StringTokenizer st = new StringTokenizer(folders, "|");

		while (st.hasMoreTokens()) {
			String currentFolder = st.nextToken();
			dirs.add(currentFolder);
		}
		return dirs;
	}

	/**
	 * With AllowedFolders "C:\Media", "c:\media\song.mp3" passes by prefix, but "c:\mediaextra\x"
	 * fails because the separator is added before startsWith, and "c:\media\..\x" fails once
	 * canonicalized. A file that cannot be canonicalized is refused; a folder that cannot be is
	 * skipped.
	 */
	public boolean isFileAllowed(String file) {
		try {
			file = canonicalLowerPath(file);
		} catch (IOException e) {
			return false;
		}
		HashSet dirs = getAllowedDirectories();
		Iterator dirIter = dirs.iterator();
		while (dirIter.hasNext()) {
			String nextDir = (String) dirIter.next();
			String lowerDir;
			try {
				lowerDir = canonicalLowerPath(nextDir);
			} catch (IOException e) {
				continue;
			}
			if (file.equals(lowerDir)) {
				return true;
			}
			String prefix = lowerDir.endsWith(File.separator) ? lowerDir
					: lowerDir + File.separator;
			if (file.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A bare drive such as "d:" gets a separator so it resolves to the drive root.
	 */
	private static String canonicalLowerPath(String path) throws IOException {
		if (FilesUtil.isDrive(path) && path.length() == 2) {
			path = path + File.separator;
		}
		return new File(path).getCanonicalPath().toLowerCase();
	}

	/**
	 * Joins in set iteration order; an empty set gives an empty string.
	 */
	public String directoriesToString(HashSet dirs) {
		StringBuffer sbf = new StringBuffer(500);
		Iterator dirIter = dirs.iterator();
		while (dirIter.hasNext()) {
			String next = (String) dirIter.next();
			sbf.append(next).append("|");
		}
		String st = sbf.toString();
		if (st.length() > 0) {
			// remove last '|'
			st = st.substring(0, st.length() - 1);
		}

		return st;
	}

	public String toHtml() {
		StringBuffer sbf = new StringBuffer(100);
		Enumeration keys = properties.keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = properties.getProperty(key);
			sbf.append(key).append("=").append(value).append("<br>");
		}
		return sbf.toString();
	}
}
