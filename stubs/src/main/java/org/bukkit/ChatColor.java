// Stand-in for the Bukkit API: the colour codes the plug-in uses.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), BOLD('l'), YELLOW('e'), AQUA('b'), DARK_RED('4'), GRAY('7'), RED('c'), DARK_PURPLE('5'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
