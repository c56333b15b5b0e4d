/*
 * Keeps the application settings as one lazily created shared instance: the first getInstance call
 * fixes the file path and loads it through ConfigUtil, and later calls return that object whatever
 * path they pass. The accessors read and change only the in-memory Properties under the Skin and
 * App1 to App3 keys; nothing reaches disk until writeSettings stores the whole set to the same
 * path.
 */
package ralneFen.mediaCenter;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;

public class Settings {

	// property keys
	public final static String SKIN = "Skin";
	public final static String APP_1 = "App1";
	public final static String APP_2 = "App2";
	public final static String APP_3 = "App3";

	private static Settings _settings = null;
	private String settingsPath = "";
	protected Properties properties = null;

	protected Settings() {
		// nothing
	}

	/**
	 * Resolves settings.txt in the web application's real root, the same path
	 * FileSettings.getInstance computes.
	 */
	public static Settings getInstance(ServletContext servletContext) {
		String slashPath = servletContext.getRealPath("/");
		String computedSettingsPath = slashPath + File.separator + "settings.txt";
		return getInstance(computedSettingsPath);
	}

	/**
	 * Synchronized so concurrent first calls create one instance; if loading returned null,
	 * properties stays null and every accessor throws NullPointerException.
	 */
	public static synchronized Settings getInstance(String filePath) {
		if (_settings == null) {
			_settings = new Settings();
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

	public String getSkin() {
		return properties.getProperty(SKIN);
	}

	public void setSkin(String mSkin) {
		properties.setProperty(SKIN, mSkin);
	}

	public String getApp1() {
		return properties.getProperty(APP_1);
	}

	public void setApp1(String app1) {
		properties.setProperty(APP_1, app1);
	}
	
	public String getApp2() {
		return properties.getProperty(APP_2);
	}

	public void setApp2(String app2) {
		properties.setProperty(APP_2, app2);
	}
	
	public String getApp3() {
		return properties.getProperty(APP_3);
	}

	public void setApp3(String app3) {
		properties.setProperty(APP_3, app3);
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
