// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.plugin;

public interface Plugin {
}
