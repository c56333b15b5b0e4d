/*
 * Maps file extensions to MIME content types using mimes.txt in the web root, held as one shared
 * instance that loads the file once on the first getInstance call and writes it back only through
 * writeSettings.
 */
package ralneFen.mediaCenter.files;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;

public class MimeSettings {

	private static MimeSettings _settings = null;
	private String settingsPath = "";
	protected Properties properties = null;

	protected MimeSettings() {
		// nothing
	}

	public static MimeSettings getInstance(ServletContext servletContext) {
		String slashPath = servletContext.getRealPath("/");
		String computedSettingsPath = slashPath + File.separator
				+ "mimes.txt";
		return getInstance(computedSettingsPath);
	}

	/**
	 * The path of the first call wins; a failed load leaves properties null, so getContentType and
	 * toHtml then throw NullPointerException.
	 */
	public static synchronized MimeSettings getInstance(String filePath) {
		if (_settings == null) {
			_settings = new MimeSettings();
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

	/**
	 * Falls back from the exact extension key to the "default" key, then to
	 * application/octet-stream: with no "flac" entry and no default, "flac" gives
	 * application/octet-stream.
	 */
	public String getContentType(String fileExtension) {
		String contentType = properties.getProperty(fileExtension);
		if (contentType == null) {
			contentType = properties.getProperty("default");
		}

		if (contentType == null) {
			contentType = "application/octet-stream";
		}

		return contentType;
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
