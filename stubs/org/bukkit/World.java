// Stand-in for the Bukkit server API; see README.md.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public interface World {

	String getName();

	List<Player> getPlayers();

	List<Entity> getEntities();

	Location getSpawnLocation();

	boolean setSpawnLocation(int x, int y, int z);

	enum Environment {
		NORMAL, NETHER, THE_END
	}
}
