// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
