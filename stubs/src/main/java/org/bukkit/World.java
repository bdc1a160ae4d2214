/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. See README.md. */
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {

	private final List<Player> players = new ArrayList<>();

	public List<Player> getPlayers() {
		// Live list that Server adds to; a Bukkit server returns a fresh list per call.
		return players;
	}
}
