// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
}
