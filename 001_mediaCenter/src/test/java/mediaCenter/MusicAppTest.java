/*
 * Builds a music folder holding two subfolders, an untagged file and an mp3 that ends in a
 * 128-byte ID3v1 tag, then checks the listing's links and tag text. The single test makes its own
 * Launcher so the files exist before start, and stop ends the server afterwards.
 */
package mediaCenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class MusicAppTest {
	private Launcher launcher;

	@After
	public void stop() throws Exception {
		launcher.stop();
	}

	/**
	 * Pads the text with zero bytes up to length; e.g. field("Title One", 30) gives nine letters
	 * and 21 zeros. The text must be ASCII and no longer than length, or arraycopy throws.
	 */
	private static byte[] field(String text, int length) {
		byte[] bytes = new byte[length];
		System.arraycopy(text.getBytes(), 0, bytes, 0, text.length());
		return bytes;
	}

	@Test
	public void folderListsSubfoldersAndSongsWithTheirTags() throws Exception {
		launcher = new Launcher();
		launcher.write("software/music/Rock/Live/x.txt", "");
		launcher.write("software/music/Rock/coverthumbnails/x.txt", "");
		launcher.write("software/music/Rock/Untagged.MP3", "no tag here");
		// filler, then an ID3v1 block: title, artist, album, year, comment, track 7, genre
		ByteArrayOutputStream song = new ByteArrayOutputStream();
		// 256 filler bytes come first, then 3 + 30 + 30 + 30 + 4 + 29 + 1 + 1 = 128 tag bytes,
		// which are the file's last 128.
		song.write(new byte[256]);
		song.write("TAG".getBytes());
		song.write(field("Title One", 30));
		song.write(field("Artist A", 30));
		song.write(field("Album Z", 30));
		song.write(field("2001", 4));
		song.write(field("", 29));
		song.write(7);
		song.write(17);
		// write creates the parent folders and an empty file, and Files.write then puts the bytes
		// in it.
		Files.write(launcher.write("software/music/Rock/My Song.mp3", "").toPath(), song.toByteArray());
		launcher.start("mediaCenter.WebServer", "-wiicmd");

		assertTrue(launcher.get("/software/music/").contains("<a href=\"index.jsp?folder=Rock\">[Rock]</a>"));
		String page = launcher.get("/software/music/?folder=Rock");
		assertTrue(page, page.contains("<a href=\"index.jsp?folder=Rock%2FLive\">[Live]</a>"));
		// The coverthumbnails folder must not be listed.
		assertFalse(page.contains("thumbnails"));
		// The song link encodes its space as %20 and shows the name without its extension.
		assertTrue(page.contains("<a href=\"Rock/My%20Song.mp3\">My Song</a>\n artist: Artist A title: Title One album: Album Z track: 7<br>"));
		// An upper-case extension still counts as a song, and a file with no tag gets an empty tag
		// line.
		assertTrue(page.contains("<a href=\"Rock/Untagged.MP3\">Untagged</a>\n<br>"));
		// The song file itself is served as is, so its tag text can be read back.
		assertTrue(launcher.get("/software/music/Rock/My%20Song.mp3").contains("Title One"));
	}
}
