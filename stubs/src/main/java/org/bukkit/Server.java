// Stand-in for the Bukkit API and a Minecraft server: loads the plug-in and plays one player from input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in)), System.out, new File("."), Arrays.asList(args));
	}

	/**
	 * Bukkit's Server is an interface; this class instead fires each input line as a command
	 * event, then calls onCommand for plugin.yml labels.
	 */
	public static void run(BufferedReader in, PrintStream out, File folder, List<String> nodes) throws Exception {
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<?, ?> commands = (Map<?, ?>) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		Server server = new Server();
		plugin.init(server, new File(folder, "plugins/" + yml.get("name")));
		plugin.onEnable();
		Player player = new Player(){
			public void sendMessage(String message) {
				out.println(message);
			}

			// Permission is plain list membership, with none of Bukkit's operator defaults.
			public boolean hasPermission(String node) {
				return nodes.contains(node);
			}
		};
		for(String line; (line = in.readLine()) != null;){
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
			server.pluginManager.callEvent(event);
			if(event.isCancelled()){
				continue;
			}
			String[] words = line.trim().split(" +");
			String label = words[0].replaceFirst("^/", "").toLowerCase(Locale.ROOT);
			if(commands.containsKey(label)){
				plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 1, words.length));
			}else{
				out.println("[server] runs " + line);
			}
		}
		plugin.onDisable();
	}
}
