package ralneFen.mediaCenter.video;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class is a utility to load and write java Properties Objects from/to a
 * File
 * 
 * @see Properties
 */
public class ConfigUtil {

	/**
	 * load a file given its path and return a Properties Object
	 **/
	public static Properties loadPropertyFile(String ressourceFilepath) {
		// Starts as null so the finally block closes the stream only when the file was actually
		// opened.
		InputStream inputstream = null;
		try {
			inputstream = new FileInputStream(ressourceFilepath);
			if (inputstream != null) {
				Properties props = new Properties();
				props.load(inputstream);
				return props;
			}
			else{
				inputstream.close();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		} finally {
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (Exception e) {
				}
			}
		}
		// Reached only when opening or reading fails, so callers get null rather than an
		// exception.
		return null;
	}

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

	/**
	 * Cast into String the properties as key=value pairs, without separator
	 **/
	public static String toString(Properties props) {
		// Pairs run together with no separator: keys a and b give "a=1b=2", in hash-table order
		// rather than file order.
		StringBuffer sbf = new StringBuffer(100);
		Enumeration keys = props.keys();
		while (keys.hasMoreElements()) {
			// The cast requires every key to be a String.
			String key = (String) keys.nextElement();
			String value = props.getProperty(key);
			sbf.append(key).append("=").append(value);
		}
		return sbf.toString();

	}

}
