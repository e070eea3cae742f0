// Stand-in for the Bukkit server API; see README.md.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** The server's state, kept in memory: loaded worlds, the plug-in's commands and its event handlers. */
public final class Bukkit {

	static final Map<String, World> worlds = new LinkedHashMap<>();
	static final Map<String, PluginCommand> commands = new HashMap<>();
	private static final PluginManager pluginManager = new PluginManager() {
		private final List<Consumer<Event>> handlers = new ArrayList<>();

		@Override
		public void registerEvents(Listener listener, Plugin plugin) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					handlers.add(event -> {
						// Handlers run in registration order; Bukkit orders them by EventHandler
						// priority.
						if (method.getParameterTypes()[0].isInstance(event)) {
							try {
								method.invoke(listener, event);
							} catch (ReflectiveOperationException e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
		}

		@Override
		public void callEvent(Event event) {
			for (Consumer<Event> handler : handlers) {
				handler.accept(event);
			}
		}
	};

	private Bukkit() {
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public static World createWorld(WorldCreator creator) {
		World world = worlds.get(creator.name);
		if (world == null) {
			// Nothing is written to disk, unlike Bukkit, which saves worlds in folders and loads
			// them back.
			world = new ServerWorld(creator);
			worlds.put(creator.name, world);
			System.out.println("[Server] World " + world + " created");
		}
		return world;
	}

	/** Refuses the main (first) world and worlds with players; worlds are only kept in memory, so save has nothing to write. */
	public static boolean unloadWorld(String name, boolean save) {
		World world = worlds.get(name);
		if (world == null || world == getWorlds().get(0) || !world.getPlayers().isEmpty()) {
			return false;
		}
		worlds.remove(name);
		System.out.println("[Server] World " + world + " unloaded");
		return true;
	}

	/**
	 * Prints once to the console instead of calling each player's sendMessage as Bukkit does.
	 */
	public static int broadcastMessage(String message) {
		System.out.println(message);
		int players = 0;
		for (World world : worlds.values()) {
			players += world.getPlayers().size();
		}
		return players;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	static final class ServerWorld implements World {

		final List<Entity> entities = new ArrayList<>();
		private final String name;
		private final Environment environment;
		private final WorldType type;
		/**
		 * Every new world's spawn starts at 0 64 0; in Bukkit it comes from world generation.
		 */
		private Location spawn = new Location(this, 0, 64, 0);

		ServerWorld(WorldCreator creator) {
			name = creator.name;
			environment = creator.environment;
			type = creator.type;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public List<Player> getPlayers() {
			List<Player> players = new ArrayList<>();
			for (Entity entity : entities) {
				if (entity instanceof Player) {
					players.add((Player) entity);
				}
			}
			return players;
		}

		@Override
		public List<Entity> getEntities() {
			return new ArrayList<>(entities);
		}

		@Override
		public Location getSpawnLocation() {
			return spawn;
		}

		@Override
		public boolean setSpawnLocation(int x, int y, int z) {
			spawn = new Location(this, x, y, z);
			return true;
		}

		@Override
		public String toString() {
			return name + " (" + environment + ", " + type + ")";
		}
	}
}
