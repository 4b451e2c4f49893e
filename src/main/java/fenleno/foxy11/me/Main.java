/*
 * Lets permitted senders block chat commands at runtime by keeping a "commands" string list in the
 * shared ConfigManager config, each entry stored with a leading slash. The disablecmd, enablecmd
 * and checkcmd commands read or rewrite that list. A command-preprocess listener cancels any typed
 * command whose text, or whose label with a "namespace:" prefix removed, starts with a listed
 * entry. onEnable registers the listener and prepares the config; onDisable saves it.
 */
package fenleno.foxy11.me;

import java.util.List;
import java.util.Locale;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	
	ConfigManager conf = ConfigManager.getInstance();
	
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		// Prepares the config that every handler below reads through conf.getConfig().
		conf.setup(this);
	}
	
	 public void onDisable() {
	        conf.saveConfig();
	    }

	 public void addCommandToConfig(String command, CommandSender p){
		 // Arguments arrive without a slash, so "/disablecmd spawn" stores "/spawn". The duplicate
		 // check compares the stored text exactly, including case.
		 if(!conf.getConfig().getStringList("commands").contains("/" + command)){
			 List<String> currentcmds = conf.getConfig().getStringList("commands");
			 currentcmds.add("/" + command);
			 // The edited list is set back under "commands" so the config holds the change.
			 conf.getConfig().set("commands", currentcmds);
			 this.saveConfig();
			 p.sendMessage(ChatColor.GREEN.toString() + ChatColor.BOLD + "(!) Disabled command " + command + " !");
		 }else{
			 p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) The command " + command + " is already disabled!");
		 }
	 }
	 
	 public void removeCommandFromConfig(String command, CommandSender p){
		 
		 if(conf.getConfig().getStringList("commands").contains("/" + command)){
			 List<String> currentcmds = conf.getConfig().getStringList("commands");
			 // List.remove drops only the first equal entry. Because adding skips duplicates,
			 // there is normally just one.
			 currentcmds.remove("/" + command);
			 conf.getConfig().set("commands", currentcmds);
			 this.saveConfig();
			 p.sendMessage(ChatColor.GREEN.toString() + ChatColor.BOLD + "(!) Enabled command " + command + " !");
		 }else{
			 p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) The command is already enabled!");
		 }
	 }
	
	/**
	 * Dispatches on the registered command name rather than the typed alias. Every path returns
	 * true, so Bukkit never prints the plugin.yml usage text.
	 */
	public boolean onCommand(CommandSender p, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("disablecmd")){
			if(p.hasPermission("cmd.disable")){
				if(args.length == 1){
					addCommandToConfig(args[0], p);
					p.sendMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "(!) To re-enable this command, execute /enablecmd <command>");
					return true;
				}else{
					p.sendMessage(ChatColor.DARK_RED.toString() + ChatColor.BOLD + "(!) Please specify the " +
							"correct parameters! Execute /cmdhelp for the correct parameters");
					return true;
				}
			}else{
				p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) You dont have the permission to execute this command!");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("enablecmd")){
			if(p.hasPermission("cmd.enable")){
				if(args.length == 1){
					removeCommandFromConfig(args[0], p);
					p.sendMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "(!) To disable this command, execute /disablecmd <command>");
				}else{
					p.sendMessage(ChatColor.DARK_RED.toString() + ChatColor.BOLD + "(!) Please specify the " +
							"correct parameters! Execute /cmdhelp for the correct parameters");
					return true;
				}
			}else{
				p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) You dont have the permission to execute this command!");
				return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("cmdhelp")){
			if(p.hasPermission("cmd.help")){
				p.sendMessage(ChatColor.GRAY + "=-=-=-=-=[" + ChatColor.RED + "FenleNo 1.0" + ChatColor.GRAY + "]=-=-=-=-=");
				p.sendMessage(ChatColor.DARK_PURPLE + "/disablecmd <command> " + ChatColor.GOLD + "Disables the command specified!");
				p.sendMessage(ChatColor.DARK_PURPLE + "/enablecmd <command> " + ChatColor.GOLD + "Enables the command specified!");
				p.sendMessage(ChatColor.DARK_PURPLE + "/checkcmd <command> " + ChatColor.GOLD + "Checks the state of the command!!");
				return true;
			}else{
				p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) You dont have the permission to execute this command!");
			   return true;
			}
		}
		if(cmd.getName().equalsIgnoreCase("checkcmd")){
			if(p.hasPermission("cmd.check")){
				if(args.length == 1){
					// This is an exact, case-sensitive match on "/" plus the argument. Blocking in
					// getCommand is instead a case-insensitive prefix match.
					if(conf.getConfig().getStringList("commands").contains("/" + args[0])){
						p.sendMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "(!) The command " + args[0] + " is disabled!");
					    return true;
					}else{
						p.sendMessage(ChatColor.AQUA.toString() + ChatColor.BOLD + "(!) The command " + args[0] + " is enabled!");
					   return true;
					}
				}else{
					p.sendMessage(ChatColor.DARK_RED.toString() + ChatColor.BOLD + "(!) Please specify the " +
							"correct parameters! Execute /cmdhelp for the correct parameters");
					return true;
				}
			}else{
			   p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) You dont have the permission to execute this command!");
			   return true;
			}
		}
		return true;	
	}
	
	@EventHandler
   public void getCommand(PlayerCommandPreprocessEvent e){
		// Lowercasing with Locale.ROOT keeps matching case-insensitive whatever the server's
		// default locale is.
		String cmd = e.getMessage().toLowerCase(Locale.ROOT);
		String label = stripNamespace(cmd);
		Player p = e.getPlayer();
		// Reads the list fresh on each command, so changes from disablecmd and enablecmd apply at
		// once.
		for(String disabledcmd : conf.getConfig().getStringList("commands")){
			String disabled = disabledcmd.toLowerCase(Locale.ROOT);
			// Prefix matching means "/spawn" blocks "/spawn home" and, via label,
			// "/essentials:spawn". It also blocks any longer command starting with the same
			// letters, such as "/spawnpoint".
			if(cmd.startsWith(disabled) || label.startsWith(disabled)){
			   e.setCancelled(true);
			   p.sendMessage(ChatColor.YELLOW.toString() + ChatColor.BOLD + "(!) This command is currently disabled!");
			   // stop here so the player gets one message
			   break;
			}
	  }
   }

	/**
	 * Removes a "namespace:" prefix from the command word, keeping the arguments. For example,
	 * "/essentials:spawn home" has its space at index 17 and its colon at 11, so it returns
	 * "/spawn home". Text without a leading slash, including "", comes back unchanged.
	 */
	private static String stripNamespace(String message){
		if(!message.startsWith("/")){
			return message;
		}
		int space = message.indexOf(' ');
		int end = space == -1 ? message.length() : space;
		// Searching back from end - 1 ignores colons inside the arguments. Taking the last colon
		// in the label turns "/a:b:c" into "/c". A lone "/" gives end 1, finds no colon and is
		// returned as is.
		int colon = message.lastIndexOf(':', end - 1);
		if(colon == -1){
			return message;
		}
		return "/" + message.substring(colon + 1);
	}
}
