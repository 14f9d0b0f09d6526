/*
 * Runs the Wartung plugin on the stub server, in a fresh temporary folder for each test. The start
 * method captures standard output and starts the plugin. The expect method feeds console lines
 * such as join, as, kick, quit and ping to Bukkit.line, then checks the end of everything printed
 * so far. Words after a name in a join line are that player's permissions, and some tests also
 * read the saved YAML file.
 */
package de.JaldaZa.Wartung;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.*;
import org.bukkit.Bukkit;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class WartungTest {
	/**
	 * P is the config prefix with its & codes turned into § codes. KICK is the four kick lines
	 * joined by newlines, plus the newline that println adds; the empty second line gives the
	 * blank line.
	 */
	static final String P = "§6§lWartung §7»", KICK = P + "\n\n§cDer Wartungsmodus wurde aktiviert\n§aVersuche es Später nochmal!\n";
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream stdout = System.out;
	Path config;

	/**
	 * Each test has its own root, so no config file exists until the plugin saves one. Output is
	 * swapped with autoflush before start, so startup lines are captured.
	 */
	@Before public void start() throws Exception { System.setOut(new PrintStream(out, true, UTF_8)); config = dir.getRoot().toPath().resolve("plugins/Wartung/config.yml"); Bukkit.start(dir.getRoot()); }
	@After public void release() { System.setOut(stdout); }

	/**
	 * Output piles up across calls, so only its tail is compared; an empty end just runs the
	 * lines.
	 */
	void expect(String end, String... lines) {
		for(String line : lines) Bukkit.line(line);
		String o = out.toString(UTF_8);
		assertTrue(o, o.endsWith(end));
	}

	@Test public void startWritesDefaultsKeepsValuesAndReadsStatus() throws Exception {
		Files.writeString(config, "Wartung:\n  NoPerm: Nein\n");
		// Restarts over the partial file; the asserted text shows NoPerm kept and the missing
		// defaults added after it.
		Bukkit.start(dir.getRoot());
		expect("[Wartung] Plugin erfolgreich geladen!\n");
		assertTrue(Files.readString(config).startsWith("# Hier kannst du nun alle Nachrichten ändern!\n\nWartung:\n  NoPerm: Nein\n  prefix: '&6&lWartung &7»'\n  Slots: 0\nMOTD:\n  Line1: '&aDeine MOTD1'\n  Line2: '&cDeine MOTD2'\nKick:\n  Line1: '&6&lWartung &7»'\n  Line2: ''\n  Line3: '&cDer Wartungsmodus wurde aktiviert'\n  Line4: '&aVersuche es Später nochmal!'"));
		expect("", "wartung an");
		// The status saved by wartung an survives this restart, so Carl is refused.
		Bukkit.start(dir.getRoot());
		expect("Carl could not join: " + KICK, "join Carl");
	}

	@Test public void switchOnKicksAllButHolders() {
		// Bob holds System.Wartung.join and stays; the announcement prints before Steve is kicked.
		expect(P + "§3Der Wartungsmodus ist aktiviert!\nSteve was kicked: " + KICK, "join Steve", "join Bob System.Wartung.join", "wartung an");
	}

	@Test public void switchOffLeavesLoginsKicksQuitsAndPingsAlone() throws Exception {
		// Once switched off, the stub's default kick, quit and ping texts come through unchanged.
		expect("deaktiviert!\nBob was kicked: Kicked by an operator.\nBob left the game\nSteve left the game\nPlayers: 0/20, MOTD: A Minecraft Server\n",
			"wartung an", "wartung aus", "join Steve", "join Bob System.Wartung.join", "kick Bob", "quit Steve", "ping");
		assertTrue(Files.readString(config).contains("Status: false"));
	}

	@Test public void reloadUsesEditedConfig() throws Exception {
		expect("", "wartung an");
		Files.writeString(config, Files.readString(config).replace("MOTD1", "Neu"));
		// The edited line shows only after reload; 0/0 comes from the default Slots of 0, and the
		// two MOTD lines are joined by a newline.
		expect("wird reloaded\n[CONSOLE] " + P + "§aDie Config wurde erfolgreich reloaded\nPlayers: 0/0, MOTD: §aDeine Neu\n§cDeine MOTD2\n", "wartung reload", "ping");
	}

	@Test public void usageHintListsReloadForOperatorsAndHolders() {
		// The console is op, so its hint lists reload; Steve gets the hint for passing two
		// arguments.
		expect("[CONSOLE] " + P + "§c/wartung [an/aus/reload]\n[Steve] " + P + "§c/wartung [an/aus]\n[Rita] " + P + "§c/wartung [an/aus/reload]\n",
			"wartung", "join Steve system.wartung.use", "as Steve wartung an aus", "join Rita system.wartung.use system.wartung.reload", "as Rita wartung");
	}

	@Test public void commandsNeedTheirPermission() {
		expect("!\n[Steve] " + P + "§cDu hast keine Berechtigung\n[Rita] " + P + "§cFalscher Synax : §6§l/wartung [an/aus/reload]\n",
			"join Steve", "as Steve wartung an", "join Rita system.wartung.use", "as Rita wartung reload");
	}

	@Test public void loginsRefusedAndServerListChangedWhileOn() {
		// 1/0 means Bob is online and Slots defaults to 0.
		expect("Carl could not join: " + KICK + "Players: 1/0, MOTD: §aDeine MOTD1\n§cDeine MOTD2\n", "wartung an", "join Carl", "join Bob System.Wartung.join", "ping");
	}

	@Test public void kickAndQuitLinesOnlyForHoldersWhileOn() {
		// Steve's kick while switching on prints no leave line, but holder Bob and operator Olli
		// get the plugin's lines.
		expect(KICK + "Bob was kicked: Kicked by an operator.\n" + P + "§7Bob §cwurde vom Server gekickt\n" + P + "Olli §chat den Server verlassen\n",
			"join Steve", "join Bob System.Wartung.join", "join Olli op", "wartung an", "kick Bob", "quit Olli");
	}
}
