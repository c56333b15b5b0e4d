/*
 * Runs WebServer.main on its own thread, which becomes the SWT UI thread, and drives it from main
 * through syncExec. It waits for the Display, installs a filter that records any Menu being shown,
 * then polls until the window is visible or the tray menu exists. Finally it prints what is shown
 * and selects each item, so that Launcher can collect the output and browser.log records the
 * addresses.
 */
package mediaCenter;

import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TrayItem;

/**
 * Test helper: runs WebServer.main with the given argument, prints what the window or tray menu
 * shows, selects each launch item, then closes the window or selects Quit.
 */
public class WindowProbe {
	/**
	 * Set by the Show filter on the UI thread and read later inside syncExec, so it is only
	 * touched on that thread.
	 */
	private static Menu menu;

	public static void main(final String[] arg) throws Exception {
		Thread ui = new Thread() {
			public void run() {
				// The display is created on this thread, which is why findDisplay(ui) finds it.
				WebServer.main(arg);
			}
		};
		ui.start();
		Display display = null;
		while ((display = Display.findDisplay(ui)) == null)
			Thread.sleep(100);
		final Display d = display;
		// Tray mode means any first argument ending in "tray", such as "-wiitray".
		final boolean tray = arg.length > 0 && arg[0].endsWith("tray");
		Runnable watchMenus = new Runnable() {
			public void run() {
				d.addFilter(SWT.Show, new Listener() {
					public void handleEvent(Event e) {
						if (e.widget instanceof Menu)
							menu = (Menu) e.widget;
					}
				});
			}
		};
		// the display is found before its constructor is done
		while (true) {
			try {
				d.syncExec(watchMenus);
				break;
			} catch (NullPointerException e) {
				Thread.sleep(100);
			}
		}
		final boolean[] ready = new boolean[1];
		// At most 100 tries of 100 ms, about ten seconds; if it is not ready by then, the probe
		// goes on anyway.
		for (int i = 0; i < 100 && !ready[0]; i++) {
			d.syncExec(new Runnable() {
				public void run() {
					if (tray && menu == null && d.getSystemTray().getItemCount() > 0)
						d.getSystemTray().getItem(0).notifyListeners(SWT.MenuDetect, new Event());
					ready[0] = tray ? menu != null : d.getShells().length > 0 && d.getShells()[0].isVisible();
				}
			});
			Thread.sleep(100);
		}
		d.syncExec(new Runnable() {
			public void run() {
				if (tray) {
					TrayItem item = d.getSystemTray().getItem(0);
					System.out.println("tray: " + item.getToolTipText());
					MenuItem quit = null;
					for (MenuItem menuItem : menu.getItems()) {
						System.out.println("item: " + menuItem.getText());
						// Quit is held back until last so that every launch item has run first;
						// the separator's empty text is skipped.
						if (menuItem.getText().equals("Quit"))
							quit = menuItem;
						else if (menuItem.getText().length() > 0)
							menuItem.notifyListeners(SWT.Selection, new Event());
					}
					quit.notifyListeners(SWT.Selection, new Event());
				}
				Shell shell = d.getShells()[0];
				System.out.println("window: " + shell.getText());
				for (Control control : shell.getChildren()) {
					if (control instanceof Label) {
						String text = ((Label) control).getText();
						System.out.println("label: " + text);
						// The address label is requested so the output shows whether the server
						// answers while the window is up.
						if (text.startsWith("http://"))
							System.out.println("answers: " + answer(text));
					}
					if (control instanceof Button) {
						System.out.println("button: " + ((Button) control).getText());
						// Buttons are selected in child order, which sets the order of the lines
						// in browser.log.
						control.notifyListeners(SWT.Selection, new Event());
					}
				}
				// Closing the shell lets WebServer.main return, which ends ui.join below.
				shell.close();
			}
		});
		ui.join();
		System.out.println("ended");
	}

	/**
	 * Gives the HTTP status, or -1 if connecting or reading fails, so that a dead server shows up
	 * as "answers: -1".
	 */
	private static int answer(String address) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestProperty("User-Agent", "Firefox");
			return connection.getResponseCode();
		} catch (Exception e) {
			return -1;
		}
	}
}
