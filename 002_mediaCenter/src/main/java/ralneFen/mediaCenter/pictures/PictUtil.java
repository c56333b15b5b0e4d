package ralneFen.mediaCenter.pictures;

import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

public class PictUtil {

	/**
	 * ************************************************** use to get the browser
	 * name
	 */
	public static String getBrowser(final HttpServletRequest request) {
		String userAgent = String.valueOf(request.getHeader("user-agent")).toLowerCase();
		System.out.println("userAgent=" + userAgent);
		String navigator = "";

		if (userAgent.indexOf("firefox") > 0) {
			navigator = "firefox";
		} else {
			navigator = "ie";
		}

		return navigator;
	}

	/**
	 * ***************************** gets the document root folder
	 */
	public static String getSlashPath(final ServletContext servletContext) {
		return servletContext.getRealPath("/");
	}

	public static String[] getImages(final String dirpath) {
		try {
			File dir = new File(dirpath);
			FilenameFilter fileFilter = new FilenameFilter() {
				public boolean accept(final File file, final String name) {
					String lowname = name.toLowerCase();
					
					// folder.png is excluded whatever its case.
					if (lowname.equals("folder.png"))
						return false;

					// The extension match ignores case. Returns bare names, or null if the path is
					// not a listable directory.
					if (lowname.endsWith(".gif")
							|| lowname.endsWith(".jpg")
							|| lowname.endsWith(".jpeg")
							|| lowname.endsWith(".png"))
						return true;
					else
						return false;

				}
			};

			return dir.list(fileFilter);
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return null;
	}

	public static String[] getDirectories(final String dirpath) {
		try {
			File dir = new File(dirpath);
			// A missing directory gives an empty array, while any other failure gives null.
			if (!dir.exists()) {
				System.out.println("directory " + dirpath
						+ " doesn't exist");
				return new String[] {};
			}
			// on ne prend que les repertoires
			FileFilter fileFilter = new FileFilter() {
				public boolean accept(final File file) {
					// Any name ending in "thumbnails" is skipped, "mythumbnails" included.
					if (file.isDirectory()
							&& !file.getName().endsWith("thumbnails")) {
						return true;
					}
					return false;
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
		}
		return null;

	}

	/**
	 ********************************************* utils pour produire un fichier
	 * XML de slideshow *
	 **********************************************/
	/**
	 * ************************************ appendXMLImgList pour contruire la
	 * liste d'images pour le XML de slideshow
	 **********************************************/
	public static void appendXMLImgList(final String dir,
			final String[] images, StringBuffer sbf) {
		// dir is joined to each name as is, so it must end with its own separator: "photos/" +
		// "a.jpg" gives "photos/a.jpg".
		for (int i = 0; i < images.length; i++) {
			sbf.append("<image path=\"");
			sbf.append(escapeXml(dir + images[i]));
			sbf.append("\"/>\n");
		}
	}

	// echappe les caracteres speciaux pour une valeur d'attribut XML
	private static String escapeXml(final String value) {
		// & must be replaced first, or the "&lt;" made for "<" would turn into "&amp;lt;". Single
		// quotes stay, since the attribute is double-quoted.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * **************************************** getSlideshowXML : construction du
	 * XML de slideshow
	 * 
	 * @param dir
	 *            - dossier contenant les images
	 * @param images
	 *            - liste des noms d'images
	 * @param mSettings
	 *            - parametres de re-ecriture du fichier XML
	 */
	public static String getSlideshowXML(final String dir,
			final String[] images, PictSettings mSettings) {
		// The order is fixed: opening tag, image entries, closing tag, all in one buffer.
		StringBuffer sbf = mSettings.initSlideshow();
		appendXMLImgList(dir, images, sbf);
		mSettings.closeSlideshow(sbf);
		return sbf.toString();
	}

	/**
	 * ************************************************* prepare slideshow si ce
	 * n'est pas deja fait
	 * 
	 * @param settings
	 *            - parametres d'ecriture du fichier XML
	 * @return boolean : false si erreur
	 */
	public static boolean prepareSlideshow(final String currentDir,
			final String currentFolder, final String[] images,
			PictSettings settings) {
		// Slideshow.xml is rewritten only when it is missing or a listed image is newer than it.
		// Settings changes or removed images alone do not force a rewrite. Returns false only if
		// writing fails.
		File slideshow = new File(currentDir + File.separator + PictSettings.SLIDESHOW_XML);
		boolean needWrite = true;
		if (slideshow.exists()) {
			// commencons par voir s'il faut le reecrire
			needWrite = false;
			final long showModified = slideshow.lastModified();
			for (int i = 0; i < images.length; i++) {
				// currentDir is the disk location, while currentFolder is the prefix written into
				// the XML paths.
				File imgFile = new File(currentDir + File.separator
						+ images[i]);
				// A missing image reports 0 and never forces a rewrite.
				final long imgModified = imgFile.lastModified();
				if (imgModified > showModified) {
					needWrite = true;
					// Pushing i to the end stops the scan at the first newer image.
					i = images.length;
				}
			}

		}

		if (needWrite) {
			FileWriter fw = null;
			String flow = PictUtil.getSlideshowXML(currentFolder, images,
					settings);
			try {
				// Any existing file is overwritten.
				fw = new FileWriter(slideshow);
				fw.write(flow);
				fw.close();

			} catch (IOException ioe) {
				System.out
						.println("unable to write Slideshow.xml in " + currentDir);
				return false;
			} finally {
				try {
					if (fw != null)
						fw.close();
				} catch (IOException ioe) {
				}
			}
		}
		return true;
	}

}
