package ralneFen.mediaCenter.video;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Utility class mainly for trivial file management
 **/
public class VideoUtil {

	public static String getBrowser(final HttpServletRequest request) {
	    String userAgent = String.valueOf(request.getHeader("user-agent")).toLowerCase();
	    System.out.println("userAgent=" + userAgent);
	    String navigator = "";
	    // Only an agent containing "firefox" after its first character is reported as firefox;
	    // every other agent is reported as "ie".
	    if(userAgent.indexOf("firefox")>0){
	    	navigator="firefox";	
	    }
	    else{
	    	navigator="ie";
	    }
	    return navigator;
	}
	/**  
	 * Utility metod to get the application path out of the servlet context so it doesn't depend on servlets class
	 * @param servletContext
	 * @return servletContext.getRealPath("/")
	 */
	public static String getSlashPath(final ServletContext servletContext){
		return servletContext.getRealPath("/");
	}
	
	
	
	/**
	 *  Retrieve a list of file names ending with ".flv" out of the directory.
	 * @param dirpath
	 * @return
	 */
	public static String[] getVideos(final String dirpath) {
		try {
			File dir = new File(dirpath);
			
			FilenameFilter fileFilter = new FilenameFilter() {
				@Override
				public boolean accept(File file, String name) {
					// The match is case-sensitive, so "clip.FLV" is not listed; a subdirectory
					// whose name ends in .flv is listed.
					return name.endsWith(".flv");
				}

			};
			// File.list returns null when dirpath is not a readable directory, so callers get null
			// rather than an empty array.
			return dir.list(fileFilter);
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return null;
	}
	/**
	 * filter the subDiredtories out of the given directory 
	 * @param dirpath
	 * @return
	 */
	public static String[] getDirectories(final String dirpath) {
		try {
			File dir = new File(dirpath);
			// A missing directory gives an empty array, unlike getVideos.
			if(dir.exists()==false){
				System.out.println("directory "+ dirpath + " doesn't exist");
				return new String[]{};
			}
			FileFilter fileFilter = new FileFilter() {
				@Override
				public boolean accept(File file) {
					return file.isDirectory();
				}

			};
			// A path that exists but is not a directory makes listFiles return null; the exception
			// that follows is caught and null is returned.
			File[] files = dir.listFiles(fileFilter);
			String[] filenames = new String[files.length];
			for (int i=0; i<files.length; i++) {
				filenames[i] = files[i].getName();
			}
			return filenames;
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return null;
	}
	/**
	 *  A file name line "test.flv" returns test only.
	 * @param filename 
	 * @return
	 */
	public static String removeExtension(final String filename) {
		// strip the last extension out of the filename if present and return it
		int idx = filename.lastIndexOf(".");
		// idx > 0 keeps names that start with a dot whole: ".flv" stays ".flv", while "a.b.flv"
		// becomes "a.b".
		if (idx > 0) {
			return filename.substring(0, idx);
		} else {
			return filename;
		}


	}
}
