// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.event;

public interface Listener {
}
