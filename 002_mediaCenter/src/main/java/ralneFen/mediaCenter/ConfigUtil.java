/*
 * Reads a Properties file from a filesystem path, stores one back, and joins the entries into one
 * string; all three methods are static and keep no state between calls.
 */
package ralneFen.mediaCenter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/** load and write property files */
public class ConfigUtil {

	/**
	 * Returns null when the file cannot be opened or read, after printing the stack trace; the
	 * stream is closed in finally and any close error is ignored.
	 */
	public static Properties loadPropertyFile(String ressourceFilepath) {

		InputStream inputstream = null;

		try {

			inputstream = new FileInputStream(ressourceFilepath);
			if (inputstream != null) {
				Properties properties = new Properties();
				properties.load(inputstream);
				return properties;
			} else {
				inputstream.close();
				return null;
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Creates or truncates the file; returns true only when store and close both succeed, and
	 * false on any IOException.
	 */
	public static boolean writePropertyFile(Properties props,
			String resourceFilepath) {
		try {
			FileOutputStream out = new FileOutputStream(resourceFilepath);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String toString(Properties props) {
		StringBuffer sbf = new StringBuffer(100);
		Enumeration keys = props.keys();

		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = props.getProperty(key);
			sbf.append(key).append("=").append(value);
		}
		return sbf.toString();
	}
}
