// Stand-in for a Bukkit server, which no registry here serves: it loads the plug-in named by plugin.yml as a
// server does, lets one player type commands and lets creatures spawn. Not part of the plug-in's jar.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Console lines: "/label args" runs a command as the player, "spawn <world> <Animals|Monster|Slime|LivingEntity>"
 * lets a creature try to spawn, "move <x> <y> <z>" walks the player there, "deop" and "op" take and give back
 * every permission.
 */
public final class ConsoleServer {

	static boolean op = true;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		World world = Bukkit.createWorld(new WorldCreator("world"));
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, String>> commands = (Map<String, Map<String, String>>) description.get("commands");
		for (String name : commands.keySet()) {
			Bukkit.commands.put(name, new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onLoad();
		// Both run back to back for the one plug-in; Bukkit loads every plug-in before enabling
		// any.
		plugin.onEnable();

		Body body = new Body(world.getSpawnLocation());
		Player player = (Player) body.become(Player.class);
		body.here().add(player);
		System.out.println("[Server] Player joined " + world.getName());

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].startsWith("/")) {
					String label = words[0].substring(1);
					PluginCommand command = Bukkit.getPluginCommand(label);
					if (command == null) {
						System.out.println("[Server] Unknown command " + label);
					} else if (!command.getExecutor().onCommand(player, command, label, Arrays.copyOfRange(words, 1, words.length))) {
						player.sendMessage(commands.get(label).get("usage").replace("<command>", label));
					}
				} else if (words[0].equals("spawn") && words.length == 3) {
					Body creature = new Body(Bukkit.getWorld(words[1]).getSpawnLocation());
					LivingEntity entity = (LivingEntity) creature.become(Class.forName("org.bukkit.entity." + words[2]));
					CreatureSpawnEvent event = new CreatureSpawnEvent(entity);
					Bukkit.getPluginManager().callEvent(event);
					if (event.isCancelled()) {
						System.out.println("[Server] Spawn of " + words[2] + " in " + words[1] + " cancelled");
					} else {
						creature.here().add(entity);
						System.out.println("[Server] " + words[2] + " spawned in " + words[1]);
					}
				} else if (words[0].equals("move") && words.length == 4) {
					body.at = new Location(body.at.getWorld(), Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
				} else if (words[0].equals("deop") || words[0].equals("op")) {
					op = words[0].equals("op");
				} else {
					System.out.println("[Server] Unknown line: " + line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** An entity of any kind: where it is, and for the player the messages and permissions. */
	static final class Body implements InvocationHandler {

		Location at;

		Body(Location at) {
			this.at = at;
		}

		Object become(Class<?> kind) {
			return Proxy.newProxyInstance(ConsoleServer.class.getClassLoader(), new Class<?>[] {kind}, this);
		}

		List<Entity> here() {
			return ((Bukkit.ServerWorld) at.getWorld()).entities;
		}

		@Override
		public Object invoke(Object self, Method method, Object[] args) {
			switch (method.getName()) {
			case "getWorld":
				return at.getWorld();
			case "getLocation":
				return at;
			case "teleport":
				// Teleports always succeed and fire no event; Bukkit fires a cancellable
				// PlayerTeleportEvent for players.
				here().remove(self);
				at = (Location) args[0];
				here().add((Entity) self);
				if (self instanceof Player) {
					System.out.println("[Server] Player teleported to " + at.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
				}
				return true;
			case "remove":
				return here().remove(self);
			case "sendMessage":
				System.out.println(args[0]);
				return null;
			case "hasPermission":
				// One flag answers for every permission name; Bukkit checks each node.
				return op;
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			default:
				// Any other entity method throws here, though Bukkit's entities implement it.
				throw new UnsupportedOperationException(method.getName());
			}
		}
	}
}
