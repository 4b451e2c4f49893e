/*
 * Tests the plug-in end to end by feeding scripted command lines through the stub server with a
 * chosen permission list and a fresh temporary data folder, then checking the captured text. Lines
 * the plug-in neither cancels nor handles are echoed as "[server] runs", so counting that marker
 * shows what got through.
 */
package fenleno.foxy11.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	/**
	 * Space-separated nodes that run splits into a list; an empty string gives a list holding one
	 * empty node, so no real permission.
	 */
	private static final String ALL = "cmd.disable cmd.enable cmd.check cmd.help";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String nodes, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Server.run(new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, "UTF-8"),
				folder.getRoot(), Arrays.asList(nodes.split(" ")));
		return out.toString("UTF-8");
	}

	/**
	 * Counts matches by splitting on part as a regex, and the -1 limit keeps trailing empties: "ab
	 * ab" split on "ab" gives three pieces, so count 2.
	 */
	private static int count(String text, String part) {
		return text.split(part, -1).length - 1;
	}

	@Test
	public void disabledCommandIsBlocked() throws Exception {
		String out = run(ALL, "/disablecmd tp", "/tp x", "/TP x", "/minecraft:tp x", "/give x");
		// Plain, upper-case and namespaced tp are all expected blocked, leaving /give as the only
		// echoed line.
		assertEquals(3, count(out, "This command is currently disabled!"));
		assertEquals(1, count(out, "runs "));
		assertTrue(out.contains("runs /give x"));
		// An already cancelled event for an allowed command must stay cancelled after Main's
		// handler runs.
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(null, "/give x");
		event.setCancelled(true);
		new Main().getCommand(event);
		assertTrue(event.isCancelled());
	}

	@Test
	public void enabledCommandGoesThrough() throws Exception {
		String out = run(ALL, "/disablecmd tp", "/enablecmd tp", "/tp x");
		assertTrue(out.contains("Enabled command tp"));
		assertTrue(out.contains("runs /tp x"));
	}

	@Test
	public void checkSaysState() throws Exception {
		String out = run(ALL, "/checkcmd tp", "/disablecmd tp", "/checkcmd tp");
		int enabled = out.indexOf("command tp is enabled!");
		assertTrue(enabled >= 0 && enabled < out.indexOf("command tp is disabled!"));
	}

	@Test
	public void helpListsCommands() throws Exception {
		String out = run(ALL, "/cmdhelp");
		assertTrue(out.contains("/disablecmd <command>") && out.contains("/enablecmd <command>") && out.contains("/checkcmd <command>"));
		StringBuilder console = new StringBuilder();
		new Main().onCommand(new CommandSender(){
			public void sendMessage(String message) {
				console.append(message);
			}

			public boolean hasPermission(String node) {
				return true;
			}
		}, new Command("cmdhelp"), "cmdhelp", new String[0]);
		assertTrue(console.toString().contains("/checkcmd <command>"));
	}

	@Test
	public void disabledListSurvivesRestart() throws Exception {
		// Each run builds a new plugin over the same folder, so the second run sees tp disabled
		// only if the first stored it.
		run(ALL, "/disablecmd tp");
		assertTrue(run(ALL, "/tp x").contains("This command is currently disabled!"));
	}

	@Test
	public void refusalsAndWrongArguments() throws Exception {
		assertEquals(4, count(run("", "/disablecmd tp", "/enablecmd tp", "/checkcmd tp", "/cmdhelp"), "You dont have the permission"));
		// Expects three parameter errors, from the two bare commands and the two-argument one, and
		// the repeated disable and enabling kill to hit the already-set replies.
		String out = run(ALL, "/disablecmd", "/enablecmd a b", "/checkcmd", "/disablecmd tp", "/disablecmd tp", "/enablecmd kill");
		assertEquals(3, count(out, "Please specify the correct parameters!"));
		assertTrue(out.contains("The command tp is already disabled!"));
		assertTrue(out.contains("The command is already enabled!"));
	}
}
