// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

/**
 * Carries no spawn reason or location, unlike Bukkit's event.
 */
public class CreatureSpawnEvent extends Event {

	private final LivingEntity entity;
	private boolean cancelled;

	public CreatureSpawnEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
