// Stand-in for the Bukkit server API; see README.md.
package org.bukkit;

/**
 * Bukkit's WorldCreator also takes a seed and a generator.
 */
public class WorldCreator {

	final String name;
	World.Environment environment = World.Environment.NORMAL;
	WorldType type = WorldType.NORMAL;

	public WorldCreator(String name) {
		this.name = name;
	}

	public WorldCreator environment(World.Environment environment) {
		this.environment = environment;
		return this;
	}

	public WorldCreator type(WorldType type) {
		this.type = type;
		return this;
	}
}
