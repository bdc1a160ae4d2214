/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. See README.md. */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private final String name;
	/**
	 * Every player starts in SURVIVAL here, whereas a Bukkit server picks the mode from its own
	 * settings.
	 */
	private GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, Collection<String> permissions) {
		super(permissions);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/** Prints "[<player>] <text>": what this player is told. */
	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}
}
