/*
 * Holds slideshow settings as one process-wide instance backed by a properties file, with string
 * accessors for timer, order, looping and fade time. The first getInstance call fixes the file
 * path and loads it; setters change only memory until writeSettings stores the properties back to
 * that path. initSlideshow and closeSlideshow wrap the image list that PictUtil appends to build
 * the gallery XML.
 */
package ralneFen.mediaCenter.pictures;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;

public class PictSettings {
	/**
	 * File name that PictUtil.prepareSlideshow writes in each image directory.
	 */
	public static final String SLIDESHOW_XML = "Slideshow.xml";
	/**
	 * Property keys read from and written to the settings file.
	 */
	public static final String TIMER = "Timer";
	public static final String ORDER = "Order";
	public static final String LOOPING = "Looping";
	public static final String FADETIME = "Fadetime";

	/**
	 * Shared instance, created lazily under the class lock in getInstance(String).
	 */
	private static PictSettings _settings = null;
	private String settingsPath = "";
	protected Properties properties = null;// to be persistent

	protected PictSettings() {
	}

	public static PictSettings getInstance(final ServletContext servletContext) {
		final String slashPath = servletContext.getRealPath("/");
		final String computedSettingsPath = slashPath + File.separator
				+ "settings.txt";
		return getInstance(computedSettingsPath);
	}

	public static synchronized PictSettings getInstance(final String filePath) {
		// Only the first call loads anything; later calls return the same instance even when given
		// a different path.
		if (_settings == null) {
			// premier appel
			_settings = new PictSettings();
			_settings.settingsPath = filePath;
			// The accessors below assume this load succeeded, since loadPropertyFile returns null
			// on a missing or unreadable file.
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

	public void setProperties(final Properties mProperties) {
		this.properties = mProperties;
	}

	/**
	 * ------ getters / setters
	 */

	public String getTimer() {
		return properties.getProperty(TIMER);
	}

	public void setTimer(final String mTimer) {
		properties.setProperty(TIMER, mTimer);
	}

	public String getOrder() {
		return properties.getProperty(ORDER);
	}

	public void setOrder(String order) {
		properties.setProperty(ORDER, order);
	}

	public String getLooping() {
		return properties.getProperty(LOOPING);
	}

	public void setLooping(String looping) {
		properties.setProperty(LOOPING, looping);
	}

	public String getFadetime() {
		return properties.getProperty(FADETIME);
	}

	public void setFadetime(String fadetime) {
		properties.setProperty(FADETIME, fadetime);
	}

	/**
	 ********************************************* toHTML
	 */
	public String toHtml() {
		StringBuffer sbf = new StringBuffer(100);
		final Enumeration keys = properties.keys();
		while (keys.hasMoreElements()) {
			final String key = (String) keys.nextElement();
			final String value = properties.getProperty(key);
			sbf.append(key).append("=").append(value).append("<br>");
		}
		return sbf.toString();
	}

	/**
	 ********************************************* utils pour produire un fichier
	 * XML de slideshow *
	 **********************************************/
	/**
	 * **************************************** initSlideshow pour ouvrir le
	 * XML
	 **********************************************/
	public StringBuffer initSlideshow() {
		StringBuffer sbf = new StringBuffer(500);

		sbf.append("<gallery");
		// A missing key is appended as the text null, so an absent Timer gives timer="null", while
		// a Timer of 5 gives timer="5".
		sbf.append(" timer=\"").append(this.getTimer()).append("\"");
		sbf.append(" order=\"").append(this.getOrder()).append("\"");
		sbf.append(" looping=\"").append(this.getLooping()).append("\"");
		sbf.append(" fadetime=\"").append(this.getFadetime()).append("\"");
		sbf.append(">\n");

		return sbf;
	}

	/**
	 * **************************************** closeSlideshow pour fermer le
	 * XML
	 **********************************************/
	public void closeSlideshow(StringBuffer sbf) {
		sbf.append("</gallery>");
	}
}
