// Stand-in for the Bukkit server API; see README.md.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
