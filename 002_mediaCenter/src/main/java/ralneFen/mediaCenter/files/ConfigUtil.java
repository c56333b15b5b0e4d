/*
 * Static helpers that load a Properties file from a path, store one back, and join its entries
 * into a string; FileSettings and MimeSettings in this package read and write their files through
 * them.
 */
package ralneFen.mediaCenter.files;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class ConfigUtil {

	/**
	 * A missing file prints an error line naming the path, and other read failures print a stack
	 * trace; both return null, and the stream is closed in finally with close errors ignored.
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
		} catch (FileNotFoundException fnfe) {
			System.out.println("ERROR: File not Found error : "
					+ ressourceFilepath);
			return null;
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
	 * Returns false on any IOException, including failure to open, and true once store and close
	 * finish.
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
