/*
 * Reads the ID3v1 tag of an MP3 file through the org.farng.mp3 library and returns its album,
 * artist, title and track number in a raw HashMap. A missing file, a parse failure or a tag
 * failure is printed to the console and gives a null result instead of an exception.
 */
package ralneFen.mediaCenter.music;

import java.io.File;
import java.util.HashMap;

import org.farng.mp3.MP3File;
import org.farng.mp3.id3.ID3v1;

public class Mp3ID3Util {

	public static HashMap getID3(final String filename) {
		try {

			File mp3File = new File(filename);
			if (!mp3File.exists()) {
				System.out.println("ERROR: File not found:" + filename);
				return null;
			}

			MP3File mp = null;
			ID3v1 id3 = null;
			try {
				mp = new MP3File(mp3File);
			} catch (Exception e) {
				System.out.println("ERROR - MP3File init:" + filename + " - "
						+ e.getClass().getName());
				return null;
			}

			try {
				id3 = mp.getID3v1Tag();
			} catch (Exception e) {
				System.out.println("ERROR - ID3 get:" + filename + " - "
						+ e.getClass().getName());
				return null;
			}

			// Each field is fetched in its own try, so one failing getter only drops that key; if
			// the tag itself is null, every put fails and the map comes back empty.
			HashMap id3Hash = new HashMap();

			try {
				id3Hash.put("album", id3.getAlbum());
			} catch (Exception e) {
			}

			try {
				id3Hash.put("artist", id3.getArtist());
			} catch (Exception e) {
			}

			try {
				id3Hash.put("title", id3.getTitle());
			} catch (Exception e) {
			}

			try {
				id3Hash.put("track", id3.getTrackNumberOnAlbum());
			} catch (Exception e) {
			}

			return id3Hash;
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("ERROR - generic:" + ex.getClass().getName());
			return null;
		}
	}
}
