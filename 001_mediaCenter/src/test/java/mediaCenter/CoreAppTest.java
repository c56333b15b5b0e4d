/*
 * Runs the web server in a temporary copy of the run folder that has an extra "dark" skin and a
 * game war, then checks the core home page and settings page over HTTP. Each test gets a fresh
 * Launcher from start, and stop ends it, so settings written by one test never reach the next.
 */
package mediaCenter;

import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CoreAppTest {
	private Launcher launcher;

	@Before
	public void start() throws Exception {
		launcher = new Launcher();
		// A skin folder holding a firefox.css is enough for "dark" to be offered on the settings
		// page, as checked below.
		launcher.write("core/skins/dark/firefox.css", "body { background: #222; }");
		// The war's presence alone gives the "game" app its link, so an empty entry will do.
		launcher.writeWar("software/game.war", "index.html", "");
		launcher.start("mediaCenter.WebServer", "-wiicmd");
	}

	@After
	public void stop() throws Exception {
		launcher.stop();
	}

	@Test
	public void homePageLinksFavouritesAppsSkinAndSettings() throws Exception {
		String home = launcher.get("/");
		// The favourites are music, pictures and video in that order, as the shipped settings
		// start out.
		assertTrue(home, home.contains("<div class=\"favourites\">\n\n<a href=\"/software/music/\">music</a>\n\n"
				+ "<a href=\"/software/pictures/\">pictures</a>\n\n<a href=\"/software/video/\">video</a>\n\n</div>"));
		String[] apps = { "files", "music", "pictures", "video", "game" };
		for (int i = 0; i < apps.length; i++)
			assertTrue(home.contains("<a href=\"/software/" + apps[i] + "/\">" + apps[i] + "</a><br>"));
		// Launcher.open sends an agent that names Firefox after its start, so the default skin's
		// firefox sheet is chosen.
		assertTrue(home.contains("href=\"skins/default/firefox.css\""));
		assertTrue(home.contains("<a href=\"settings.jsp\">"));
		// an agent that does not name firefox past its start gets the ie sheet
		HttpURLConnection connection = launcher.open("/");
		// This replaces the agent that Launcher.open already set.
		connection.setRequestProperty("User-Agent", "firefox/115");
		assertTrue(new String(connection.getInputStream().readAllBytes()).contains("href=\"skins/default/ie.css\""));
	}

	@Test
	public void settingsPageSavesSkinAndFavourites() throws Exception {
		String page = launcher.get("/settings.jsp");
		assertTrue(page, page.contains("App1=music<br>"));
		assertTrue(page.contains("<option>dark</option>"));
		assertTrue(page.contains("<option>game</option>"));
		// A plain GET with query parameters is all it takes to save; settings.txt is read straight
		// afterwards.
		launcher.get("/settings.jsp?Skin=dark&App1=game&App2=files&App3=music");
		String settings = launcher.read("core/settings.txt");
		// Lookaheads let the four keys appear in any order and among other lines.
		assertTrue(settings, settings.matches("(?s)(?=.*Skin=dark)(?=.*App1=game)(?=.*App2=files)(?=.*App3=music).*"));
		String home = launcher.get("/");
		assertTrue(home.contains("href=\"skins/dark/firefox.css\""));
		// The new App1 and App2 now lead the favourites, in that order.
		assertTrue(home.contains("<a href=\"/software/game/\">game</a>\n\n<a href=\"/software/files/\">files</a>"));
	}
}
