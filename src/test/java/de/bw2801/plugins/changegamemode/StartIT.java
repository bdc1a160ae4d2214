/*
 * Runs the server in fresh folders to check the start and stop banner, the default config.yml
 * written on first start, the choice of language bundle from that config, the key sets of the
 * bundles, and the usage lines of the gm subcommands. Each test reads the output or the config
 * file after the child server has exited.
 */
package de.bw2801.plugins.changegamemode;

import static de.bw2801.plugins.changegamemode.StandInServer.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.yaml.snakeyaml.Yaml;

import de.bw2801.plugins.changegamemode.lang.Dutch;
import de.bw2801.plugins.changegamemode.lang.English;
import de.bw2801.plugins.changegamemode.lang.French;
import de.bw2801.plugins.changegamemode.lang.German;

/** Jobs 1, 2 and 13: load and stop, language, help and usage. */
class StartIT {

	@Test
	void firstStartWritesEveryDefault() throws Exception {
		StandInServer server = new StandInServer("load");
		String output = server.run();
		assertPrinted(output, "ChangeGameMode v1.0 enabled!", "ChangeGameMode v1.0 disabled!");
		// Compared as parsed YAML, so key order and layout of the written file do not matter; the
		// casts pick assertEquals(Object, Object).
		assertEquals((Object) new Yaml().load("""
				config:
				  autoupdate: {check: true, download: false}
				  gamemodes:
				    language: en
				    values: {survival: 0, creative: 1, adventure: 2}
				    change-on-login: {enabled: true, mode: 1}
				  debug-mode: {enabled: false}
				"""), (Object) new Yaml().load(Files.readString(server.config())));
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"en | Type /gm help for help.",
			"de | Hilfe gibt /gm help.",
			"fr | Aide : /gm help",
			"nl | Hulp geeft /gm help.",
			"xx | Type /gm help for help." })
	void languagePicksItsBundleAtTheNextStart(String language, String help) throws Exception {
		StandInServer server = new StandInServer("language-" + language);
		// This first run only creates config.yml, so its language line can be edited before the
		// run that is checked.
		server.run();
		Files.writeString(server.config(),
				Files.readString(server.config()).replace("language: en", "language: " + language));
		// gm a b c is an unknown subcommand answered with the useCmdHelp text; xx has no bundle
		// and is expected to give English.
		assertPrinted(server.run("gm a b c"), help);
		// The second start must not write the default language back over the edited one.
		assertTrue(Files.readString(server.config()).contains("language: " + language));
	}

	@Test
	void everyBundleHoldsEveryKey() {
		for (ResourceBundle bundle : List.of(new German(), new French(), new Dutch())) {
			assertEquals(new English().keySet(), bundle.keySet(), bundle.getClass().getSimpleName());
		}
	}

	@Test
	void helpUsageVersionAndUnknownWords() throws Exception {
		// Trace: gm help is expected to print the first eleven lines, ending with the three
		// all-target lines; then gm info, gm get and gm all each print their usage, gm version the
		// version, and gm a b c the help hint.
		String output = new StandInServer("help").run("gm help", "gm info", "gm get", "gm all", "gm version",
				"gm a b c");
		assertPrinted(output,
				"Change a gamemode: /gm [target] [mode]",
				"Check gamemodes: /gm info <target/gamemode>",
				"Check gamemodes: /gm get <target/gamemode>",
				"Check gamemodes: /gm get all",
				"Change every player's gamemode: /gm all <mode>",
				"Change yourself or a player to Survival: /gms [target]",
				"Change yourself or a player to Creative: /gmc [target]",
				"Change yourself or a player to Adventure: /gma [target]",
				"Change every player to Survival, with all as the target: /gms [target]",
				"Change every player to Creative, with all as the target: /gmc [target]",
				"Change every player to Adventure, with all as the target: /gma [target]",
				"Check gamemodes: /gm info <target/gamemode>",
				"Check gamemodes: /gm get <target/gamemode>",
				"Change every player's gamemode: /gm all <mode>",
				"ChangeGameMode: 1.0",
				"Type /gm help for help.");
	}
}
