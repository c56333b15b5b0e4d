package ralneFen.mediaCenter.video;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;

/**
 * Class that provides persistance access to the settings Access to the Object
 * is made via the getInstance() factory method Access to the settings is made
 * by getProperties() method
 **/

public class VideoSettings {
	public static final String FULLSCREEN = "Fullscreen";

	private static VideoSettings _settings = null;
	private String settingsPath = "";
	protected Properties properties = null;

	protected VideoSettings() {

	}

	/**
	 * factory method that finds the file out of the given servletContext
	 **/
	public static VideoSettings getInstance(ServletContext servletContext) {
		String slashPath = servletContext.getRealPath("/");
		// A null real path becomes the text "null" instead of throwing.
		String computedSettingsPath = slashPath + File.separator + "settings.txt";
		return getInstance(computedSettingsPath);
	}

	/**
	 * factory method that loads the settings defined in the settingsPath
	 **/
	public static synchronized VideoSettings getInstance(String filePath) {
		// Only the first call loads the file; later calls return that same instance and ignore the
		// path they pass.
		if (_settings == null) {
			_settings = new VideoSettings();
			_settings.settingsPath = filePath;
			// An unreadable file leaves properties null until setProperties supplies one.
			_settings.setProperties(ConfigUtil.loadPropertyFile(filePath));
		}
		return _settings;
	}

	public boolean writeSettings() {
		// Writes back to the path given on the first getInstance call.
		return ConfigUtil.writePropertyFile(properties, settingsPath);
	}

	/********************************************* properties *************************************/

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties mProperties) {
		this.properties = mProperties;
	}

	/**
	 * specific settings management
	 **/
	public String getFullscreen() {
		return properties.getProperty(FULLSCREEN);
	}

	public void setFullscreen(String mFullscreen) {
		properties.setProperty(FULLSCREEN, mFullscreen);
	}

	/**
	 * display the settings as html
	 **/
	public String toHtml() {
		StringBuffer sbf = new StringBuffer(100);
		Enumeration keys = properties.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = properties.getProperty(key);
			// One pair per line, separated by <br>, in hash-table order.
			sbf.append(key).append("=").append(value).append("<br>");
		}
		return sbf.toString();

	}

	
}
