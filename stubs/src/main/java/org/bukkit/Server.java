/*
 * Stand-in for a Bukkit server, which no registry here serves: the host's part and no more. Run in a
 * server folder, it loads every jar in plugins/ by its plugin.yml, enables it, then reads standard input
 * a line at a time:
 *   join <player> [permission ...]   a player joins the one world, in survival ("*" holds every permission)
 *   <player>: <command line>         that player types the command
 *   stop, or the end of input        every plugin is disabled and the server exits
 *   any other line                   the console, which holds every permission, runs it as a command
 * See README.md.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender(List.of("*"));
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, JavaPlugin> commands = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}

	/** Loads every jar in the folder by its plugin.yml (name, version, main, commands) and enables it. */
	@SuppressWarnings("unchecked")
	public void load(File folder) throws Exception {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null) {
			return;
		}
		Arrays.sort(jars);
		for (File jar : jars) {
			URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			URL yml = loader.findResource("plugin.yml");
			if (yml == null) {
				System.out.println("Could not load " + jar + ": no plugin.yml");
				continue;
			}
			Map<String, Object> description;
			try (InputStream in = yml.openStream()) {
				description = new Yaml().load(in);
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main"))
					.getDeclaredConstructor().newInstance();
			plugin.init(this, (String) description.get("name"), String.valueOf(description.get("version")));
			Map<String, Object> declared = (Map<String, Object>) description.get("commands");
			if (declared != null) {
				// Only command names are mapped; a Bukkit server also registers each alias listed
				// in plugin.yml.
				declared.keySet().forEach(command -> commands.put(command, plugin));
			}
			plugins.add(plugin);
			plugin.onEnable();
		}
	}

	/** Runs one line of input; false once it is stop. */
	public boolean handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			return false;
		} else if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
			world.getPlayers().add(player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words[0].endsWith(":")) {
			Player player = getPlayer(words[0].substring(0, words[0].length() - 1));
			if (player == null) {
				System.out.println("No player " + words[0] + " is online");
			} else {
				dispatch(player, line.substring(line.indexOf(':') + 1));
			}
		} else if (!line.isBlank()) {
			dispatch(console, line);
		}
		return true;
	}

	/** Hands the command to the plugin whose plugin.yml declares it. */
	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().replaceFirst("^/", "").split("\\s+");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);
		if (plugin == null) {
			sender.sendMessage("Unknown command");
		} else {
			// Neither the command's plugin.yml permission is checked nor its usage sent when
			// onCommand returns false, both of which a Bukkit server does.
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** The online player of that name, ignoring case, else null. */
	public Player getPlayer(String name) {
		for (Player player : world.getPlayers()) {
			// Whole names only, where a Bukkit server's getPlayer(String) also accepts the start
			// of a name.
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public List<World> getWorlds() {
		return List.of(world);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
