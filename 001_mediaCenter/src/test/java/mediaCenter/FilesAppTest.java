/*
 * Checks the files app's browsing, downloads and settings against its allow list. start lays out
 * "shared", the only folder named in the app's settings.txt, and a sibling "sharedbackup" whose
 * path begins with the same text. browse and download build app addresses that carry a full path
 * as one encoded parameter. Each test runs against its own server and temporary folder.
 */
package mediaCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FilesAppTest {
	private Launcher launcher;
	private String allowed;

	@Before
	public void start() throws Exception {
		launcher = new Launcher();
		// This is the platform path of the shared folder, used both in settings.txt and in the
		// links the tests expect.
		allowed = new File(launcher.dir, "shared").getPath();
		launcher.write("shared/docs/notes.txt", "some notes");
		launcher.write("shared/data.bin", "0123456789");
		launcher.write("sharedbackup/secret.txt", "secret");
		launcher.write("software/files/settings.txt", "StartDirectory=\nAllowedFolders=" + allowed + "\n");
		launcher.start("mediaCenter.WebServer", "-wiicmd");
	}

	@After
	public void stop() throws Exception {
		launcher.stop();
	}

	private String browse(String folder) throws Exception {
		// URLEncoder turns "/" into %2F and a space into "+", the same form as the links the pages
		// write.
		return "/software/files/?folder=" + URLEncoder.encode(folder, "UTF-8");
	}

	private String download(String file) throws Exception {
		return "/software/files/download.jsp?file=" + URLEncoder.encode(file, "UTF-8");
	}

	@Test
	public void browseListsAllowedFoldersOnly() throws Exception {
		String page = launcher.get(browse(allowed));
		// Subfolders link back to index.jsp with their name in brackets, while files link to
		// download.jsp.
		assertTrue(page, page.contains("<a href=\"index.jsp?folder=" + URLEncoder.encode(allowed + "/docs", "UTF-8") + "\">[docs]</a>"));
		assertTrue(page.contains("<a href=\"download.jsp?file=" + URLEncoder.encode(allowed + "/data.bin", "UTF-8") + "\">data.bin</a>"));
		assertEquals(200, launcher.status(browse(allowed + "/docs")));
		// a sibling that only starts with the allowed name, a way out through "..", a root
		String[] refused = { allowed + "backup", allowed + "/../sharedbackup", "/" };
		for (int i = 0; i < refused.length; i++) {
			// Launcher.get reads the error stream for codes of 400 and up, so the refusal message
			// can be checked in the body.
			assertEquals(403, launcher.status(browse(refused[i])));
			assertTrue(launcher.get(browse(refused[i])).contains("This folder is not allowed."));
		}
		// no folder: the empty start directory, the top level, which names the roots
		String top = launcher.get("/software/files/");
		assertTrue(top, top.contains("<a href=\"index.jsp?folder=\">[]</a>"));
	}

	@Test
	public void downloadSendsAllowedFilesWithTheirContentType() throws Exception {
		HttpURLConnection connection = launcher.open(download(allowed + "/docs/notes.txt"));
		// The type comes from the file's extension through the app's mime table.
		assertEquals("text/plain", connection.getContentType());
		assertEquals("some notes", new String(connection.getInputStream().readAllBytes()));
		// an extension that mimes.txt lacks takes its default entry
		connection = launcher.open(download(allowed + "/data.bin"));
		assertEquals("application/octet-stream", connection.getContentType());
		assertEquals("0123456789", new String(connection.getInputStream().readAllBytes()));
		// The text begins with the allowed path, yet the ".." takes it out of the folder, so the
		// request is refused.
		connection = launcher.open(download(allowed + "/../sharedbackup/secret.txt"));
		assertEquals(403, connection.getResponseCode());
		// The refusal body must not carry the file's contents.
		assertFalse(new String(connection.getErrorStream().readAllBytes()).contains("secret"));
	}

	@Test
	public void settingsPageAddsAndRemovesFoldersAndSetsTheStart() throws Exception {
		String other = new File(launcher.dir, "sharedbackup").getPath();
		// The add parameter appends a folder, and the same page also lists the mime table, such as
		// its txt entry.
		String page = launcher.get("/software/files/settings.jsp?add=" + URLEncoder.encode(other, "UTF-8"));
		assertTrue(page, page.contains("txt=text/plain<br>"));
		assertTrue(page.contains("AllowedFolders="));
		// The added folder can be browsed at once, with no restart in between.
		assertEquals(200, launcher.status(browse(other)));
		assertTrue(launcher.read("software/files/settings.txt").contains(other));
		// One request both removes the original folder and sets the start directory.
		launcher.get("/software/files/settings.jsp?remove=" + URLEncoder.encode(allowed, "UTF-8")
				+ "&StartDirectory=" + URLEncoder.encode(other, "UTF-8"));
		assertEquals(403, launcher.status(browse(allowed)));
		// With no folder parameter the page now opens the new start directory, which lists
		// secret.txt.
		assertTrue(launcher.get("/software/files/").contains("secret.txt"));
		String settings = launcher.read("software/files/settings.txt");
		assertTrue(settings, settings.contains("AllowedFolders=" + other));
		assertTrue(settings.contains("StartDirectory=" + other));
	}
}
