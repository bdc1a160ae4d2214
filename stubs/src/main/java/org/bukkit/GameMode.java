/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. See README.md. */
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE, ADVENTURE;

	public int getValue() {
		return ordinal();
	}
}
