/*
 * Checks the video app: its listing of flv files and subfolders, the player page that embeds one,
 * and the Fullscreen setting that switches the embed from filling the page to a fixed size. Each
 * test starts its own server on a fresh folder.
 */
package mediaCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class VideoAppTest {
	private Launcher launcher;

	@Before
	public void start() throws Exception {
		launcher = new Launcher();
		launcher.write("software/video/clips/my movie.flv", "flv");
		launcher.write("software/video/clips/other.FLV", "");
		launcher.write("software/video/clips/old/x.txt", "");
		launcher.start("mediaCenter.WebServer", "-wiicmd");
	}

	@After
	public void stop() throws Exception {
		launcher.stop();
	}

	@Test
	public void folderListsSubfoldersAndVideos() throws Exception {
		assertTrue(launcher.get("/software/video/").contains("<a href=\"index.jsp?folder=clips\">[clips]</a>"));
		String page = launcher.get("/software/video/?folder=clips");
		assertTrue(page, page.contains("<a href=\"index.jsp?folder=clips%2Fold\">[old]</a>"));
		// The link hands the form-encoded path to player.jsp and shows the name without ".flv".
		assertTrue(page.contains("<a href=\"player.jsp?video=clips%2Fmy+movie.flv\">my movie</a>"));
		assertFalse(page.contains("other"));
	}

	@Test
	public void playerEmbedsTheVideoFillingThePage() throws Exception {
		String page = launcher.get("/software/video/player.jsp?video=clips%2Fmy+movie.flv");
		// The embed's src encodes the space as %20, and with the shipped settings it fills the
		// page.
		assertTrue(page, page.contains("<embed src=\"clips/my%20movie.flv\" type=\"video/x-flv\" width=\"100%\" height=\"100%\">"));
		// The file is served at that same address.
		assertEquals("flv", launcher.get("/software/video/clips/my%20movie.flv"));
	}

	@Test
	public void settingsPageSwitchesFullscreen() throws Exception {
		// The same response that saves the setting already shows the new value.
		assertTrue(launcher.get("/software/video/settings.jsp?Fullscreen=false").contains("Fullscreen=false<br>"));
		assertTrue(launcher.read("software/video/settings.txt").endsWith("Fullscreen=false"));
		// Once Fullscreen is false, the embed takes a fixed size of 640 by 480.
		assertTrue(launcher.get("/software/video/player.jsp?video=clips%2Fmy+movie.flv").contains("width=\"640\" height=\"480\""));
	}
}
