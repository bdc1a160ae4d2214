/*
 * Points the server's HTTP proxy at an UpdateServer serving files from a folder beside the server
 * folder, so the plugin's update check at start reads a chosen cgm/version.php of three lines:
 * version, download address and date. Tests check the newer-version banner, the up-to-date
 * message, the failure with nothing listening, the saved download, and that a version holding ..
 * writes no file.
 */
package de.bw2801.plugins.changegamemode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateServer;

/** Jobs 3 and 4: the update check and download at start, through the update stand-in as the proxy. */
class UpdateIT {

	/**
	 * Set by serving and stopped after each test; null when a test starts none.
	 */
	private HttpServer updates;

	@AfterEach
	void stopUpdates() {
		if (updates != null) {
			updates.stop(0);
		}
	}

	/** A server whose config.yml turns the check on, asking the update stand-in that serves these lines. */
	private StandInServer serving(String name, boolean download, String versionLines) throws Exception {
		StandInServer server = new StandInServer(name);
		server.writeConfig("config: {autoupdate: {check: true, download: " + download + "}}\n");
		// A sibling of the server folder, which StandInServer does not wipe; the writes below
		// replace any files left there.
		Path files = server.folder.resolveSibling(name + "-updates");
		Files.createDirectories(files.resolve("cgm"));
		Files.writeString(files.resolve("cgm/version.php"), versionLines);
		Files.writeString(files.resolve("new.jar"), "the served bytes");
		updates = UpdateServer.start(files, 0);
		// The port UpdateServer was bound to, passed as -Dhttp.proxyPort when the server starts.
		server.proxyPort = updates.getAddress().getPort();
		return server;
	}

	@Test
	void newerVersionPrintsItsBanner() throws Exception {
		String output = serving("newer", false, "2.0\nhttp://updates.example/new.jar\n2026-12-01\n").run();
		// The expected text includes the ANSI colour escapes printed at the start of each line.
		assertTrue(output.contains("Last updated: 2026-12-01\n\033[33mLatest Version: 2.0\n"
				+ "\033[33mDownload: http://updates.example/new.jar\n"), output);
		assertFalse(output.contains("Downloading"), output);
	}

	@Test
	void ownVersionPrintsUpToDate() throws Exception {
		// The served version equals the 1.0 the plugin reports, giving the up-to-date message.
		String output = serving("same", true, "1.0\nhttp://updates.example/new.jar\n2026-12-01\n").run();
		assertTrue(output.contains("You are using the lastest\n\033[32mVersion."), output);
	}

	@Test
	void noUpdateServerPrintsCouldNotCheck() throws Exception {
		StandInServer server = new StandInServer("no-updates");
		server.writeConfig("config: {autoupdate: {check: true}}\n");
		assertTrue(server.run().contains("Could not check Version."));
	}

	@Test
	void downloadSavesTheServedFile() throws Exception {
		StandInServer server = serving("download", true, "2.0\nhttp://updates.example/new.jar\n2026-12-01\n");
		assertTrue(server.run().contains("Latest version downloaded."));
		// Version 2.0 gives ChangeGameMode-dwnl-2.0.jar in plugins/, holding exactly the bytes
		// served as new.jar.
		assertArrayEquals("the served bytes".getBytes(),
				Files.readAllBytes(server.folder.resolve("plugins/ChangeGameMode-dwnl-2.0.jar")));
	}

	@Test
	void versionLeavingPluginsSavesNothing() throws Exception {
		StandInServer server = serving("leaving", true, "/../../x\nhttp://updates.example/new.jar\n2026-12-01\n");
		// With this folder there, the version would reach the server's folder but for the guard.
		Files.createDirectories(server.folder.resolve("plugins/ChangeGameMode-dwnl-"));
		assertTrue(server.run().contains("Could not check Version."));
		try (Stream<Path> files = Files.walk(server.folder)) {
			// Relative paths sort with the jar first, as . comes before /; an x.jar in the server
			// folder would make this list longer.
			assertEquals(List.of(Path.of("plugins/ChangeGameMode.jar"), Path.of("plugins/ChangeGameMode/config.yml")),
					files.filter(Files::isRegularFile).map(server.folder::relativize).sorted().toList());
		}
	}
}
