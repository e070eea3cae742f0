// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	void remove();
}
