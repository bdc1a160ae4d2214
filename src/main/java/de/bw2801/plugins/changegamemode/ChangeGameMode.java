/*
 * A Bukkit plugin that switches players between survival, creative and adventure through the /gm,
 * /gms, /gmc and /gma commands, can force a mode when a player joins, and on startup can ask a
 * remote endpoint whether a newer build exists and download it. onEnable runs the update check
 * first, then loadConfig, which writes config defaults and picks the ResourceBundle that every
 * later message is read from, and only then registers the join listener. onCommand dispatches on
 * the command name, the argument count and the first argument, and re-reads the three configured
 * mode numbers from config on every call. All text sent to players comes from the shared bundle,
 * with <player>, <gamemode>, <number> and <command> placeholders filled in by String.replaceAll.
 */
package de.bw2801.plugins.changegamemode;

import de.bw2801.plugins.changegamemode.lang.Dutch;
import de.bw2801.plugins.changegamemode.lang.English;
import de.bw2801.plugins.changegamemode.lang.French;
import de.bw2801.plugins.changegamemode.lang.German;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ResourceBundle;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin main class is also its own event listener, so one instance owns the config, the
 * language bundle and the join handler.
 */
public class ChangeGameMode extends JavaPlugin implements Listener {

	/**
	 * Assigned once in loadConfig and read by onCommand and onPlayerJoin. It is null until
	 * loadConfig has run, so no code that formats a message may run before that.
	 */
	private ResourceBundle language;

	@Override
	public void onDisable() {
		// Printing this uses the plugin's toString, the same name-and-version string that
		// checkVersion and the version subcommand strip down to the bare version.
		System.out.println(this + " disabled!");
	}

	@Override
	public void onEnable() {
		// This runs before loadConfig, so the autoupdate flags are read before the addDefault
		// calls there have registered any defaults for them.
		checkVersion();
		// This must come before event registration and before any command runs, because it sets
		// the language bundle that every message depends on.
		loadConfig();

		// Registering only after loadConfig ensures that language is already set when the first
		// PlayerJoinEvent reaches onPlayerJoin.
		getServer().getPluginManager().registerEvents(this, this);

		System.out.println(this + " enabled!");
	}

	/**
	 * Reads three lines from the update endpoint, compares the first with this plugin's own
	 * version and prints a coloured console banner. If they differ and download is enabled, it
	 * saves the linked jar into the plugins folder. Every failure, from a network error to a short
	 * reply or a bad file name, lands in the single catch below and prints the same "Could not
	 * check Version" banner, so the method never throws into onEnable.
	 */
	public void checkVersion() {
		// With the check flag false, nothing is contacted and nothing is printed.
		if (getConfig().getBoolean("config.autoupdate.check")) {
			// Declared outside the try so that the finally block can close it on every path.
			BufferedReader buffer = null;
			try {
				final URL url = new URL("http://updates.example/cgm/version.php?p=cgm");

				// openConnection does not connect yet; the network request happens on the
				// getInputStream call below, and any failure there goes to the catch.
				final URLConnection urlc = url.openConnection();

				// The reply is decoded as UTF-8 ("UTF8" is an alias Java accepts for that charset)
				// and read line by line.
				buffer = new BufferedReader(
						new InputStreamReader(urlc.getInputStream(), "UTF8"));
				// The empty-string initial values are always replaced by readLine results, which
				// can be null.
				String version = "";
				String link = "";
				String date = "";

				// Reads the version, the link and the date lines in that order; the loop with its
				// index tests is the same as three readLine calls one after another. If the stream
				// ends early, readLine returns null, so a one-line reply leaves link and date
				// null.
				for (int i = 0; i < 3; i++) {
					if (i == 0) {
						version = buffer.readLine();
					} else if (i == 1) {
						link = buffer.readLine();
					} else if (i == 2) {
						date = buffer.readLine();
					}
				}

				// toString gives the plugin's full name, and stripping "ChangeGameMode v" leaves
				// only the version text. Any difference at all counts as an update, including a
				// remote version that is older. A null version from an empty reply throws here and
				// is reported through the catch.
				if (!version.equals(
						toString().replaceAll("ChangeGameMode v", ""))) {

					// The \033[...m sequences are ANSI colour escapes: 33 makes the console text
					// yellow, and the closing 37 sets it back to white.
					System.out.println(
							"\n\033[33m" + "=========ChangeGameMode=========\n"
									+ "\033[33m" + "Last updated: " + date
									+ "\n" + "\033[33m" + "Latest Version: "
									+ version + "\n" + "\033[33m"
									+ "Download: " + link + "\n"
									+ "\033[33m" + "============================\033[37m");

					// Downloading is a second opt-in; with only the check enabled, the banner
					// above is the only effect.
					if (getConfig()
							.getBoolean("config.autoupdate.download")) {

						System.out.println("[ChangeGameMode] \033[33m"
								+ "Downloading latest version...\033[37m");

						// The relative path resolves against the server's working directory, where
						// Bukkit's plugins folder normally sits.
						final File pluginsDir = new File("plugins");
						// The remote version text becomes part of the file name. For example, a
						// version of "2.0" gives plugins/ChangeGameMode-dwnl-2.0.jar next to the
						// running jar.
						final File target = new File(pluginsDir,
								"ChangeGameMode-dwnl-" + version + ".jar");
						// Comparing canonical paths requires the jar to land directly inside the
						// plugins folder. A version containing a path separator or ".." resolves
						// to a different parent, and the IOException ends the method through the
						// catch before any bytes are fetched.
						if (!pluginsDir.getCanonicalFile().equals(
								target.getCanonicalFile().getParentFile())) {
							throw new IOException(
									"Invalid version name: " + version);
						}

						// The second reply line is used as the download address; a null or
						// malformed link throws here and is reported as a failed check.
						final URL website = new URL(link);
						// Try-with-resources closes both the network channel and the file stream,
						// even if the copy throws.
						try (final ReadableByteChannel rbc = Channels
								.newChannel(website.openStream());
								final FileOutputStream fos = new FileOutputStream(
										target)) {
							// One transferFrom call copies at most 1 << 24 = 16,777,216 bytes (16
							// MiB), written from file position 0.
							fos.getChannel().transferFrom(rbc, 0, 1 << 24);
						}

						// The new jar is only written next to the running one; nothing here loads
						// it or removes the old file.
						System.out.println("[ChangeGameMode] \033[32m"
								+ "Latest version downloaded. Please stop the server and remove the old version. Then restart.\033[37m");
					}
				} else {
					// Reached only when the remote version string equals the local one exactly.
					System.out.println("\n\033[32m"
							+ "=========ChangeGameMode=========\n" + "\033[32m"
							+ "You are using the lastest" + "\n" + "\033[32m"
							+ "Version." + "\n" + "\033[32m"
							+ "============================\033[37m");
				}
			} catch (final Exception ex) {
				// Catches every Exception, so network, parsing and path errors all produce this
				// same red banner, with no detail about the cause.
				System.out.println(
						"\n\033[31m" + "=========ChangeGameMode=========\n"
								+ "\033[31m" + "Could not check Version."
								+ "\n" + "\033[31m"
								+ "============================\033[37m");
			} finally {
				// Closing runs after success too, and an IOException from close is swallowed
				// because the check has already finished.
				try {
					if (buffer != null) {
						buffer.close();
					}
				} catch (final IOException ex) {
				}
			}
		}
	}

	/** Commands **/
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		// Bukkit calls this for every command the plugin declares. The outer try covers reading
		// the mode numbers and the duplicate check. The inner try below wraps all command
		// handling, so an exception there is printed only in debug mode and the sender gets no
		// reply. Apart from the duplicate check, every path returns true, so Bukkit never adds the
		// plugin.yml usage text.
		try {
			// Overview Gamemodes
			int surv = getConfig().getInt("config.gamemodes.values.survival");
			// These are the numbers players type, as in "/gm 1". The defaults 0, 1 and 2 follow
			// the survival, creative, adventure order, but any three distinct integers work,
			// because every comparison below is made against these variables.
			int crea = getConfig().getInt("config.gamemodes.values.creative");
			int adv = getConfig().getInt("config.gamemodes.values.adventure");

			// Check values
			if (surv == crea || surv == adv || crea == adv) {
				// Equal values would let one typed number match two modes, so the whole command is
				// refused. For example, survival and creative both set to 1 fails here for every
				// /gm, /gms, /gmc and /gma call.
				sender.sendMessage(ChatColor.RED
						+ "An error occured checking values. Check console for more informations.");
				// The sender gets a short notice, and the reason goes only to the console.
				System.out
						.println("An error occured checking values. You cannot use the same values for different gamemodes.");
				// Returning false also makes Bukkit show the command's usage text from plugin.yml.
				return false;
			}

			// Everything inside is caught at the bottom and only logged in debug mode. That
			// includes a MissingResourceException, which ResourceBundle.getString throws when the
			// bundle lacks a key.
			try {
				/*** CGM PREFIX ***/

				if (cmd.getName().equalsIgnoreCase("gm")) {

					// Change own gamemode
					if (args.length == 0) {

						// Player
						if (sender instanceof Player) {
							// With no arguments, /gm cycles the player's own mode. Survival goes
							// to creative, or to adventure when only that permission is held.
							// Creative goes to survival, or else adventure. Any other mode goes to
							// survival, or else creative.
							Player p = (Player) sender;

							// Permission: cgm.change
							if (sender.hasPermission("cgm.change")) {

								// Change from Survival
								if (p.getGameMode() == GameMode.SURVIVAL) {

									// Permission: cgm.change.creative
									if (p.hasPermission(
											"cgm.change.creative")) {

										// CREATIVE MODE
										p.setGameMode(GameMode.CREATIVE);
										// Fills the <gamemode> and <player> placeholders of
										// changedGamemode, wrapping each value in gold and
										// returning to white after it.
										sender.sendMessage(
												language.getString(
														"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeCreative")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));

									} else if (p.hasPermission(
											"cgm.change.adventure")) {

										// ADVENTURE MODE
										p.setGameMode(GameMode.ADVENTURE);
										// Reached from survival only when cgm.change.creative is
										// missing, so adventure is the fallback target.
										sender.sendMessage(
												language.getString(
														"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeAdventure")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));

									} else {
										// Holding cgm.change without either target permission
										// changes nothing and only shows the permission error.
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
									}

									// Change from Creative
								} else if (p.getGameMode() == GameMode.CREATIVE) {
									// Permission: cgm.change.survival
									if (p.hasPermission(
											"cgm.change.survival")) {

										// SURVIVAL MODE
										p.setGameMode(GameMode.SURVIVAL);
										// From creative, survival is tried first and adventure
										// second.
										sender.sendMessage(
												language.getString(
														"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeSurvival")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));

									} else if (p.hasPermission(
											"cgm.change.adventure")) {

										// ADVENTURE MODE
										p.setGameMode(GameMode.ADVENTURE);
										sender.sendMessage(
												language.getString(
														"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeAdventure")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));

									} else {
										// Neither cgm.change.survival nor cgm.change.adventure is
										// held, so the creative player stays as they are.
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
									}

									// Change from Adventure
								} else {

									// Permission: cgm.change.survival
									if (p.hasPermission(
											"cgm.change.survival")) {

										// SURVIVAL MODE
										p.setGameMode(GameMode.SURVIVAL);
										// This final branch is reached for any mode other than
										// survival and creative, and such a player is moved to
										// survival when permitted.
										sender.sendMessage(
												language.getString(
														"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeSurvival")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));

									} else if (p.hasPermission(
											"cgm.change.creative")) {

										// CREATIVE MODE
										p.setGameMode(GameMode.CREATIVE);
										// Without cgm.change.survival, a player outside survival
										// and creative is sent to creative instead.
										sender.sendMessage(
												language.getString(
														"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeCreative")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));

									} else
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
								}

							} else {
								// Without cgm.change, the per-mode permissions are never checked.
								sender.sendMessage(ChatColor.RED
										+ language.getString("permChangeGamemode"));
							}

							// Console
						} else {
							// A console sender has no mode of its own, so it only gets the
							// errChangeGamemode text.
							sender.sendMessage(ChatColor.RED
									+ language.getString("errChangeGamemode"));
						}

						// Change gamemodes manually
					} else if (args.length == 1 && !args[0].equals("help")
							&& !args[0].equals("version")
							&& !args[0].equals("info")
							&& !args[0].equals("get")
							&& !args[0].equals("all")) {

						// A single argument that is not a reserved word is tried first as a mode
						// number. If that parse fails, the catch below treats it as a player name.
						// For example, with the default values "/gm 2" selects adventure, while
						// "/gm someName" looks up that player.
						try {

							// Change gamemodes manually
							int gameMode = Integer.parseInt(args[0]);

							// Player
							if (sender instanceof Player) {

								// Only players reach this branch; the console gets the text
								// printed further down.
								Player p = (Player) sender;

								// Permission: cgm.change
								if (sender.hasPermission("cgm.change")) {

									// A number selects a mode only if the sender also holds that
									// mode's permission. Otherwise the test falls through to the
									// next mode and finally to errNoValue. So a player without
									// cgm.change.creative who types the creative number sees the
									// invalid-value message, not a permission error.
									if (gameMode == surv
											&& p.hasPermission(
													"cgm.change.survival")) {
										// Only a player currently in creative or adventure is
										// switched. A player already in survival, or in any other
										// mode, gets errAlreadyInGamemode.
										if (p.getGameMode() == GameMode.CREATIVE
												|| p.getGameMode() == GameMode.ADVENTURE) {
											// SURVIVAL MODE
											p.setGameMode(GameMode.SURVIVAL);
											// Same changedGamemode template as the no-argument
											// cycle, here for the explicitly requested mode.
											sender.sendMessage(
													language.getString(
															"changedGamemode")
															.replaceAll(
																	"<gamemode>",
																	ChatColor.GOLD
																			+ language
																					.getString(
																							"modeSurvival")
																			+ ChatColor.WHITE)
															.replaceAll(
																	"<player>",
																	ChatColor.GOLD
																			+ p.getName()
																			+ ChatColor.WHITE));
										} else {
											// The already-in-mode message fills the same two
											// placeholders, shown on a red base.
											sender.sendMessage(ChatColor.RED + language
													.getString("errAlreadyInGamemode")
													.replaceAll("<gamemode>",
															ChatColor.GOLD
																	+ language.getString(
																			"modeSurvival")
																	+ ChatColor.WHITE)
													.replaceAll("<player>",
															ChatColor.GOLD
																	+ p.getName()
																	+ ChatColor.WHITE));
										}

									} else if (gameMode == crea && p
											.hasPermission("cgm.change.creative")) {
										// The creative number switches only players currently in
										// survival or adventure.
										if (p.getGameMode() == GameMode.SURVIVAL
												|| p.getGameMode() == GameMode.ADVENTURE) {
											// CREATIVE MODE
											p.setGameMode(GameMode.CREATIVE);
											sender.sendMessage(
													language.getString(
															"changedGamemode")
															.replaceAll(
																	"<gamemode>",
																	ChatColor.GOLD
																			+ language
																					.getString(
																							"modeCreative")
																			+ ChatColor.WHITE)
															.replaceAll(
																	"<player>",
																	ChatColor.GOLD
																			+ p.getName()
																			+ ChatColor.WHITE));
										} else {
											sender.sendMessage(ChatColor.RED + language
													.getString("errAlreadyInGamemode")
													.replaceAll("<gamemode>",
															ChatColor.GOLD
																	+ language.getString(
																			"modeCreative")
																	+ ChatColor.WHITE)
													.replaceAll("<player>",
															ChatColor.GOLD
																	+ p.getName()
																	+ ChatColor.WHITE));
										}

									} else if (gameMode == adv && p
											.hasPermission("cgm.change.adventure")) {
										// The adventure number switches only players currently in
										// survival or creative.
										if (p.getGameMode() == GameMode.SURVIVAL
												|| p.getGameMode() == GameMode.CREATIVE) {
											// ADVENTURE MODE
											p.setGameMode(GameMode.ADVENTURE);
											sender.sendMessage(
													language.getString(
															"changedGamemode")
															.replaceAll(
																	"<gamemode>",
																	ChatColor.GOLD
																			+ language
																					.getString(
																							"modeAdventure")
																			+ ChatColor.WHITE)
															.replaceAll(
																	"<player>",
																	ChatColor.GOLD
																			+ p.getName()
																			+ ChatColor.WHITE));
										} else {
											sender.sendMessage(ChatColor.RED + language
													.getString("errAlreadyInGamemode")
													.replaceAll("<gamemode>",
															ChatColor.GOLD
																	+ language.getString(
																			"modeAdventure")
																	+ ChatColor.WHITE)
													.replaceAll("<player>",
															ChatColor.GOLD
																	+ p.getName()
																	+ ChatColor.WHITE));
										}

									} else {
										// Reached for a number that matches none of the three
										// configured values, or for one whose permission is
										// missing; the parsed number is echoed back.
										sender.sendMessage(ChatColor.RED + language
												.getString("errNoValue")
												.replaceAll("<number>",
														gameMode + ""));

									}

								} else {
									// Lacking cgm.change blocks every numeric switch before the
									// number is checked.
									sender.sendMessage(ChatColor.RED + language
											.getString("permChangeGamemode"));
								}

							} else {
								// For a console sender this text goes to standard output rather
								// than back to the sender.
								System.out.println(ChatColor.RED + language
										.getString("errChangeGamemode"));
							}

						} catch (NumberFormatException e) {

							// A failed parse is the normal route for a player name, so its stack
							// trace is printed only in debug mode.
							if (getConfig().getBoolean(
									"config.debug-mode.enabled")) {
								System.out.println("[CGM DEBUGMODE]");
								e.printStackTrace();
							}

							// Change gamemodes from others
							try {
								// getPlayer returns null when no online player matches the name.
								Player target = getServer().getPlayer(args[0]);

								// A name that resolves to the sender repeats the no-argument
								// cycle. A null target fails this test and goes to the
								// other-player branch, where the first call on target throws and
								// the catch reports errNoPlayer.
								if (target == sender
										&& sender instanceof Player) {

									// Same cycle and permission order as /gm with no arguments.
									Player p = (Player) sender;

									// Permission: cgm.change
									if (sender.hasPermission("cgm.change")) {

										// Change from Survival
										if (p.getGameMode() == GameMode.SURVIVAL) {

											// Permission: cgm.change.creative
											if (p.hasPermission(
													"cgm.change.creative")) {

												// CREATIVE MODE
												p.setGameMode(GameMode.CREATIVE);
												// Survival to creative is preferred; adventure is
												// used only when the creative permission is missing.
												sender.sendMessage(
														language.getString(
																"changedGamemode")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeCreative")
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ p.getName()
																				+ ChatColor.WHITE));

											} else if (p.hasPermission(
													"cgm.change.adventure")) {

												// ADVENTURE MODE
												p.setGameMode(
														GameMode.ADVENTURE);
												sender.sendMessage(
														language.getString(
																"changedGamemode")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeAdventure")
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ p.getName()
																				+ ChatColor.WHITE));

											} else {
												// Neither permission is held, so the sender's mode
												// is unchanged.
												sender.sendMessage(
														ChatColor.RED
																+ language.getString(
																		"permChangeGamemode"));
											}
										} else if (p.getGameMode() == GameMode.CREATIVE) {

											// Permission: cgm.change.survival
											if (p.hasPermission(
													"cgm.change.survival")) {

												// SURVIVAL MODE
												p.setGameMode(GameMode.SURVIVAL);
												sender.sendMessage(
														language.getString(
																"changedGamemode")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeSurvival")
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ p.getName()
																				+ ChatColor.WHITE));

											} else if (p.hasPermission(
													"cgm.change.adventure")) {

												// ADVENTURE MODE
												p.setGameMode(
														GameMode.ADVENTURE);
												sender.sendMessage(
														language.getString(
																"changedGamemode")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeAdventure")
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ p.getName()
																				+ ChatColor.WHITE));

											} else {
												sender.sendMessage(
														ChatColor.RED
																+ language.getString(
																		"permChangeGamemode"));
											}

											// Change from Adventure
										} else {

											// Permission: cgm.change.survival
											if (p.hasPermission(
													"cgm.change.survival")) {

												// SURVIVAL MODE
												p.setGameMode(GameMode.SURVIVAL);
												sender.sendMessage(
														language.getString(
																"changedGamemode")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeSurvival")
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ p.getName()
																				+ ChatColor.WHITE));

											} else if (p.hasPermission(
													"cgm.change.creative")) {

												// CREATIVE MODE
												p.setGameMode(GameMode.CREATIVE);
												sender.sendMessage(
														language.getString(
																"changedGamemode")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeCreative")
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ p.getName()
																				+ ChatColor.WHITE));

											} else {
												sender.sendMessage(
														ChatColor.RED
																+ language.getString(
																		"permChangeGamemode"));
											}

										}
									} else {
										// Without cgm.change, naming yourself is refused exactly
										// like the bare command.
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
									}
									// Other Players
								} else {

									// Permission: cgm.change.other
									if (sender.hasPermission(
											"cgm.change.other")) {

										// Players holding cgm.change.disallow are protected from
										// changes by others, and the sender sees errNotChangeable
										// instead.
										if (!target.hasPermission(
												"cgm.change.disallow")) {

											// Target already has survival
											// mode
											if (target
													.getGameMode() == GameMode.SURVIVAL) {
												// Another player's mode cycles survival to creative,
												// creative to adventure and anything else to
												// survival. Only cgm.change.other is checked, with
												// no per-mode permissions.
												target.setGameMode(
														GameMode.CREATIVE);
												// Here ChatColor.WHITE is appended after the whole
												// message, not right after the mode name.
												target.sendMessage(language
														.getString("changedGamemodeByOther")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeCreative"))
														+ ChatColor.WHITE);
												// The sender gets a separate confirmation naming the
												// target and the new mode.
												sender.sendMessage(
														language.getString(
																"changedOthersGamemode")
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ target.getName()
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeCreative"))
																+ ChatColor.WHITE);

												// Target already has
												// creative mode
											} else if (target
													.getGameMode() == GameMode.CREATIVE) {
												// Creative moves on to adventure in this cycle, not
												// back to survival as in the self cycle.
												target.setGameMode(
														GameMode.ADVENTURE);
												target.sendMessage(language
														.getString("changedGamemodeByOther")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeAdventure"))
														+ ChatColor.WHITE);
												sender.sendMessage(
														language.getString(
																"changedOthersGamemode")
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ target.getName()
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeAdventure"))
																+ ChatColor.WHITE);

												// Else -> change to
												// survival mode
											} else {
												target.setGameMode(
														GameMode.SURVIVAL);
												target.sendMessage(language
														.getString("changedGamemodeByOther")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeSurvival"))
														+ ChatColor.WHITE);
												// The last step of the other-player cycle returns
												// the target to survival.
												sender.sendMessage(
														language.getString(
																"changedOthersGamemode")
																.replaceAll(
																		"<player>",
																		ChatColor.GOLD
																				+ target.getName()
																				+ ChatColor.WHITE)
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeSurvival"))
																+ ChatColor.WHITE);
											}

										} else {
											// The target's name is shown in gold, then the colour
											// returns to red for the rest of the error.
											sender.sendMessage(ChatColor.RED
													+ language.getString(
															"errNotChangeable")
															.replaceAll(
																	"<player>",
																	ChatColor.GOLD
																			+ target.getName()
																			+ ChatColor.RED));

										}
									} else {
										// A sender with no cgm.change.other cannot touch anyone
										// else, even a player who is not protected.
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeOtherGamemode"));
									}
								}

							} catch (Exception ev) {

								// Catches the NullPointerException from an unknown name along with
								// anything else, and reports every such failure as errNoPlayer
								// with the typed name.
								if (getConfig().getBoolean(
										"config.debug-mode.enabled")) {
									System.out.println("[CGM DEBUGMODE] ");
									ev.printStackTrace();
								}

								sender.sendMessage(ChatColor.RED
										+ language.getString("errNoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD + args[0]
																+ ChatColor.RED));
							}

						}

						// Change gamemode of other Player
					} else if (args.length == 2 && !args[0].equals("info")
							&& !args[0].equals("get")
							&& !args[0].equals("version")
							&& !args[0].equals("all") && !args[1].equals("all")) {

						// Handles "/gm <name> <mode>"; reserved first words and "all" as the
						// second word are routed to later branches.
						try {

							// The lookup runs before the parse, so an unknown name with a bad
							// number still ends in the NumberFormatException handler below.
							Player target = getServer().getPlayer(args[0]);
							// Unlike the one-argument form, a non-number here is never retried as
							// a name.
							int gameMode = Integer.parseInt(args[1]);

							// When the name is the sender's own, this behaves like "/gm <mode>"
							// for the sender, with the same per-mode permission checks.
							if (target == sender) {
								// Player
								if (sender instanceof Player) {

									Player p = (Player) sender;

									// Permission: cgm.change
									if (sender.hasPermission("cgm.change")) {

										// Number and permission must both match, the same rule as
										// in the one-argument numeric branch.
										if (gameMode == surv
												&& p.hasPermission(
														"cgm.change.survival")) {
											if (p.getGameMode() == GameMode.CREATIVE
													|| p.getGameMode() == GameMode.ADVENTURE) {
												// SURVIVAL MODE
												p.setGameMode(GameMode.SURVIVAL);
												sender.sendMessage(language
														.getString(
																"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeSurvival")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											} else {
												// Requesting the mode you are already in leaves it
												// unchanged and reports errAlreadyInGamemode.
												sender.sendMessage(ChatColor.RED + language
														.getString("errAlreadyInGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeSurvival")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											}

										} else if (gameMode == crea
												&& p.hasPermission(
														"cgm.change.creative")) {
											if (p.getGameMode() == GameMode.SURVIVAL
													|| p.getGameMode() == GameMode.ADVENTURE) {
												// CREATIVE MODE
												p.setGameMode(GameMode.CREATIVE);
												sender.sendMessage(language
														.getString(
																"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeCreative")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											} else {
												sender.sendMessage(ChatColor.RED + language
														.getString("errAlreadyInGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeCreative")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											}

										} else if (gameMode == adv
												&& p.hasPermission(
														"cgm.change.adventure")) {
											if (p.getGameMode() == GameMode.SURVIVAL
													|| p.getGameMode() == GameMode.CREATIVE) {
												// ADVENTURE MODE
												p.setGameMode(
														GameMode.ADVENTURE);
												sender.sendMessage(language
														.getString(
																"changedGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeAdventure")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											} else {
												sender.sendMessage(ChatColor.RED + language
														.getString("errAlreadyInGamemode")
														.replaceAll(
																"<gamemode>",
																ChatColor.GOLD
																		+ language
																				.getString(
																						"modeAdventure")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											}

										} else {
											// Either the number is not one of the configured
											// values or its permission is missing.
											sender.sendMessage(ChatColor.RED + language
													.getString("errNoValue")
													.replaceAll("<number>",
															gameMode + ""));

										}

									} else {
										sender.sendMessage(ChatColor.RED
												+ language.getString(
														"permChangeGamemode"));
									}

								} else {
									// A non-player sender never has a mode of its own to change.
									sender.sendMessage(ChatColor.RED
											+ language.getString(
													"errChangeGamemode"));
								}
								// Other player
							} else if (sender instanceof Player) {

								// Permission: cgm.change.other
								if (sender.hasPermission("cgm.change.other")) {

									// Only player senders reach this other-player branch; a
									// console sender naming someone else matches no branch and
									// gets no reply.
									try {

										// An unknown name leaves target null, so this call throws
										// and the catch below reports errNoPlayer.
										if (!target.hasPermission(
												"cgm.change.disallow")) {

											// The typed number is compared with the configured
											// values directly; no per-mode permissions apply, and
											// cgm.change.other alone is enough.
											if (gameMode == surv) {

												// Target not yet in survival
												// mode
												if (target
														.getGameMode() == GameMode.CREATIVE
														|| target
																.getGameMode() == GameMode.ADVENTURE) {
													// SURVIVAL MODE
													target.setGameMode(
															GameMode.SURVIVAL);
													// The target is told the new mode, and the sender
													// gets its own confirmation next.
													target.sendMessage(language
															.getString("changedGamemodeByOther")
															.replaceAll(
																	"<gamemode>",
																	ChatColor.GOLD
																			+ language
																					.getString(
																							"modeSurvival"))
															+ ChatColor.WHITE);
													sender.sendMessage(
															language.getString(
																	"changedOthersGamemode")
																	.replaceAll(
																			"<player>",
																			ChatColor.GOLD
																					+ target.getName()
																					+ ChatColor.WHITE)
																	.replaceAll(
																			"<gamemode>",
																			ChatColor.GOLD
																					+ language
																							.getString(
																									"modeSurvival"))
																	+ ChatColor.WHITE);
												} else {
													// A target already in the requested mode is left
													// alone, and only the sender is told.
													sender.sendMessage(
															ChatColor.RED
																	+ language.getString(
																			"errPlayerAlreadyInGamemode")
																			.replaceAll(
																					"<player>",
																					ChatColor.GOLD
																							+ target.getName()
																							+ ChatColor.WHITE)
																			.replaceAll(
																					"<gamemode>",
																					ChatColor.GOLD
																							+ language
																									.getString(
																											"modeSurvival"))
																	+ ChatColor.WHITE);
												}

											} else if (gameMode == crea) {

												// Target not yet in creative
												// mode
												if (target
														.getGameMode() == GameMode.SURVIVAL
														|| target
																.getGameMode() == GameMode.ADVENTURE) {
													// CREATIVE MODE
													target.setGameMode(
															GameMode.CREATIVE);
													// Creative is set only for targets in survival or
													// adventure; anyone else falls to the
													// already-in-mode message.
													target.sendMessage(language
															.getString("changedGamemodeByOther")
															.replaceAll(
																	"<gamemode>",
																	ChatColor.GOLD
																			+ language
																					.getString(
																							"modeCreative"))
															+ ChatColor.WHITE);
													sender.sendMessage(
															language.getString(
																	"changedOthersGamemode")
																	.replaceAll(
																			"<player>",
																			ChatColor.GOLD
																					+ target.getName()
																					+ ChatColor.WHITE)
																	.replaceAll(
																			"<gamemode>",
																			ChatColor.GOLD
																					+ language
																							.getString(
																									"modeCreative"))
																	+ ChatColor.WHITE);
												} else {
													sender.sendMessage(
															ChatColor.RED
																	+ language.getString(
																			"errPlayerAlreadyInGamemode")
																			.replaceAll(
																					"<player>",
																					ChatColor.GOLD
																							+ target.getName()
																							+ ChatColor.WHITE)
																			.replaceAll(
																					"<gamemode>",
																					ChatColor.GOLD
																							+ language
																									.getString(
																											"modeCreative"))
																	+ ChatColor.WHITE);
												}

											} else if (gameMode == adv) {

												// Target not yet in adventure
												// mode
												if (target
														.getGameMode() == GameMode.SURVIVAL
														|| target
																.getGameMode() == GameMode.CREATIVE) {
													// ADVENTURE MODE
													target.setGameMode(
															GameMode.ADVENTURE);
													// Adventure is set only for targets in survival or
													// creative.
													target.sendMessage(language
															.getString("changedGamemodeByOther")
															.replaceAll(
																	"<gamemode>",
																	ChatColor.GOLD
																			+ language
																					.getString(
																							"modeAdventure"))
															+ ChatColor.WHITE);
													sender.sendMessage(
															language.getString(
																	"changedOthersGamemode")
																	.replaceAll(
																			"<player>",
																			ChatColor.GOLD
																					+ target.getName()
																					+ ChatColor.WHITE)
																	.replaceAll(
																			"<gamemode>",
																			ChatColor.GOLD
																					+ language
																							.getString(
																									"modeAdventure"))
																	+ ChatColor.WHITE);
												} else {
													sender.sendMessage(
															ChatColor.RED
																	+ language.getString(
																			"errPlayerAlreadyInGamemode")
																			.replaceAll(
																					"<player>",
																					ChatColor.GOLD
																							+ target.getName()
																							+ ChatColor.WHITE)
																			.replaceAll(
																					"<gamemode>",
																					ChatColor.GOLD
																							+ language
																									.getString(
																											"modeAdventure"))
																	+ ChatColor.WHITE);
												}

											} else {
												// The number is wrapped in red codes so that it
												// matches the surrounding red text.
												sender.sendMessage(ChatColor.RED
														+ language.getString(
																"errNoValue")
																.replaceAll(
																		"<number>",
																		ChatColor.RED + ""
																				+ gameMode
																				+ ""
																				+ ChatColor.RED));

											}
										} else {
											sender.sendMessage(ChatColor.RED
													+ language.getString(
															"errNotChangeable").replaceAll(
																	"<player>",
																	ChatColor.GOLD
																			+ target.getName()
																			+ ChatColor.RED));
										}
									} catch (Exception ev) {

										// Only the exception message is printed here, not a stack
										// trace.
										if (getConfig().getBoolean(
												"config.debug-mode.enabled")) {
											System.out.println(
													"[CGM DEBUGMODE] " + ev.getMessage());
										}

										// The typed name is echoed in gold even though the failure
										// may not have come from the lookup.
										sender.sendMessage(ChatColor.RED
												+ language.getString("errNoPlayer")
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ args[0]
																		+ ChatColor.RED));
									}

								} else {
									sender.sendMessage(ChatColor.RED + language
											.getString("permChangeOtherGamemode"));
								}
							}

						} catch (NumberFormatException e) {

							// A non-numeric second argument ends here, whatever the first argument
							// was.
							if (getConfig().getBoolean(
									"config.debug-mode.enabled")) {
								System.out.println(
										"[CGM DEBUGMODE] " + e.getMessage());
							}

							// args[1] is echoed as typed. For example, "/gm someName abc" reports
							// "abc" as an invalid value and then shows the usage line.
							sender.sendMessage(
									ChatColor.RED + language.getString("errNoValue")
											.replaceAll("<number>", args[1]));
							sender.sendMessage(language.getString("useCmdChange")
									.replaceAll("<command>", ChatColor.GOLD
											+ "/gm [target] [mode]" + ChatColor.WHITE));
						}

						// Information
					} else if (args.length == 2 && args[0].equals("info")
							&& !args[0].equals("all")
							&& !args[0].equals("version")) {

						// Permission: cgm.info
						if (sender.hasPermission("cgm.info")) {

							try {
								// "/gm info <x>" first treats x as a player name. If no one
								// matches, target is null and the first getGameMode call throws,
								// sending control to the catch that retries x as a mode number. So
								// an online player whose name is a number such as "1" is reported
								// instead of the mode list.
								Player target = getServer().getPlayer(args[1]);

								// Both lookups use the same name, so this test holds whenever they
								// return the same player.
								if (target == getServer().getPlayer(args[1])) {
									// A player found in a mode other than these three gets no
									// reply.
									if (target.getGameMode() == GameMode.SURVIVAL) {
										sender.sendMessage(language
												.getString("infoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD
																+ target.getName()
																+ ChatColor.WHITE)
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeSurvival")
																+ ChatColor.WHITE));
									} else if (target
											.getGameMode() == GameMode.CREATIVE) {
										sender.sendMessage(language
												.getString("infoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD
																+ target.getName()
																+ ChatColor.WHITE)
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeCreative")
																+ ChatColor.WHITE));
									} else if (target
											.getGameMode() == GameMode.ADVENTURE) {
										sender.sendMessage(language
												.getString("infoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD
																+ target.getName()
																+ ChatColor.WHITE)
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeAdventure")
																+ ChatColor.WHITE));
									}
								}

							} catch (Exception e) {

								// Retries the argument as a mode number: a header naming the mode,
								// then each online player in it.
								try {
									// A non-integer here throws NumberFormatException, which the
									// catch below turns into the usage line.
									int gameMode = Integer.parseInt(args[1]);

									// A number matching no configured value skips the header, and
									// the loop below also prints nothing, so the sender sees no
									// output.
									if (gameMode == surv) {
										sender.sendMessage(language
												.getString("infoShowAll")
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeSurvival")
																+ ChatColor.WHITE));
									} else if (gameMode == crea) {
										sender.sendMessage(language
												.getString("infoShowAll")
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeCreative")
																+ ChatColor.WHITE));
									} else if (gameMode == adv) {
										sender.sendMessage(language
												.getString("infoShowAll")
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeAdventure")
																+ ChatColor.WHITE));
									}
									// Every loaded world is visited, and each online player
									// belongs to one world, so nobody is listed twice.
									for (World world : getServer()
											.getWorlds()) {
										for (Player targ : world
												.getPlayers()) {
											// The mode is chosen by comparing the typed number
											// with the configured values. With the defaults, "/gm
											// info 1" lists creative players, each shown as "name
											// (1)".
											if (gameMode == surv) {
												if (targ
														.getGameMode() == GameMode.SURVIVAL) {
													sender.sendMessage(
															ChatColor.GOLD
																	+ targ.getName()
																	+ ChatColor.WHITE
																	+ " ("
																	+ ChatColor.RED
																	+ gameMode
																	+ ChatColor.WHITE
																	+ ")");
												}
											} else if (gameMode == crea) {
												if (targ
														.getGameMode() == GameMode.CREATIVE) {
													sender.sendMessage(
															ChatColor.GOLD
																	+ targ.getName()
																	+ ChatColor.WHITE
																	+ " ("
																	+ ChatColor.RED
																	+ gameMode
																	+ ChatColor.WHITE
																	+ ")");
												}
											} else if (gameMode == adv) {
												if (targ
														.getGameMode() == GameMode.ADVENTURE) {
													sender.sendMessage(
															ChatColor.GOLD
																	+ targ.getName()
																	+ ChatColor.WHITE
																	+ " ("
																	+ ChatColor.RED
																	+ gameMode
																	+ ChatColor.WHITE
																	+ ")");
												}
											}
										}
									}

								} catch (Exception ev) {

									// Here the argument was neither an online player nor an
									// integer.
									if (getConfig().getBoolean(
											"config.debug-mode.enabled")) {
										System.out.println("[CGM DEBUGMODE] "
												+ ev.getMessage());
									}

									// Shows the usage for the info form.
									sender.sendMessage(
											language.getString("useCmdCheck")
													.replaceAll("<command>",
															ChatColor.GOLD
																	+ "/gm info <target/gamemode>"
																	+ ChatColor.WHITE));
								}
							}
						} else {
							// Both info and get require cgm.info.
							sender.sendMessage(ChatColor.RED
									+ language.getString("permCheckGamemode"));
						}
					} else if (args.length == 2 && args[0].equals("get")
							&& !args[1].equals("all")) {

						if (sender.hasPermission("cgm.info")) {
							try {
								// "/gm get <x>" follows the same steps as info, differing only in
								// the usage text and in logging the first failed lookup in debug
								// mode.
								Player target = getServer().getPlayer(args[1]);
								if (target == getServer().getPlayer(args[1])) {
									if (target.getGameMode() == GameMode.SURVIVAL) {
										sender.sendMessage(language
												.getString("infoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD
																+ target.getName()
																+ ChatColor.WHITE)
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeSurvival")
																+ ChatColor.WHITE));
									} else if (target
											.getGameMode() == GameMode.CREATIVE) {
										sender.sendMessage(language
												.getString("infoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD
																+ target.getName()
																+ ChatColor.WHITE)
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeCreative")
																+ ChatColor.WHITE));
									} else if (target
											.getGameMode() == GameMode.ADVENTURE) {
										sender.sendMessage(language
												.getString("infoPlayer")
												.replaceAll("<player>",
														ChatColor.GOLD
																+ target.getName()
																+ ChatColor.WHITE)
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeAdventure")
																+ ChatColor.WHITE));
									}
								}
							} catch (Exception e) {

								// Unlike info, the failed name lookup is logged before the numeric
								// retry.
								if (getConfig().getBoolean(
										"config.debug-mode.enabled")) {
									System.out.println("[CGM DEBUGMODE] "
											+ e.getMessage());
								}

								try {
									// A non-integer argument ends in the usage message below.
									int gameMode = Integer.parseInt(args[1]);
									if (gameMode == surv) {
										sender.sendMessage(language
												.getString("infoShowAll")
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeSurvival")
																+ ChatColor.WHITE));
									} else if (gameMode == crea) {
										sender.sendMessage(language
												.getString("infoShowAll")
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeCreative")
																+ ChatColor.WHITE));
									} else if (gameMode == adv) {
										sender.sendMessage(language
												.getString("infoShowAll")
												.replaceAll("<gamemode>",
														ChatColor.GOLD
																+ language.getString(
																		"modeAdventure")
																+ ChatColor.WHITE));
									}
									// Same world-by-world listing as the info form.
									for (World world : getServer()
											.getWorlds()) {
										for (Player targ : world
												.getPlayers()) {
											if (gameMode == surv) {
												if (targ
														.getGameMode() == GameMode.SURVIVAL) {
													sender.sendMessage(
															ChatColor.GOLD
																	+ targ.getName()
																	+ ChatColor.WHITE
																	+ " ("
																	+ ChatColor.RED
																	+ gameMode
																	+ ChatColor.WHITE
																	+ ")");
												}
											} else if (gameMode == crea) {
												if (targ
														.getGameMode() == GameMode.CREATIVE) {
													sender.sendMessage(
															ChatColor.GOLD
																	+ targ.getName()
																	+ ChatColor.WHITE
																	+ " ("
																	+ ChatColor.RED
																	+ gameMode
																	+ ChatColor.WHITE
																	+ ")");
												}
											} else if (gameMode == adv) {
												if (targ
														.getGameMode() == GameMode.ADVENTURE) {
													sender.sendMessage(
															ChatColor.GOLD
																	+ targ.getName()
																	+ ChatColor.WHITE
																	+ " ("
																	+ ChatColor.RED
																	+ gameMode
																	+ ChatColor.WHITE
																	+ ")");
												}
											}
										}
									}
								} catch (Exception ev) {

									if (getConfig().getBoolean(
											"config.debug-mode.enabled")) {
										System.out.println("[CGM DEBUGMODE] "
												+ ev.getMessage());
									}

									// The usage line names the get form instead of info.
									sender.sendMessage(
											language.getString("useCmdCheck")
													.replaceAll("<command>",
															ChatColor.GOLD
																	+ "/gm get <target/gamemode>"
																	+ ChatColor.WHITE));
								}
							}
						} else {
							sender.sendMessage(ChatColor.RED
									+ language.getString("permCheckGamemode"));
						}
					} else if (args.length == 2 && args[0].equals("get")
							&& args[1].equals("all")
							&& !args[0].equals("version")) {
						if (sender.hasPermission("cgm.info")) {
							try {
								// Sends the infoAllPlayer header, then one line per online player
								// across every loaded world.
								sender.sendMessage(
										language.getString("infoAllPlayer"));
								for (World world : getServer()
										.getWorlds()) {
									for (Player player : world
											.getPlayers()) {
										// Each entry shows the display name and the server's own
										// GameMode.getValue number, which matches the configured
										// values only while they keep the defaults.
										sender.sendMessage(ChatColor.GOLD
												+ player.getDisplayName()
												+ ChatColor.WHITE
												+ " ("
												+ ChatColor.GOLD
												+ player.getGameMode()
														.getValue()
												+ ChatColor.WHITE + ")");
									}
								}

							} catch (Exception e) {

								// Errors here are printed only in debug mode; the sender just sees
								// a shorter list.
								if (getConfig().getBoolean(
										"config.debug-mode.enabled")) {
									System.out.println(e.getMessage());
								}
							}

						} else {
							sender.sendMessage(ChatColor.RED
									+ language.getString("permCheckGamemode"));
						}

					} else if (args.length == 1 && args[0].equals("help")
							&& !args[0].equals("version")) {
						// Help prints one usage line per subcommand. Every template takes
						// <command>, and the useCmdGM and useCmdGMA ones also take the mode name.
						sender.sendMessage(language.getString("useCmdChange")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gm [target] [mode]" + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdCheck")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gm info <target/gamemode>" + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdCheck")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gm get <target/gamemode>" + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdCheck")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gm get all" + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdChangeAll")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gm all <mode>" + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdGM")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gms [target]" + ChatColor.WHITE)
								.replaceAll("<gamemode>", ChatColor.GOLD
										+ language.getString("modeSurvival") + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdGM")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gmc [target]" + ChatColor.WHITE)
								.replaceAll("<gamemode>", ChatColor.GOLD
										+ language.getString("modeCreative") + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdGM")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gma [target]" + ChatColor.WHITE)
								.replaceAll("<gamemode>", ChatColor.GOLD
										+ language.getString("modeAdventure") + ChatColor.WHITE));
						// The same three shortcut commands are listed again with the useCmdGMA
						// template.
						sender.sendMessage(language.getString("useCmdGMA")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gms [target]" + ChatColor.WHITE)
								.replaceAll("<gamemode>", ChatColor.GOLD
										+ language.getString("modeSurvival") + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdGMA")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gmc [target]" + ChatColor.WHITE)
								.replaceAll("<gamemode>", ChatColor.GOLD
										+ language.getString("modeCreative") + ChatColor.WHITE));
						sender.sendMessage(language.getString("useCmdGMA")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gma [target]" + ChatColor.WHITE)
								.replaceAll("<gamemode>", ChatColor.GOLD
										+ language.getString("modeAdventure") + ChatColor.WHITE));
					} else if (args.length == 1 && args[0].equals("info")
							&& !args[0].equals("version")) {
						// "/gm info" with no target only shows how to use it.
						sender.sendMessage(language.getString("useCmdCheck").replaceAll(
								"<command>", ChatColor.GOLD
										+ "/gm info <target/gamemode>" + ChatColor.WHITE));
					} else if (args.length == 1 && args[0].equals("get")
							&& !args[0].equals("version")) {
						// "/gm get" with no target only shows how to use it.
						sender.sendMessage(language.getString("useCmdCheck").replaceAll(
								"<command>", ChatColor.GOLD
										+ "/gm get <target/gamemode>" + ChatColor.WHITE));
					} else if (args.length == 1 && args[0].equals("all")
							&& !args[0].equals("version")) {
						// "/gm all" without a mode only shows its usage.
						sender.sendMessage(language.getString("useCmdChangeAll")
								.replaceAll("<command>", ChatColor.GOLD
										+ "/gm all <mode>" + ChatColor.WHITE));
					} else if (args.length == 1 && args[0].equals("version")) {
						// Removes "ChangeGameMode v" from the full name, leaving only the version
						// string.
						sender.sendMessage(ChatColor.GOLD + "ChangeGameMode: "
								+ ChatColor.WHITE + toString().replaceAll(
										"ChangeGameMode v", ""));
					} else if (args.length == 2 && args[0].equals("all")
							&& !args[0].equals("version")) {
						// "/gm all <mode>" needs cgm.change.other. Without it, or with a number
						// that matches no configured value, nothing is sent back.
						if (sender.hasPermission("cgm.change.other")) {
							try {
								// A non-integer goes to the catch at the end of this branch.
								int gameMode = Integer.parseInt(args[1]);

								if (gameMode == surv) {
									sender.sendMessage(language.getString("changeAllGamemode")
											.replaceAll("<gamemode>", ChatColor.GOLD
													+ language.getString("modeSurvival")
													+ ChatColor.WHITE));
									// infoChangingDisabled comes before the list of players
									// skipped because they hold cgm.change.disallow.
									sender.sendMessage(
											language.getString("infoChangingDisabled"));
									for (World world : getServer()
											.getWorlds()) {
										for (Player player : world
												.getPlayers()) {
											// Protected players keep their mode and are listed to
											// the sender with their current numeric mode.
											if (!player.hasPermission(
													"cgm.change.disallow")) {
												// Players already in survival are set again and
												// still notified.
												player.setGameMode(
														GameMode.SURVIVAL);
												player.sendMessage(
														language.getString(
																"changedGamemodeByOther")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeSurvival"))
																+ ChatColor.WHITE);
											} else {
												sender.sendMessage(ChatColor.GOLD
														+ player.getDisplayName()
														+ ChatColor.WHITE
														+ " ("
														+ ChatColor.GOLD
														+ player.getGameMode()
																.getValue()
														+ ChatColor.WHITE + ")");
											}
										}
									}
								} else if (gameMode == crea) {
									// The creative branch repeats the survival steps with creative
									// as the target.
									sender.sendMessage(language.getString("changeAllGamemode")
											.replaceAll("<gamemode>", ChatColor.GOLD
													+ language.getString("modeCreative")
													+ ChatColor.WHITE));
									sender.sendMessage(
											language.getString("infoChangingDisabled"));
									for (World world : getServer()
											.getWorlds()) {
										for (Player player : world
												.getPlayers()) {
											if (!player.hasPermission(
													"cgm.change.disallow")) {
												player.setGameMode(
														GameMode.CREATIVE);
												player.sendMessage(
														language.getString(
																"changedGamemodeByOther")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeCreative"))
																+ ChatColor.WHITE);
											} else {
												sender.sendMessage(ChatColor.GOLD
														+ player.getDisplayName()
														+ ChatColor.WHITE
														+ " ("
														+ ChatColor.GOLD
														+ player.getGameMode()
																.getValue()
														+ ChatColor.WHITE + ")");
											}
										}
									}
								} else if (gameMode == adv) {
									// The adventure branch repeats the same steps with adventure
									// as the target.
									sender.sendMessage(language.getString("changeAllGamemode")
											.replaceAll("<gamemode>", ChatColor.GOLD
													+ language.getString("modeAdventure")
													+ ChatColor.WHITE));
									sender.sendMessage(
											language.getString("infoChangingDisabled"));
									for (World world : getServer()
											.getWorlds()) {
										for (Player player : world
												.getPlayers()) {
											if (!player.hasPermission(
													"cgm.change.disallow")) {
												player.setGameMode(
														GameMode.ADVENTURE);
												player.sendMessage(
														language.getString(
																"changedGamemodeByOther")
																.replaceAll(
																		"<gamemode>",
																		ChatColor.GOLD
																				+ language
																						.getString(
																								"modeAdventure"))
																+ ChatColor.WHITE);
											} else {
												sender.sendMessage(ChatColor.GOLD
														+ player.getDisplayName()
														+ ChatColor.WHITE
														+ " ("
														+ ChatColor.GOLD
														+ player.getGameMode()
																.getValue()
														+ ChatColor.WHITE + ")");
											}
										}
									}
								}
							} catch (Exception e) {
								// Catches a failed parse and any error from the loops alike, and
								// always reports args[1] as an invalid value.
								sender.sendMessage(ChatColor.RED + language.getString("errNoValue")
										.replaceAll("<number>", args[1]));
							}
						}
					} else {
						// Any other form, such as three arguments or "/gm version extra", only
						// points to /gm help.
						sender.sendMessage(
								language.getString(
										"useCmdHelp")
										.replaceAll("<command>",
												ChatColor.GOLD + "/gm help" + ChatColor.WHITE));
					}

					/*** CGMS ***/

				} else if (cmd.getName().equalsIgnoreCase("gms")) {

					// Change own gamemode
					if (args.length == 0) {

						// Permission: cgm.change
						if (sender.hasPermission("cgm.change")) {

							// Player
							if (sender instanceof Player) {
								// /gms with no arguments switches the sender to survival unless
								// they are already in it. Unlike /gm, only cgm.change is checked,
								// with no per-mode permission.
								Player p = (Player) sender;

								// Survival Mode
								if (p.getGameMode() != GameMode.SURVIVAL) {
									p.setGameMode(GameMode.SURVIVAL);
									// Any mode other than survival, not only creative or
									// adventure, is switched.
									sender.sendMessage(
											language.getString(
													"changedGamemode").replaceAll("<gamemode>",
															ChatColor.GOLD + language
																	.getString("modeSurvival")
																	+ ChatColor.WHITE)
													.replaceAll("<player>",
															ChatColor.GOLD
																	+ p.getName()
																	+ ChatColor.WHITE));
								} else {
									// A player already in survival gets the red
									// errAlreadyInGamemode message.
									sender.sendMessage(ChatColor.RED + language
											.getString("errAlreadyInGamemode")
											.replaceAll("<gamemode>",
													ChatColor.GOLD
															+ language.getString("modeSurvival")
															+ ChatColor.WHITE)
											.replaceAll("<player>",
													ChatColor.GOLD
															+ p.getName()
															+ ChatColor.WHITE));
								}

							} else {
								// A console sender gets nothing back; the text goes to standard
								// output.
								System.out.println(ChatColor.RED
										+ language.getString("errChangeGamemode"));
							}
						} else {
							sender.sendMessage(ChatColor.RED + language
									.getString("permChangeGamemode"));
						}

					} else if (args.length == 1 && !args[0].equals("version")) {
						// "/gms all" sets every player without cgm.change.disallow to survival;
						// without cgm.change.other nothing is sent. "/gms version" matches no
						// branch and does nothing, and two or more arguments are ignored as well.
						if (args[0].equals("all")) {
							if (sender.hasPermission("cgm.change.other")) {
								// Here the mode name is not followed by a return to white, unlike
								// the /gm all header.
								sender.sendMessage(language.getString("changeAllGamemode")
										.replaceAll("<gamemode>", ChatColor.GOLD
												+ language.getString("modeSurvival")));
								// The names listed after this line are the players skipped for
								// holding cgm.change.disallow.
								sender.sendMessage(language.getString("infoChangingDisabled"));
								for (World world : getServer().getWorlds()) {
									for (Player player : world.getPlayers()) {
										if (!player.hasPermission("cgm.change.disallow")) {
											player.setGameMode(GameMode.SURVIVAL);
											player.sendMessage(language
													.getString("changedGamemodeByOther")
													.replaceAll("<gamemode>",
															ChatColor.GOLD
																	+ language.getString(
																			"modeSurvival"))
													+ ChatColor.WHITE);
										} else {
											// The skipped player's current mode is shown as the
											// server's numeric GameMode value.
											sender.sendMessage(
													ChatColor.GOLD + player.getDisplayName() + ChatColor.WHITE
															+ " (" + ChatColor.GOLD
															+ player.getGameMode().getValue()
															+ ChatColor.WHITE + ")");
										}
									}
								}
							}
						} else {
							// Change gamemodes from others
							try {
								// An unknown name leaves target null, which differs from sender.
								// With cgm.change.other, the setGameMode call throws and the catch
								// reports errNoPlayer. Without that permission, the sender gets
								// the permission error instead.
								Player target = getServer().getPlayer(args[0]);
								// Both lookups use the same name, so this test holds whenever they
								// agree.
								if (target == getServer().getPlayer(args[0])) {
									if (target != sender) {
										// Permission: cgm.change.other
										if (sender.hasPermission("cgm.change.other")) {

											// Only cgm.change.other is checked on this path. The
											// target is set to survival and notified even if
											// already in it.
											target.setGameMode(GameMode.SURVIVAL);
											target.sendMessage(language
													.getString("changedGamemodeByOther")
													.replaceAll("<gamemode>", ChatColor.GOLD
															+ language.getString("modeSurvival"))
													+ ChatColor.WHITE);
											// The sender's confirmation fills <player> and then
											// <gamemode>, and appends white to the whole message.
											sender.sendMessage(
													language.getString("changedOthersGamemode")
															.replaceAll("<player>", ChatColor.GOLD
																	+ target.getName()
																	+ ChatColor.WHITE)
															.replaceAll("<gamemode>",
																	ChatColor.GOLD + language
																			.getString(
																					"modeSurvival"))
															+ ChatColor.WHITE);
										} else {
											// Lacking cgm.change.other stops a change on anyone
											// other than the sender.
											sender.sendMessage(ChatColor.RED + language
													.getString("permChangeOtherGamemode"));
										}

									} else if (sender.hasPermission("cgm.change")) {

										if (sender instanceof Player) {
											// Naming yourself behaves exactly like /gms with no
											// arguments.
											Player p = (Player) sender;

											// Survival Mode
											if (p.getGameMode() != GameMode.SURVIVAL) {
												p.setGameMode(GameMode.SURVIVAL);
												sender.sendMessage(language
														.getString("changedGamemode").replaceAll(
																"<gamemode>",
																ChatColor.GOLD + language
																		.getString("modeSurvival")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											} else {
												sender.sendMessage(
														ChatColor.RED
																+ language.getString(
																		"errAlreadyInGamemode")
																		.replaceAll("<gamemode>",
																				ChatColor.GOLD
																						+ language
																								.getString(
																										"modeSurvival")
																						+ ChatColor.WHITE)
																		.replaceAll("<player>",
																				ChatColor.GOLD
																						+ p.getName()
																						+ ChatColor.WHITE));
											}

										} else {
											System.out.println(ChatColor.RED
													+ language.getString("errChangeGamemode"));
										}
									} else {
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
									}
								}

							} catch (Exception e) {
								// Here the errNoPlayer message ends in white after the name, where
								// the /gm versions return to red.
								sender.sendMessage(
										ChatColor.RED + language.getString("errNoPlayer").replaceAll(
												"<player>", ChatColor.GOLD + args[0] + ChatColor.WHITE));
								// The message is printed only in debug mode, without a stack
								// trace.
								if (getConfig().getBoolean("config.debug-mode.enabled")) {
									System.out.println(e.getMessage());
								}
							}
						}
					}

					/*** CGMC ***/

				} else if (cmd.getName().equalsIgnoreCase("gmc")) {

					// Change own gamemode
					if (args.length == 0) {

						// Permission: cgm.change
						if (sender.hasPermission("cgm.change")) {

							// Player
							if (sender instanceof Player) {
								// /gmc follows the same flow as /gms, with creative as the target
								// mode.
								Player p = (Player) sender;

								// Creative Mode
								if (p.getGameMode() != GameMode.CREATIVE) {
									p.setGameMode(GameMode.CREATIVE);
									sender.sendMessage(
											language.getString(
													"changedGamemode").replaceAll("<gamemode>",
															ChatColor.GOLD + language
																	.getString("modeCreative")
																	+ ChatColor.WHITE)
													.replaceAll("<player>",
															ChatColor.GOLD
																	+ p.getName()
																	+ ChatColor.WHITE));
								} else {
									sender.sendMessage(ChatColor.RED + language
											.getString("errAlreadyInGamemode")
											.replaceAll("<gamemode>",
													ChatColor.GOLD
															+ language.getString("modeCreative")
															+ ChatColor.WHITE)
											.replaceAll("<player>",
													ChatColor.GOLD
															+ p.getName()
															+ ChatColor.WHITE));
								}

							} else {
								System.out.println(ChatColor.RED
										+ language.getString("errChangeGamemode"));
							}
						} else {
							sender.sendMessage(ChatColor.RED + language
									.getString("permChangeGamemode"));
						}

					} else if (args.length == 1 && !args[0].equals("version")) {
						// "/gmc all" moves every player without cgm.change.disallow to creative.
						if (args[0].equals("all")) {
							if (sender.hasPermission("cgm.change.other")) {
								// As in /gms all, the header has no white after the mode name.
								sender.sendMessage(language.getString("changeAllGamemode")
										.replaceAll("<gamemode>", ChatColor.GOLD
												+ language.getString("modeCreative")));
								sender.sendMessage(language.getString("infoChangingDisabled"));
								for (World world : getServer().getWorlds()) {
									for (Player player : world.getPlayers()) {
										if (!player.hasPermission("cgm.change.disallow")) {
											player.setGameMode(GameMode.CREATIVE);
											player.sendMessage(language
													.getString("changedGamemodeByOther")
													.replaceAll("<gamemode>",
															ChatColor.GOLD
																	+ language.getString(
																			"modeCreative"))
													+ ChatColor.WHITE);
										} else {
											sender.sendMessage(
													ChatColor.GOLD + player.getDisplayName() + ChatColor.WHITE
															+ " (" + ChatColor.GOLD
															+ player.getGameMode().getValue()
															+ ChatColor.WHITE + ")");
										}
									}
								}
							}
						} else {
							// Change gamemodes from others
							try {
								// Name handling matches /gms: an unknown name throws on the
								// setGameMode call and ends in errNoPlayer.
								Player target = getServer().getPlayer(args[0]);
								if (target == getServer().getPlayer(args[0])) {
									if (target != sender) {
										// Permission: cgm.change.other
										if (sender.hasPermission("cgm.change.other")) {

											// Only cgm.change.other is checked, and the target is
											// set even if already in creative.
											target.setGameMode(GameMode.CREATIVE);
											target.sendMessage(language
													.getString("changedGamemodeByOther")
													.replaceAll("<gamemode>", ChatColor.GOLD
															+ language.getString("modeCreative"))
													+ ChatColor.WHITE);
											sender.sendMessage(
													language.getString("changedOthersGamemode")
															.replaceAll("<player>", ChatColor.GOLD
																	+ target.getName()
																	+ ChatColor.WHITE)
															.replaceAll("<gamemode>",
																	ChatColor.GOLD + language
																			.getString(
																					"modeCreative"))
															+ ChatColor.WHITE);
										} else {
											sender.sendMessage(ChatColor.RED + language
													.getString("permChangeOtherGamemode"));
										}

									} else if (sender.hasPermission("cgm.change")) {

										if (sender instanceof Player) {
											Player p = (Player) sender;

											// Creative Mode
											if (p.getGameMode() != GameMode.CREATIVE) {
												p.setGameMode(GameMode.CREATIVE);
												sender.sendMessage(language
														.getString("changedGamemode").replaceAll(
																"<gamemode>",
																ChatColor.GOLD + language
																		.getString("modeCreative")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											} else {
												sender.sendMessage(
														ChatColor.RED
																+ language.getString(
																		"errAlreadyInGamemode")
																		.replaceAll("<gamemode>",
																				ChatColor.GOLD
																						+ language
																								.getString(
																										"modeCreative")
																						+ ChatColor.WHITE)
																		.replaceAll("<player>",
																				ChatColor.GOLD
																						+ p.getName()
																						+ ChatColor.WHITE));
											}

										} else {
											System.out.println(ChatColor.RED
													+ language.getString("errChangeGamemode"));
										}
									} else {
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
									}
								}

							} catch (Exception e) {
								// Reports a failed lookup or any other error in this branch as an
								// unknown player.
								sender.sendMessage(
										ChatColor.RED + language.getString("errNoPlayer").replaceAll(
												"<player>", ChatColor.GOLD + args[0] + ChatColor.WHITE));
								if (getConfig().getBoolean("config.debug-mode.enabled")) {
									System.out.println(e.getMessage());
								}
							}
						}
					}

					/*** CGMA ***/

				} else if (cmd.getName().equalsIgnoreCase("gma")) {

					// Change own gamemode
					if (args.length == 0) {

						// Permission: cgm.change
						if (sender.hasPermission("cgm.change")) {

							// Player
							if (sender instanceof Player) {
								// /gma follows the same flow as /gms, with adventure as the target
								// mode.
								Player p = (Player) sender;

								// Adventure Mode
								if (p.getGameMode() != GameMode.ADVENTURE) {
									p.setGameMode(GameMode.ADVENTURE);
									sender.sendMessage(
											language.getString(
													"changedGamemode").replaceAll("<gamemode>",
															ChatColor.GOLD + language
																	.getString("modeAdventure")
																	+ ChatColor.WHITE)
													.replaceAll("<player>",
															ChatColor.GOLD
																	+ p.getName()
																	+ ChatColor.WHITE));
								} else {
									sender.sendMessage(ChatColor.RED + language
											.getString("errAlreadyInGamemode")
											.replaceAll("<gamemode>",
													ChatColor.GOLD
															+ language
																	.getString("modeAdventure")
															+ ChatColor.WHITE)
											.replaceAll("<player>",
													ChatColor.GOLD
															+ p.getName()
															+ ChatColor.WHITE));
								}

							} else {
								System.out.println(ChatColor.RED
										+ language.getString("errChangeGamemode"));
							}
						} else {
							sender.sendMessage(ChatColor.RED + language
									.getString("permChangeGamemode"));
						}

					} else if (args.length == 1 && !args[0].equals("version")) {
						// "/gma all" moves every player without cgm.change.disallow to adventure.
						if (args[0].equals("all")) {
							if (sender.hasPermission("cgm.change.other")) {
								sender.sendMessage(language.getString("changeAllGamemode")
										.replaceAll("<gamemode>", ChatColor.GOLD
												+ language.getString("modeAdventure")));
								sender.sendMessage(language.getString("infoChangingDisabled"));
								for (World world : getServer().getWorlds()) {
									for (Player player : world.getPlayers()) {
										if (!player.hasPermission("cgm.change.disallow")) {
											player.setGameMode(GameMode.ADVENTURE);
											player.sendMessage(language
													.getString("changedGamemodeByOther")
													.replaceAll("<gamemode>",
															ChatColor.GOLD
																	+ language.getString(
																			"modeAdventure"))
													+ ChatColor.WHITE);
										} else {
											sender.sendMessage(
													ChatColor.GOLD + player.getDisplayName() + ChatColor.WHITE
															+ " (" + ChatColor.GOLD
															+ player.getGameMode().getValue()
															+ ChatColor.WHITE + ")");
										}
									}
								}
							}
						} else {
							// Change gamemodes from others
							try {
								// Name handling matches /gms and /gmc.
								Player target = getServer().getPlayer(args[0]);
								if (target == getServer().getPlayer(args[0])) {
									if (target != sender) {
										// Permission: cgm.change.other
										if (sender.hasPermission("cgm.change.other")) {

											// Only cgm.change.other is checked, and the target is
											// set even if already in adventure.
											target.setGameMode(GameMode.ADVENTURE);
											target.sendMessage(language
													.getString("changedGamemodeByOther")
													.replaceAll("<gamemode>", ChatColor.GOLD
															+ language.getString("modeAdventure"))
													+ ChatColor.WHITE);
											sender.sendMessage(
													language.getString("changedOthersGamemode")
															.replaceAll("<player>", ChatColor.GOLD
																	+ target.getName()
																	+ ChatColor.WHITE)
															.replaceAll("<gamemode>",
																	ChatColor.GOLD + language
																			.getString(
																					"modeAdventure"))
															+ ChatColor.WHITE);
										} else {
											sender.sendMessage(ChatColor.RED + language
													.getString("permChangeOtherGamemode"));
										}

									} else if (sender.hasPermission("cgm.change")) {

										if (sender instanceof Player) {
											Player p = (Player) sender;

											// Adventure Mode
											if (p.getGameMode() != GameMode.ADVENTURE) {
												p.setGameMode(GameMode.ADVENTURE);
												sender.sendMessage(language
														.getString("changedGamemode").replaceAll(
																"<gamemode>",
																ChatColor.GOLD + language
																		.getString("modeAdventure")
																		+ ChatColor.WHITE)
														.replaceAll("<player>",
																ChatColor.GOLD
																		+ p.getName()
																		+ ChatColor.WHITE));
											} else {
												sender.sendMessage(
														ChatColor.RED
																+ language.getString(
																		"errAlreadyInGamemode")
																		.replaceAll("<gamemode>",
																				ChatColor.GOLD
																						+ language
																								.getString(
																										"modeAdventure")
																						+ ChatColor.WHITE)
																		.replaceAll("<player>",
																				ChatColor.GOLD
																						+ p.getName()
																						+ ChatColor.WHITE));
											}

										} else {
											System.out.println(ChatColor.RED
													+ language.getString("errChangeGamemode"));
										}
									} else {
										sender.sendMessage(ChatColor.RED + language
												.getString("permChangeGamemode"));
									}
								}

							} catch (Exception e) {
								// The same errNoPlayer report as /gms and /gmc.
								sender.sendMessage(
										ChatColor.RED + language.getString("errNoPlayer").replaceAll(
												"<player>", ChatColor.GOLD + args[0] + ChatColor.WHITE));
								if (getConfig().getBoolean("config.debug-mode.enabled")) {
									System.out.println(e.getMessage());
								}
							}
						}
					}
				}

			} catch (Exception e) {

				// Reached for any exception from command handling, such as a missing bundle key.
				// Outside debug mode it is silent, and the sender gets no message.
				if (getConfig().getBoolean("config.debug-mode.enabled")) {
					System.out.println("[CGM DEBUGMODE] ");
					e.printStackTrace();
				}

			}
		} catch (Exception e) {

			// Only the config reads and the duplicate check sit outside the inner try, so this
			// handler mainly covers failures there.
			if (getConfig().getBoolean("config.debug-mode.enabled")) {
				System.out.println("[CGM DEBUGMODE] " + e.getMessage());
			}

			// This hint is printed to the console whether or not debug mode is on.
			System.out.println(
					"An error occured while parsing values. Please check config.yml and replace strings with values.");
		}

		// True tells Bukkit the command was handled, so no usage text is added.
		return true;
	}

	/*** CONFIG.YML ***/

	private void loadConfig() {
		// addDefault only registers values in memory; copyDefaults and saveConfig below write any
		// missing keys into config.yml and keep the values already there.
		getConfig().addDefault("config.autoupdate.check", true);
		getConfig().addDefault("config.autoupdate.download", false);
		getConfig().addDefault("config.gamemodes.language", "en");
		getConfig().addDefault("config.gamemodes.values.survival", 0);
		getConfig().addDefault("config.gamemodes.values.creative", 1);
		getConfig().addDefault("config.gamemodes.values.adventure", 2);
		getConfig().addDefault("config.gamemodes.change-on-login.enabled", true);
		// change-on-login.mode is compared with the fixed numbers 1 and 0 in onPlayerJoin, not
		// with the configured mode values above.
		getConfig().addDefault("config.gamemodes.change-on-login.mode", 1);
		getConfig().addDefault("config.debug-mode.enabled", false);

		getConfig().options().copyDefaults(true);
		// Saving on every enable writes back the merged contents of the config.
		saveConfig();

		// The code must match exactly, including case, so "EN" or "de " falls through to the
		// English default.
		if (getConfig().getString("config.gamemodes.language").equals("en")) {
			// Each language class is assigned as a ResourceBundle, so message lookups go through
			// ResourceBundle.getString with the keys used in onCommand.
			language = new English();
		} else if (getConfig().getString("config.gamemodes.language").equals("de")) {
			language = new German();
		} else if (getConfig().getString("config.gamemodes.language").equals("fr")) {
			language = new French();
		} else if (getConfig().getString("config.gamemodes.language").equals("nl")) {
			language = new Dutch();
		} else {
			// An unknown language code falls back to English rather than leaving language null.
			language = new English();
		}
	}

	/**
	 * Runs on every join but affects only players with cgm.change.login, and only while
	 * change-on-login.enabled is true.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {

		Player player = event.getPlayer();
		if (getConfig().getBoolean("config.gamemodes.change-on-login.enabled")) {
			if (player.hasPermission("cgm.change.login")) {
				// A mode of 1 means creative and 0 means survival; every other number, such as 2
				// or 7, gives adventure.
				if (getConfig().getInt("config.gamemodes.change-on-login.mode") == 1) {
					// The mode is set and the message sent even if the player already joined in
					// that mode.
					player.setGameMode(GameMode.CREATIVE);
					player.sendMessage(language.getString("changedGamemodeAuto").replaceAll(
							"<gamemode>", ChatColor.GOLD + language.getString("modeCreative") + ChatColor.WHITE));
				} else if (getConfig().getInt("config.gamemodes.change-on-login.mode") == 0) {
					// A configured 0 selects survival here, regardless of what
					// config.gamemodes.values.survival holds.
					player.setGameMode(GameMode.SURVIVAL);
					player.sendMessage(language.getString("changedGamemodeAuto").replaceAll(
							"<gamemode>", ChatColor.GOLD + language.getString("modeSurvival") + ChatColor.WHITE));
				} else {
					// Adventure is the catch-all, so a mistyped mode value still forces a mode
					// rather than skipping the change.
					player.setGameMode(GameMode.ADVENTURE);
					player.sendMessage(language.getString("changedGamemodeAuto").replaceAll(
							"<gamemode>", ChatColor.GOLD + language.getString("modeAdventure") + ChatColor.WHITE));
				}
			}
		}
	}
}
