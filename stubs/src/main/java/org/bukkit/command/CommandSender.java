/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. See README.md. */
package org.bukkit.command;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** The console, which holds every permission, and the base of a player. */
public class CommandSender {

	private final Set<String> permissions;

	/** The permissions held: "*" holds them all. */
	public CommandSender(Collection<String> permissions) {
		this.permissions = new HashSet<>(permissions);
	}

	/** Prints the message without its colour codes. */
	public void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String name) {
		// A Bukkit server treats "*" as an ordinary permission name, granting nothing more.
		return permissions.contains("*") || permissions.contains(name);
	}
}
