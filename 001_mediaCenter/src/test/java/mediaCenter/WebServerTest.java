/*
 * Starts WebServer in a child JVM for each test and checks its console lines, how webserver.prop
 * sets the port and address, which contexts come from the software folder and, through
 * WindowProbe, the window and the tray menu. Each test builds its own Launcher because several of
 * them change the run folder before starting; the shared stop ends the process.
 */
package mediaCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class WebServerTest {
	private Launcher launcher;

	@After
	public void stop() throws Exception {
		launcher.stop();
	}

	@Test
	public void commandLinePrintsTheAddressesAndServesThere() throws Exception {
		// The -ps3cmd argument runs with no window and prints the banner lines checked below.
		launcher = new Launcher().start("mediaCenter.WebServer", "-ps3cmd");
		String output = launcher.output();
		assertTrue(output, output.contains("PS3 Media Center X 0.92\n"));
		assertTrue(output.contains("Media Center User Guide URL: http://www.acme.example/mediacenters/tutorials/\n"));
		assertTrue(output.contains("Acme URL: http://www.acme.example\n"));
		assertTrue(output.contains("Your IP: 127.0.0.1\n"));
		assertTrue(output.contains("Media Center Web Address: http://127.0.0.1:" + launcher.port + "\n"));
		assertTrue(launcher.get("/").contains("<h1>Media Center</h1>"));
	}

	@Test
	public void withoutWebserverPropThePortIs8192() throws Exception {
		launcher = new Launcher();
		// With no prop file the port falls back to 8192. The host is matched by \S+ because it is
		// this machine's own address.
		new File(launcher.dir, "webserver.prop").delete();
		launcher.start("mediaCenter.WebServer", "-wiicmd");
		assertTrue(launcher.output(), launcher.output().matches("(?s).*Media Center Web Address: http://\\S+:8192\n.*"));
	}

	@Test
	public void withoutAnIpLineItServesOnThisMachinesAddress() throws Exception {
		launcher = new Launcher();
		// The file keeps the port but has no IP line.
		launcher.write("webserver.prop", "ListenSocket=" + launcher.port + "\n");
		launcher.start("mediaCenter.WebServer", "-wiicmd");
		assertTrue(launcher.output(), launcher.output().matches("(?s).*Media Center Web Address: http://\\S+:" + launcher.port + "\n.*"));
	}

	@Test
	public void withoutSoftwareOnlyTheCoreIsServed() throws Exception {
		launcher = new Launcher();
		// Renaming the folder removes it from the run folder without deleting anything.
		new File(launcher.dir, "software").renameTo(new File(launcher.dir, "moved"));
		launcher.start("mediaCenter.WebServer", "-wiicmd");
		String home = launcher.get("/");
		assertTrue(home, home.contains("<h1>Media Center</h1>"));
		// App links end in "</a><br>", so none of them may appear.
		assertFalse(home.contains("</a><br>"));
	}

	@Test
	public void eachSoftwareFolderAndWarGetsItsContext() throws Exception {
		launcher = new Launcher();
		launcher.write("software/extra/page.html", "extra page");
		// The war named my.game.war is served under /software/my.game, so only the final ".war" is
		// dropped; its full file name gives no context and answers 404.
		launcher.writeWar("software/my.game.war", "hello.html", "game page");
		launcher.start("mediaCenter.WebServer", "-wiicmd");
		assertEquals("extra page", launcher.get("/software/extra/page.html"));
		assertEquals("game page", launcher.get("/software/my.game/hello.html"));
		assertEquals(404, launcher.status("/software/my.game.war/hello.html"));
	}

	@Test
	public void windowShowsTheServerItsButtonsOpenTheBrowserAndClosingStopsAll() throws Exception {
		// With no argument the probe runs the windowed mode, selects each button and then closes
		// the window.
		launcher = new Launcher().start("mediaCenter.WindowProbe");
		// Closing the window stops the server and lets main return, so the status is 0.
		assertEquals(0, launcher.exitStatus());
		String output = launcher.output();
		assertTrue(output, output.contains("window: Acme Media Center 0.92\n"));
		assertTrue(output.contains("label: Media Center is Active\n"));
		assertTrue(output.contains("label: http://127.0.0.1:" + launcher.port + "\n"));
		// The address shown in the label answered while the window was open.
		assertTrue(output.contains("answers: 200\n"));
		assertTrue(output.contains("button: Launch Media Center\nbutton: Launch Acme\nbutton: Launch User Guide\n"));
		assertTrue(output.contains("Web Server Stopped\nended"));
		assertEquals("http://127.0.0.1:" + launcher.port + "\n"
				+ "http://www.acme.example/?title=Acme+Media+Center&version=0.92\n"
				+ "http://www.acme.example/mediacenters/tutorials/?title=Acme+Media+Center&version=0.92",
				launcher.read("browser.log"));
	}

	@Test
	public void windowSaysWhenTheServerCouldNotStart() throws Exception {
		launcher = new Launcher();
		// "none" is not a number, so the probe's process ends before any server line and start
		// throws with the collected output.
		launcher.write("webserver.prop", "ListenSocket=none\nIP=127.0.0.1\n");
		try {
			launcher.start("mediaCenter.WindowProbe");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("java.lang.NumberFormatException"));
			// The window still comes up, with the not-active label.
			assertTrue(e.getMessage().contains("label: Media Center is not Active\n"));
		}
	}

	@Test
	public void trayMenuOpensTheBrowserAndQuitExitsWithOne() throws Exception {
		launcher = new Launcher().start("mediaCenter.WindowProbe", "-wiitray");
		// Quit ends the process with status 1, and "ended" is never printed.
		assertEquals(1, launcher.exitStatus());
		String output = launcher.output();
		assertTrue(output, output.contains("tray: Wii Media Center X 0.92\n"));
		// The empty item is a separator, which the probe does not select.
		assertTrue(output.contains("item: Launch Media Center\nitem: Online User Guide\nitem: Launch Acme\nitem: \nitem: Quit\n"));
		assertTrue(output.contains("Web Server Stopped"));
		assertFalse(output.contains("ended"));
		// The tray menu opens the user guide before the site, the reverse of the window's buttons,
		// and the title comes from the tray's name.
		assertEquals("http://127.0.0.1:" + launcher.port + "\n"
				+ "http://www.acme.example/mediacenters/tutorials/?title=Wii+Media+Center+X&version=0.92\n"
				+ "http://www.acme.example/?title=Wii+Media+Center+X&version=0.92", launcher.read("browser.log"));
	}
}
