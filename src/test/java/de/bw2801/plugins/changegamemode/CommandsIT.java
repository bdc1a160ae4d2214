/*
 * Starts a fresh StandInServer per test, types join lines and commands as named players or as the
 * console, and checks with assertPrinted that the expected lines come out together and in order.
 * Players join in survival holding only the listed permissions, while the console holds all;
 * runWithConfig writes config.yml first to change mode values, the login mode or debug mode. Each
 * run name is also the folder under target/it that is wiped and reused.
 */
package de.bw2801.plugins.changegamemode;

import static de.bw2801.plugins.changegamemode.StandInServer.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Jobs 5 to 12 and 14: the commands and the mode on join, typed by players joined with chosen permissions. */
class CommandsIT {

	/**
	 * Bob may change his own mode between survival and creative but holds no adventure,
	 * other-player, info or login permission.
	 */
	private static final String BOB = "join Bob cgm.change cgm.change.survival cgm.change.creative";

	private static String run(String name, String... lines) throws Exception {
		return new StandInServer(name).run(lines);
	}

	private static String runWithConfig(String name, String config, String... lines) throws Exception {
		StandInServer server = new StandInServer(name);
		server.writeConfig(config);
		return server.run(lines);
	}

	@Test
	void gmTogglesOwnModeByPermissionsHeld() throws Exception {
		// Trace: Bob starts in Survival, the first gm takes him to Creative and the second back to
		// Survival; the bare console gm is refused, and so is Carl, who holds cgm.change but no
		// mode permission.
		String output = run("gm", BOB, "join Carl cgm.change", "Bob: gm", "Bob: gm", "gm", "Carl: gm");
		assertPrinted(output,
				"[Bob] Bob, your gamemode is now Creative.",
				"[Bob] Bob, your gamemode is now Survival.",
				"The console can't change its own gamemode.",
				"[Carl] You don't have permission to change your gamemode.");
	}

	@Test
	void gmNumberSetsOwnMode() throws Exception {
		String output = run("gm-number", BOB, "Bob: gm 1", "Bob: gm 1", "Bob: gm 9");
		assertPrinted(output,
				"[Bob] Bob, your gamemode is now Creative.",
				"[Bob] Bob, you are already in Creative.",
				"[Bob] 9 is no gamemode value.");
	}

	@Test
	void eachValueChecksThePermissionOfItsOwnMode() throws Exception {
		// Sue holds only the survival permission, so the test expects gm 1 and gm Sue 2 to be
		// answered as if 1 and 2 were no mode values.
		String output = run("value-permissions", "join Cid cgm.change cgm.change.creative",
				"join Ada cgm.change cgm.change.adventure", "join Sue cgm.change cgm.change.survival",
				"Cid: gm 1", "Ada: gm Ada 2", "Sue: gm 1", "Sue: gm Sue 2");
		assertPrinted(output,
				"[Cid] Cid, your gamemode is now Creative.",
				"[Ada] Ada, your gamemode is now Adventure.",
				"[Sue] 1 is no gamemode value.",
				"[Sue] 2 is no gamemode value.");
	}

	@Test
	void configuredValuesNameTheModes() throws Exception {
		// With survival 5, creative 6 and adventure 7, gm 6 gives Creative, gm 5 Survival, and the
		// old value 1 no longer names a mode.
		String output = runWithConfig("values", "config: {gamemodes: {values: {survival: 5, creative: 6, adventure: 7}}}\n",
				BOB, "Bob: gm 6", "Bob: gm 5", "Bob: gm 1", "gm get 6");
		assertPrinted(output,
				"[Bob] Bob, your gamemode is now Creative.",
				"[Bob] Bob, your gamemode is now Survival.",
				"[Bob] 1 is no gamemode value.",
				"Players in Creative:");
	}

	@Test
	void equalValuesAreRefused() throws Exception {
		String output = runWithConfig("equal-values", "config: {gamemodes: {values: {survival: 1, creative: 1}}}\n",
				BOB, "Bob: gm 1");
		assertPrinted(output, "[Bob] An error occured checking values. Check console for more informations.",
				"An error occured checking values. You cannot use the same values for different gamemodes.");
	}

	@Test
	void gmPlayerCyclesAnotherPlayersMode() throws Exception {
		// gm bob finds Bob though the case differs; the console's changes run Creative, Adventure,
		// Survival, and when Bob names himself the own-mode message is printed instead.
		String output = run("gm-player", BOB, "gm Bob", "gm bob", "gm Bob", "Bob: gm Bob");
		assertPrinted(output,
				"[Bob] Your gamemode has been changed to Creative.",
				"Changed the gamemode of Bob to Creative.",
				"[Bob] Your gamemode has been changed to Adventure.",
				"Changed the gamemode of Bob to Adventure.",
				"[Bob] Your gamemode has been changed to Survival.",
				"Changed the gamemode of Bob to Survival.",
				"[Bob] Bob, your gamemode is now Creative.");
	}

	@Test
	void gmPlayerRefusesWithoutPermissionDisallowedAndUnknownPlayers() throws Exception {
		String output = run("gm-player-refused", BOB, "join Dave cgm.change.disallow", "Bob: gm Dave",
				"gm Dave", "gm Nobody");
		assertPrinted(output,
				"[Bob] You don't have permission to change other players' gamemodes.",
				"The gamemode of Dave can't be changed.",
				"Player Nobody is not online.");
	}

	@Test
	void debugModePrintsTheException() throws Exception {
		// With debug on, gm Nobody is expected to print the failed number parse of Nobody right
		// after the debug tag.
		assertPrinted(runWithConfig("debug", "config: {debug-mode: {enabled: true}}\n", "gm Nobody"),
				"[CGM DEBUGMODE]", "java.lang.NumberFormatException: For input string: \"Nobody\"");
	}

	@Test
	void gmPlayerNumberSetsAPlayersMode() throws Exception {
		// Alice holds only cgm.change.other, yet sets Bob to Creative; gm Bob one is expected to
		// print the no-value line and then the usage.
		String output = run("gm-player-number", BOB, "join Alice cgm.change.other", "Alice: gm Bob 1",
				"Alice: gm Bob 1", "Bob: gm Bob 0", "Alice: gm Bob one");
		assertPrinted(output,
				"[Bob] Your gamemode has been changed to Creative.",
				"[Alice] Changed the gamemode of Bob to Creative.",
				"[Alice] Bob is already in Creative.",
				"[Bob] Bob, your gamemode is now Survival.",
				"[Alice] one is no gamemode value.",
				"[Alice] Change a gamemode: /gm [target] [mode]");
	}

	@Test
	void infoAndGetTellModesToThoseHoldingCgmInfo() throws Exception {
		// A player in a get listing is shown as name and value, Bob (1); gm info and gm get with
		// an unknown name print their usage lines.
		String output = run("info", BOB, "join Carl", "Bob: gm 1", "gm info Bob", "gm get 1", "gm info nobody",
				"gm get nobody", "Carl: gm get Bob");
		assertPrinted(output,
				"Bob is in Creative.",
				"Players in Creative:",
				"Bob (1)",
				"Check gamemodes: /gm info <target/gamemode>",
				"Check gamemodes: /gm get <target/gamemode>",
				"[Carl] You don't have permission to check gamemodes.");
	}

	@Test
	void getAllListsEveryPlayersMode() throws Exception {
		// Players are expected in the order they joined, Bob then Carl.
		assertPrinted(run("get-all", BOB, "join Carl", "Bob: gm 1", "gm get all"),
				"Online players and their gamemodes:", "Bob (1)", "Carl (0)");
	}

	@Test
	void allNumberChangesEveryoneButDisallowedPlayers() throws Exception {
		// Dave, holding cgm.change.disallow, is listed under the header with his value, after the
		// notices of the players who were changed.
		String output = run("all", BOB, "join Dave cgm.change.disallow", "gm all 2", "gm info Bob", "gm all two");
		assertPrinted(output,
				"Changing the gamemode of every player to Adventure.",
				"These players' gamemodes can't be changed:",
				"[Bob] Your gamemode has been changed to Adventure.",
				"Dave (0)",
				"Bob is in Adventure.",
				"two is no gamemode value.");
	}

	@Test
	void gmsGmcGmaSetOwnNamedOrEveryPlayersMode() throws Exception {
		// gms all from the console changes Carl too, though he holds no permissions, and the
		// header is printed even with no player listed under it.
		String output = run("gms-gmc-gma", BOB, "join Carl", "Bob: gmc", "Bob: gmc", "gma Bob", "gmc Nobody",
				"gms all", "gm get all");
		assertPrinted(output,
				"[Bob] Bob, your gamemode is now Creative.",
				"[Bob] Bob, you are already in Creative.",
				"[Bob] Your gamemode has been changed to Adventure.",
				"Changed the gamemode of Bob to Adventure.",
				"Player Nobody is not online.",
				"Changing the gamemode of every player to Survival.",
				"These players' gamemodes can't be changed:",
				"[Bob] Your gamemode has been changed to Survival.",
				"[Carl] Your gamemode has been changed to Survival.",
				"Online players and their gamemodes:",
				"Bob (0)",
				"Carl (0)");
	}

	@ParameterizedTest
	@CsvSource({ "1, Creative", "0, Survival", "2, Adventure" })
	void joiningPlayerGetsTheLoginMode(int mode, String name) throws Exception {
		// The mode goes into the run name so each case gets its own folder.
		String output = runWithConfig("login-" + mode, "config: {gamemodes: {change-on-login: {mode: " + mode + "}}}\n",
				"join Eve cgm.change.login", "gm info Eve");
		assertPrinted(output, "[Eve] Your gamemode has been set to " + name + " on login.", "Eve is in " + name + ".");
	}

	@Test
	void loginModeNeedsItTurnedOnAndCgmChangeLogin() throws Exception {
		String output = runWithConfig("login-off", "config: {gamemodes: {change-on-login: {enabled: false}}}\n",
				"join Eve cgm.change.login");
		assertFalse(output.contains("on login"), output);
		// The default config turns change-on-login on, so Eve stays in Survival here only because
		// she lacks cgm.change.login.
		output = run("login-no-permission", "join Eve cgm.change", "gm info Eve");
		assertPrinted(output, "Eve is in Survival.");
		assertFalse(output.contains("on login"), output);
	}
}
