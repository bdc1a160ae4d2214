/*
 * Prepares a fresh folder under target/it holding the packaged plugin jar, runs the server jar
 * there in a child JVM fed the given lines, and returns everything it printed for assertPrinted to
 * search. writeConfig, if used, goes between construction and run.
 */
package de.bw2801.plugins.changegamemode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;

/** Starts the stand-in server as a server is started: in a folder of target/it/, the packaged plugin in its plugins/. */
final class StandInServer {

	final Path folder;

	/** The HTTP proxy of the update check: a closed port of this machine, unless a test serves one. */
	int proxyPort;

	StandInServer(String name) throws IOException {
		folder = Path.of("target", "it", name);
		if (Files.exists(folder)) {
			try (Stream<Path> files = Files.walk(folder)) {
				// Deepest paths first, since File.delete fails on a directory that still holds
				// files.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(folder.resolve("plugins"));
		Files.copy(Path.of("target", "ChangeGameMode.jar"), folder.resolve("plugins/ChangeGameMode.jar"));
		// Binding port 0 and closing the socket picks a port nothing listens on, so an update
		// request fails at once.
		try (ServerSocket closed = new ServerSocket(0)) {
			proxyPort = closed.getLocalPort();
		}
	}

	Path config() {
		return folder.resolve("plugins/ChangeGameMode/config.yml");
	}

	void writeConfig(String yaml) throws IOException {
		Files.createDirectories(config().getParent());
		Files.writeString(config(), yaml);
	}

	/** Starts the server, types the lines and stop, and returns all that it printed. */
	String run(String... lines) throws Exception {
		// The jar holding org.bukkit.Server, started with -jar in the folder so plugins/ is found
		// relative to it.
		String jar = Path.of(Server.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + proxyPort, "-jar", jar)
				.directory(folder.toFile()).redirectErrorStream(true).start();
		try (Writer input = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
			input.write(String.join("\n", lines) + "\nstop\n");
		}
		// Reading to the end before waitFor keeps the child from blocking on a full output pipe.
		String output = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		server.waitFor();
		return output;
	}

	/** Asserts that the output holds these whole lines, one after another. */
	static void assertPrinted(String output, String... lines) {
		// The leading newline lets a match start at the first printed line; lines must end in \n.
		assertTrue(("\n" + output).contains("\n" + String.join("\n", lines) + "\n"), output);
	}
}
