/*
 * Runs the plug-in end to end: start launches a new JVM on org.bukkit.ConsoleServer in the test's
 * temporary directory, types console lines into it and returns everything it printed. Starts
 * within one test share that directory, so what one run saves, the next one reads. The tests then
 * look for texts that must or must not appear.
 */
package de.Belvirio.WorldSystem;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in through the console server in stubs/, as a user does: console lines in, printed lines out. */
class WorldSystemTest {

	/**
	 * A new directory per test keeps worlds saved by one test from reaching another.
	 */
	@TempDir
	Path dir;

	/** Starts the server in dir, types the lines, and gives back everything it printed once the input ends. */
	private String start(String... lines) throws Exception {
		// The child runs on this JVM's java and class path, so it finds the plug-in, the stubs and
		// plugin.yml.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "org.bukkit.ConsoleServer")
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Closing the writer ends the server's input and so its read loop; the read below returns
		// only once the process has closed its output.
		try (Writer in = new OutputStreamWriter(server.getOutputStream(), StandardCharsets.UTF_8)) {
			in.write(String.join("\n", lines) + "\n");
		}
		try (BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8))) {
			return out.lines().collect(Collectors.joining("\n"));
		}
	}

	/**
	 * Substring checks only, so the order between expected texts is not tested.
	 */
	private static void assertPrinted(String out, String... expected) {
		for (String text : expected) {
			assertTrue(out.contains(text), "missing \"" + text + "\" in:\n" + out);
		}
	}

	@Test
	void nextStartLoadsListedWorldsAndEnablesCommandAndListener() throws Exception {
		start("/world create Farm NORMAL FLAT", "/world nomobs Farm");
		// This is a new process, so the load message and the cancelled spawn show that Farm and
		// its no-mobs flag were read back from what the first run saved.
		String out = start("spawn Farm Monster", "/world tp Farm", "/world delete Farm");
		assertPrinted(out, "§6Farm§7 wurde geladen!", "Spawn of Monster in Farm cancelled", "Player teleported to Farm 0 64 0",
				"Player teleported to world 0 64 0");
	}

	@Test
	void listShowsRegisteredWorldsGreenAndOthersRed() throws Exception {
		// The server's main world exists before the plug-in loads and is listed first; every
		// entry, even the last, ends in a separator.
		assertPrinted(start("/world create Farm NORMAL NORMAL", "/world list"), "Es gibt folgende Welten:\n§cworld§7, §aFarm§7, ");
	}

	@Test
	void createMakesAndRegistersTheWorldNamedOnce() throws Exception {
		// MARS is no environment, so Moon gets the help text; the second Farm keeps its first END
		// settings.
		String out = start("/world create Farm END FLAT", "/world create Farm NETHER NORMAL", "/world create Moon MARS FLAT", "/world list");
		assertPrinted(out, "World Farm (THE_END, FLAT) created", "§6Farm§7 existiert schon!", "§c/world create <NAME>", "§aFarm§7, ");
		assertFalse(out.contains("Moon"), out);
		assertFalse(out.contains("Farm (NETHER"), out);
	}

	@Test
	void deleteMovesPlayersOutThenUnloadsAndUnregisters() throws Exception {
		String out = start("/world create Farm NORMAL NORMAL", "/world tp Farm", "/world delete Farm", "/world delete Farm");
		// These lines must be adjacent, so the player leaves Farm before it is unloaded.
		assertPrinted(out, "Player teleported to world 0 64 0\n[Server] World Farm (NORMAL, NORMAL) unloaded\n",
				"§6Farm§7 wurde Entladen(gelöscht)!", "§6Farm§7 existiert nicht!");
	}

	@Test
	void tpGoesToTheSpawnOfRegisteredWorldsOnly() throws Exception {
		String out = start("/world create Farm NORMAL NORMAL", "/world tp Farm", "/world tp Nope", "/world tp world");
		assertPrinted(out, "Player teleported to Farm 0 64 0", "§6Nope§7 existiert nicht!", "§c/world list");
		assertFalse(out.contains("teleported to world"), out);
	}

	@Test
	void setspawnTakesThePlayersBlock() throws Exception {
		// Spawn is kept in block coordinates: 5.5, 70, -2.5 floor to 5, 70, -3.
		String out = start("/world create Farm NORMAL NORMAL", "move 5.5 70 -2.5", "/world setspawn Farm", "/world tp Farm");
		assertPrinted(out, "Player teleported to Farm 5 70 -3");
	}

	@Test
	void nomobsTogglesAndRemovesAnimalsAndMonsters() throws Exception {
		// Of the three creatures only Animals and Monster are removed, hence 2; after the second
		// toggle the last Monster spawns and is printed last.
		String out = start("/world create Farm NORMAL NORMAL", "spawn Farm Animals", "spawn Farm Monster", "spawn Farm Slime",
				"/world nomobs Farm", "/world nomobs Farm", "spawn Farm Monster");
		assertPrinted(out, "§6Farm§7 wurden die Mobs ausgeschalten!", "Es wurden weitere §62§7 Tiere entfernt!",
				"§6Farm§7 wurden die Mobs angeschalten!");
		assertTrue(out.endsWith("Monster spawned in Farm"), out);
	}

	@Test
	void noMobsWorldsCancelAnimalMonsterAndSlimeSpawnsOnly() throws Exception {
		// Slime spawns are cancelled even though Slimes are not removed by nomobs.
		String out = start("/world create Farm NORMAL NORMAL", "/world nomobs Farm", "spawn Farm Animals", "spawn Farm Monster",
				"spawn Farm Slime", "spawn Farm LivingEntity", "spawn world Monster");
		assertPrinted(out, "Spawn of Animals in Farm cancelled", "Spawn of Monster in Farm cancelled", "Spawn of Slime in Farm cancelled",
				"LivingEntity spawned in Farm", "Monster spawned in world");
	}

	@Test
	void wrongWordCountShowsHelpAndMissingPermissionIsNamed() throws Exception {
		// After deop every permission check fails, so each refusal names the missing node and no
		// world is created.
		String out = start("/world", "deop", "/world create Farm NORMAL NORMAL", "/world list");
		assertPrinted(out, "§c/world nomobs <NAME>\n§9§m", "/world list | create", "Dir fehlt die Permission §9World.create",
				"Dir fehlt die Permission §9World.list");
		assertFalse(out.contains("World Farm"), out);
	}
}
