package mediaCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helper: a copy of the run folder 002_mediaCenter/ whose webserver.prop says 127.0.0.1 and a
 * free port, and the launcher started there as the README does, in a child JVM.
 */
public class Launcher {
	public File dir;
	public int port;
	private Process process;
	private StringBuffer output = new StringBuffer();

	public Launcher() throws IOException {
		dir = Files.createTempDirectory("mediaCenter").toFile();
		copy(new File("../002_mediaCenter/core"), new File(dir, "core"));
		copy(new File("../002_mediaCenter/software"), new File(dir, "software"));
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		write("webserver.prop", "ListenSocket=" + port + "\nIP=127.0.0.1\n");
		// a browser that writes down the address it is opened at
		write("bin/firefox", "#!/bin/sh\necho \"$@\" >> " + new File(dir, "browser.log") + "\n");
		new File(dir, "bin/firefox").setExecutable(true);
	}

	/** Starts WebServer, or the window probe, and waits for the server or the probe. */
	public Launcher start(String mainClass, String... arg) throws Exception {
		String classPath = new File("target/classes").getAbsolutePath() + File.pathSeparator
				+ new File("target/test-classes").getAbsolutePath() + File.pathSeparator
				+ read(new File("target/classpath.txt"));
		String[] command = new String[arg.length + 4];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		command[2] = classPath;
		command[3] = mainClass;
		System.arraycopy(arg, 0, command, 4, arg.length);
		ProcessBuilder builder = new ProcessBuilder(command).directory(dir).redirectErrorStream(true);
		builder.environment().put("PATH", new File(dir, "bin") + File.pathSeparator + System.getenv("PATH"));
		process = builder.start();
		new Thread() {
			public void run() {
				try {
					InputStream in = process.getInputStream();
					for (int c = in.read(); c >= 0; c = in.read())
						output.append((char) c);
				} catch (IOException e) {
				}
			}
		}.start();
		for (int i = 0; i < 300 && process.isAlive() && output.indexOf("Started SocketConnector") < 0; i++)
			Thread.sleep(100);
		if (!process.isAlive() && output.indexOf("Started SocketConnector") < 0)
			throw new IllegalStateException("ended before its server started:\n" + output);
		return this;
	}

	/** Waits for the program to end by itself and gives its exit status. */
	public int exitStatus() throws Exception {
		if (!process.waitFor(60, TimeUnit.SECONDS))
			process.destroy();
		int status = process.waitFor();
		// the rest of its output
		Thread.sleep(200);
		return status;
	}

	public String output() {
		return output.toString();
	}

	/** Stops the program and waits for its end, so that no two run at once. */
	public void stop() throws InterruptedException {
		process.destroy();
		if (!process.waitFor(10, TimeUnit.SECONDS))
			process.destroyForcibly().waitFor();
	}

	public HttpURLConnection open(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		connection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) Firefox/115.0");
		if (!process.isAlive())
			throw new IOException("the program has ended:\n" + output);
		return connection;
	}

	/** The body of a page, of an error page too. */
	public String get(String path) throws IOException {
		HttpURLConnection connection = open(path);
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream()
				: connection.getErrorStream();
		return new String(in.readAllBytes(), "UTF-8");
	}

	public int status(String path) throws IOException {
		return open(path).getResponseCode();
	}

	public File write(String name, String text) throws IOException {
		File file = new File(dir, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	public void writeWar(String name, String entry, String text) throws IOException {
		ZipOutputStream war = new ZipOutputStream(new FileOutputStream(new File(dir, name)));
		war.putNextEntry(new ZipEntry(entry));
		war.write(text.getBytes("UTF-8"));
		war.close();
	}

	public String read(String name) throws IOException {
		return read(new File(dir, name));
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8").trim();
	}

	private static void copy(File from, File to) throws IOException {
		for (Iterator<Path> it = Files.walk(from.toPath()).iterator(); it.hasNext();) {
			Path path = it.next();
			Files.copy(path, to.toPath().resolve(from.toPath().relativize(path)));
		}
	}
}
