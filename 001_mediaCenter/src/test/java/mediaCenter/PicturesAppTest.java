/*
 * Fills a "holiday" folder with a JPG, a folder.png, a text file and a "day 2" subfolder holding a
 * gif, then checks the pictures app's listing, the Slideshow.xml it writes beside the images, and
 * how its settings feed that file. Each test runs against a fresh server and folder.
 */
package mediaCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PicturesAppTest {
	private Launcher launcher;

	@Before
	public void start() throws Exception {
		launcher = new Launcher();
		// The upper-case extension must still count as an image.
		launcher.write("software/pictures/holiday/beach.JPG", "jpg");
		launcher.write("software/pictures/holiday/folder.png", "png");
		launcher.write("software/pictures/holiday/notes.txt", "");
		launcher.write("software/pictures/holiday/day 2/x.gif", "gif");
		launcher.start("mediaCenter.WebServer", "-wiicmd");
	}

	@After
	public void stop() throws Exception {
		launcher.stop();
	}

	@Test
	public void folderListsSubfoldersAndShowsImages() throws Exception {
		assertTrue(launcher.get("/software/pictures/").contains("<a href=\"index.jsp?folder=holiday\">[holiday]</a>"));
		String page = launcher.get("/software/pictures/?folder=holiday");
		// The folder parameter is form-encoded, so the slash becomes %2F and the space becomes
		// "+".
		assertTrue(page, page.contains("<a href=\"index.jsp?folder=holiday%2Fday+2\">[day 2]</a>"));
		assertTrue(page.contains("<img src=\"holiday/beach.JPG\""));
		assertFalse(page.contains("folder.png"));
		assertFalse(page.contains("notes.txt"));
		assertEquals("jpg", launcher.get("/software/pictures/holiday/beach.JPG"));
	}

	@Test
	public void folderPageWritesItsSlideshow() throws Exception {
		String page = launcher.get("/software/pictures/?folder=holiday");
		assertTrue(page, page.contains("<a href=\"holiday/Slideshow.xml\">Slideshow</a>"));
		// Only beach.JPG is listed: folder.png and notes.txt are left out, and so is the gif in
		// the subfolder. The attributes are the shipped settings' values.
		assertEquals("<gallery timer=\"5\" order=\"sequential\" looping=\"true\" fadetime=\"1\">\n"
				+ "<image path=\"holiday/beach.JPG\"/>\n</gallery>", launcher.get("/software/pictures/holiday/Slideshow.xml"));
		// a Slideshow.xml older than an image that can't be written over
		File xml = new File(launcher.dir, "software/pictures/holiday/day 2/Slideshow.xml");
		// A directory named Slideshow.xml can't be opened for writing. Its time of 1000 ms makes
		// it older than x.gif, so the page tries to write it and fails.
		xml.mkdir();
		xml.setLastModified(1000);
		page = launcher.get("/software/pictures/?folder=holiday%2Fday+2");
		// On failure the page shows the message and leaves out the link.
		assertTrue(page, page.contains("The slideshow could not be written."));
		assertFalse(page.contains(">Slideshow</a>"));
	}

	@Test
	public void settingsPageChangesWhatTheNextSlideshowCarries() throws Exception {
		assertTrue(launcher.get("/software/pictures/settings.jsp").contains("Timer=5<br>"));
		// The query saves all four settings in a single request.
		launcher.get("/software/pictures/settings.jsp?Timer=9&Order=random&Looping=false&Fadetime=3");
		String settings = launcher.read("software/pictures/settings.txt");
		assertTrue(settings, settings.matches("(?s)(?=.*Timer=9)(?=.*Order=random)(?=.*Looping=false)(?=.*Fadetime=3).*"));
		// The folder page is fetched before the xml so that the file is written again, now
		// carrying the new settings.
		launcher.get("/software/pictures/?folder=holiday");
		assertTrue(launcher.get("/software/pictures/holiday/Slideshow.xml")
				.startsWith("<gallery timer=\"9\" order=\"random\" looping=\"false\" fadetime=\"3\">"));
	}
}
