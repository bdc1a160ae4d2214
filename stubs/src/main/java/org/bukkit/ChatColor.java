/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. See README.md. */
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit's enum holds many more colours.
	 */
	RED('c'), GOLD('6'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The colour code that a client shows as this colour. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
