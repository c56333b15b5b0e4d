/*
 * Static helpers that read a properties file from a filesystem path, write one back, and flatten
 * one into a string. Failures are printed to the console instead of thrown: loading yields null
 * and writing yields false, so callers must check those results.
 */
package ralneFen.mediaCenter.music;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class ConfigUtil {

	/**
	 * Returns null when the file is missing (after printing its path) or cannot be read; the
	 * finally block closes the stream whichever way the try ends.
	 */
	public static Properties loadPropertyFile(final String ressourceFilepath) {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(ressourceFilepath);

			if (inputStream != null) {
				Properties properties = new Properties();
				properties.load(inputStream);
				return properties;
			} else {
				inputStream.close();
			}
		} catch (FileNotFoundException fnfe) {
			System.out.println("File not Found error : " + ressourceFilepath);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (Exception e) {
				}
		}
		return null;
	}

	public static boolean writePropertyFile(final Properties props,
			final String resourceFilepath) {
		try {
			final FileOutputStream out = new FileOutputStream(resourceFilepath);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String toString(final Properties props) {
		StringBuffer sbf = new StringBuffer(100);
		final Enumeration keys = props.keys();
		while (keys.hasMoreElements()) {
			final String key = (String) keys.nextElement();
			final String value = props.getProperty(key);
			// Pairs are joined with no separator, so keys a and b with values 1 and 2 give
			// "a=1b=2", in the hashtable's enumeration order.
			sbf.append(key).append("=").append(value);
		}
		return sbf.toString();
	}
}
