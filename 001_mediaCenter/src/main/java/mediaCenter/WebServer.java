/*
 * Runs a local Jetty web server for a media center and gives it a small SWT front end. main reads
 * webserver.prop (loadConfig), settles the listen address (resolveHost), then picks one of three
 * modes from the first argument: a status window, a tray icon with a popup menu, or console output
 * only. Each mode calls startServer, which mounts the core web app at the root and one context for
 * each folder and .war file under the working directory's software/ folder. The launch buttons and
 * menu items all go through openBrowser, and closing the window or choosing Quit calls stopServer
 * on the shared static server.
 */
package mediaCenter;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Handler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.bio.SocketConnector;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.handler.DefaultHandler;
import org.mortbay.jetty.handler.HandlerCollection;
import org.mortbay.jetty.webapp.WebAppContext;

public class WebServer {
	/**
	 * Sent with title as the version parameter in the guide and home page query strings, and shown
	 * in the window text and tooltip.
	 */
	private static String version = "0.92";
	/**
	 * Replaced by main according to the chosen flag before any window, tray item or console output
	 * uses it.
	 */
	private static String title = "Acme Media Center";
	/**
	 * Starts as "localhost"; loadConfig may overwrite it from the IP property before resolveHost
	 * runs.
	 */
	private static String host = "localhost";
	/**
	 * Rebuilt on every startServer call; stopServer and the window's status label read whichever
	 * instance was made last.
	 */
	private static Server server;
	private static String webAppDir;
	private static String port;
	private static Image icon;
	private static Shell window;
	/**
	 * Hidden shell that owns the tray popup menu; the tray event loop runs until it is disposed.
	 */
	private static Shell trayShell;

	/**
	 * Config must be loaded before resolveHost, since resolveHost keeps a host that loadConfig
	 * read from the file.
	 */
	public static void main(String[] arg) {
		loadConfig();
		host = resolveHost();

		Display display = new Display();
		icon = new Image(display, WebServer.class.getResourceAsStream("icon.ico"));

		// Only arg[0] is examined; an argument matching none of the six flags shows nothing and
		// starts no server, and no argument opens the window.
		if (arg.length > 0) {
			if (arg[0].equals("-wii") || arg[0].equals("-ps3")) {
				if (arg[0].equals("-wii"))
					title = "Wii Media Center X";
				if (arg[0].equals("-ps3"))
					title = "PS3 Media Center X";
				showWindow(display, icon);
			}
			if (arg[0].equals("-wiitray") || arg[0].equals("-ps3tray")) {
				if (arg[0].equals("-wiitray"))
					title = "Wii Media Center X";
				if (arg[0].equals("-ps3tray"))
					title = "PS3 Media Center X";
				showTrayIcon(display, icon);
			}
			if (arg[0].equals("-wiicmd") || arg[0].equals("-ps3cmd")) {
				if (arg[0].equals("-wiicmd"))
					title = "Wii Media Center X";
				if (arg[0].equals("-ps3cmd"))
					title = "PS3 Media Center X";
				printInfo();
			}
		} else {
			showWindow(display, icon);
		}
	}

	/**
	 * Returns a host taken from the config unchanged; otherwise asks for the local machine's
	 * address, so the server listens on its network address rather than loopback, and falls back
	 * to "localhost" if that lookup throws.
	 */
	private static String resolveHost() {
		if (host != "localhost") {
			return host;
		}
		try {
			InetAddress address = InetAddress.getLocalHost();
			String ip = address.getHostAddress();
			return ip;
		} catch (Exception e) {
			return "localhost";
		}
	}

	/**
	 * The address lines are printed before the server starts, so they appear even if startServer
	 * then fails and prints its error.
	 */
	private static void printInfo() {
		System.out.println(title + " " + version);
		System.out.println("Media Center User Guide URL: http://www.acme.example/mediacenters/tutorials/");
		System.out.println("Acme URL: http://www.acme.example");
		System.out.println("Your IP: " + host);
		System.out.println("Media Center Web Address: " + "http://" + host + ":" + port);
		startServer();
	}

	private static void showWindow(Display display, Image icon) {
		// The server starts before the widgets are built so the status label below can report
		// server.isStarted().
		startServer();
		window = new Shell(SWT.SHELL_TRIM);
		window.setText(title + " " + version);
		window.setSize(300, 136);
		window.setImage(icon);
		window.setLayout(new FormLayout());
		// Closing the window stops the server; the dispatch loop below then ends because the shell
		// is disposed.
		window.addListener(SWT.Close, new Listener() {
			public void handleEvent(Event arg0) {
				stopServer();
			}
		});
		Label status = new Label(window, SWT.CENTER);
		status.setText(server.isStarted() ? "Media Center is Active" : "Media Center is not Active");
		Label url = new Label(window, SWT.CENTER);
		url.setText("http://" + host + ":" + port);
		Button launchMC = new Button(window, SWT.NONE);
		launchMC.setText("Launch Media Center");
		launchMC.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				launchMediaCenter();
			}
		});
		Button launchHome = new Button(window, SWT.NONE);
		launchHome.setText("Launch Acme");
		launchHome.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				launchHomePage();
			}
		});
		Button launchGuide = new Button(window, SWT.NONE);
		launchGuide.setText("Launch User Guide");
		launchGuide.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				launchUserGuide();
			}
		});
		// Status and URL labels span the full width at offsets 5 and 20; the three buttons sit at
		// 40 and 72, split at the 50% mark into left and right halves.
		FormData statusData = new FormData();
		statusData.left = new FormAttachment(0, 5);
		statusData.right = new FormAttachment(100, -5);
		statusData.top = new FormAttachment(0, 5);
		status.setLayoutData(statusData);
		FormData urlData = new FormData();
		urlData.left = new FormAttachment(0, 5);
		urlData.right = new FormAttachment(100, -5);
		urlData.top = new FormAttachment(0, 20);
		url.setLayoutData(urlData);
		FormData launchMCData = new FormData();
		launchMCData.left = new FormAttachment(0, 5);
		launchMCData.right = new FormAttachment(50, -5);
		launchMCData.top = new FormAttachment(0, 40);
		launchMC.setLayoutData(launchMCData);
		FormData launchHomeData = new FormData();
		launchHomeData.left = new FormAttachment(50, 5);
		launchHomeData.right = new FormAttachment(100, -5);
		launchHomeData.top = new FormAttachment(0, 40);
		launchHome.setLayoutData(launchHomeData);
		FormData launchGuideData = new FormData();
		launchGuideData.left = new FormAttachment(0, 5);
		launchGuideData.right = new FormAttachment(50, -5);
		launchGuideData.top = new FormAttachment(0, 72);
		launchGuide.setLayoutData(launchGuideData);
		window.open();

		// Standard SWT loop: sleep when no events are pending, and dispose the display once the
		// window is gone.
		while (!window.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	private static void showTrayIcon(Display display, Image icon) {
		startServer();
		Tray tray = display.getSystemTray();
		// Without a system tray the server is still started, but no icon or event loop is set up
		// and the method returns at once.
		if (tray != null) {
			final TrayItem trayItem = new TrayItem(tray, SWT.NONE);
			trayItem.setToolTipText(title + " " + version);
			trayItem.setImage(icon);

			trayShell = new Shell(display);
			final Menu menu = new Menu(trayShell, SWT.POP_UP);
			MenuItem mcCommand = new MenuItem(menu, SWT.PUSH);
			mcCommand.setText("Launch Media Center");
			mcCommand.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event arg0) {
					launchMediaCenter();
				}
			});
			MenuItem guideCommand = new MenuItem(menu, SWT.PUSH);
			guideCommand.setText("Online User Guide");
			guideCommand.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event arg0) {
					launchUserGuide();
				}
			});
			MenuItem homeCommand = new MenuItem(menu, SWT.PUSH);
			homeCommand.setText("Launch Acme");
			homeCommand.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event arg0) {
					launchHomePage();
				}
			});
			new MenuItem(menu, SWT.SEPARATOR);
			MenuItem quitCommand = new MenuItem(menu, SWT.PUSH);
			quitCommand.setText("Quit");
			quitCommand.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event arg0) {
					stopServer();
					System.exit(1);
				}
			});
			// The popup menu is shown on a MenuDetect event for the tray item (typically a
			// right-click).
			trayItem.addListener(SWT.MenuDetect, new Listener() {
				public void handleEvent(Event arg0) {
					menu.setVisible(true);
				}
			});
			trayItem.setImage(icon);

			// trayShell is never opened, so in practice this loop runs until Quit ends the
			// process.
			while (!trayShell.isDisposed()) {
				if (!display.readAndDispatch())
					display.sleep();
			}
			display.dispose();
		}
	}

	private static void startServer() {
		server = null;
		try {
			server = new Server();
			SocketConnector connector = new SocketConnector();
			// port is a string from the config; a value that isn't a number makes parseInt throw,
			// which the catch below prints.
			connector.setPort(Integer.parseInt(port));
			connector.setHost(host);
			server.setConnectors(new Connector[] { connector });
			WebAppContext core = new WebAppContext();
			core.setContextPath("/");
			core.setWar(webAppDir);
			// the core app sits at the root, every folder and .war under software/ gets its own context
			String[] webSoftDirs = listSoftwareDirs(System.getProperty("user.dir") + "/software/");
			String[] webSoftWars = listWarFiles(System.getProperty("user.dir") + "/software/");
			// One slot for the core app plus one per folder and per .war; for example 2 folders
			// and 1 war give 4 handlers, filled in order by handlerIndex.
			Handler[] handlers = new Handler[webSoftDirs.length + webSoftWars.length + 1];
			handlers[0] = core;
			int handlerIndex = 1;
			for (int i = 0; i < webSoftDirs.length; i++) {
				handlers[handlerIndex] = new WebAppContext("software/" + webSoftDirs[i], "/software/"
						+ webSoftDirs[i]);
				handlerIndex++;
			}
			for (int i = 0; i < webSoftWars.length; i++) {
				handlers[handlerIndex] = new WebAppContext("software/" + webSoftWars[i], "/software/"
						+ stripExtension(webSoftWars[i]));
				handlerIndex++;
			}
			ContextHandlerCollection contexts = new ContextHandlerCollection();
			contexts.setHandlers(handlers);
			HandlerCollection handlersC = new HandlerCollection();
			// The context collection is tried first; DefaultHandler answers requests that no
			// context took.
			handlersC.setHandlers(new Handler[] { contexts, new DefaultHandler() });
			server.setHandler(handlersC);
			server.start();
		} catch (Exception e) {
			// Start errors are printed. The server is null here only if its constructor threw;
			// otherwise the partly configured server is stopped.
			System.out.println(e.toString());
			if (server != null) {
				try {
					server.stop();
				} catch (Exception e1) {
				}
			}
		}
	}

	private static void launchMediaCenter() {
		try {
			openBrowser("http://" + host + ":" + port);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	private static void launchUserGuide() {
		try {
			// The title is URL-encoded because it contains spaces; version is appended as is.
			openBrowser("http://www.acme.example/mediacenters/tutorials/?title=" + URLEncoder.encode(title, "UTF-8") + "&version=" + version);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	private static void launchHomePage() {
		try {
			openBrowser("http://www.acme.example/?title=" + URLEncoder.encode(title, "UTF-8") + "&version=" + version);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Runs before anything else in main. A missing or unreadable webserver.prop leaves host
	 * unchanged and sets the port to 8192.
	 */
	private static void loadConfig() {
		WebServer.webAppDir = "core";
		Properties props = new Properties();
		try {
			File configFile = new File("webserver.prop");
			FileInputStream in = new FileInputStream(configFile);
			props.load(in);
			in.close();
			port = props.getProperty("ListenSocket");
			// An IP value starting with "Default", or no IP line, leaves host at "localhost", so
			// resolveHost later swaps in the machine's own address.
			if (!props.getProperty("IP", "Default").startsWith("Default"))
				host = props.getProperty("IP");
		} catch (IOException e) {
			WebServer.port = "8192";
		}
	}

	private static void stopServer() {
		// Checking isRunning means a close or Quit after a failed start does nothing here.
		if (server != null && server.isRunning()) {
			try {
				server.stop();
				System.out.println("Web Server Stopped");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Failures, including no browser found, are printed and not passed to the caller.
	 */
	public static void openBrowser(String url) {
		String osName = System.getProperty("os.name");
		try {
			Runtime run = Runtime.getRuntime();
			if (osName.startsWith("Mac OS")) {
				// Reflection is used so this class needs the Mac-only FileManager class only when
				// running on that platform.
				Class fileMgr = Class.forName("com.apple.eio.FileManager");
				Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class });
				openURL.invoke(null, new Object[] { url });
			} else if (osName.startsWith("Windows")) {
				run.exec("rundll32 url.dll,FileProtocolHandler " + url);
			} else {
				String[] browsers = { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// Each candidate is checked with `which` in list order, and the loop stops at the
				// first that exits with 0; if firefox is missing but opera is found, opera opens
				// the URL.
				for (int count = 0; count < browsers.length && browser == null; count++)
					if (run.exec(new String[] { "which", browsers[count] }).waitFor() == 0)
						browser = browsers[count];
				if (browser == null)
					throw new Exception("Couldn't find browser");
				else
					run.exec(new String[] { browser, url });
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Returns only the names of subdirectories, not full paths; startServer prefixes them with
	 * "software/".
	 */
	public static String[] listSoftwareDirs(String dirName) {
		try {
			File dir = new File(dirName);
			if (!dir.exists()) {
				System.out.println("directory " + dirName + " doesn't exist");
				return new String[] {};
			}
			File[] directories = dir.listFiles(new FileFilter() {
				public boolean accept(File file) {
					if (file.isDirectory()) {
						return true;
					} else {
						return false;
					}
				}
			});
			String[] list = new String[directories.length];
			for (int i = 0; i < directories.length; i++) {
				list[i] = directories[i].getName();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The lowercase copy makes the match case-insensitive, so PHOTOS.WAR is also picked up.
	 */
	public static String[] listWarFiles(String dirName) {
		try {
			File dir = new File(dirName);
			String[] files = dir.list(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					name = name.toLowerCase();
					return name.endsWith(".war");
				}
			});
			// a missing directory lists as null
			if (files == null)
				return new String[] {};
			return files;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Cuts at the last dot, so "a.b.war" becomes "a.b"; requiring an index above 0 leaves a name
	 * like ".war" or one with no dot unchanged.
	 */
	public static String stripExtension(String fileName) {
		int lastIndex = fileName.lastIndexOf(".");
		if (lastIndex > 0) {
			fileName = fileName.substring(0, lastIndex);
		}
		return fileName;
	}
}
