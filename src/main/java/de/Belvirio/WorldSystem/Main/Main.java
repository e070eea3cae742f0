/*
 * Plugin entry point that keeps the config in static fields shared with WorldManager and the
 * command. The config is read when the class initialises, so onLoad can reload every world in its
 * "worlds" list before onEnable re-reads the file, registers the spawn listener and binds the
 * world command. Spawn blocking reads "NoMobs" from the config on each event, so toggles apply
 * without a restart.
 */
package de.Belvirio.WorldSystem.Main;

import de.Belvirio.WorldSystem.Commands.CMD_World;
import de.Belvirio.WorldSystem.Utils.WorldManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.WorldCreator;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Slime;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{

	public static String prefix = "§8[§5WorldSystem§8] §7";
	public static File file = new File("plugins/WorldSystem/config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	public static Main m;
	
	public static ArrayList<String> nomob = new ArrayList<>();
	public static ArrayList<String> worlds = new ArrayList<>();
	
	public static Main getMain(){
		return m;
	}
	
	
	/**
	 * Cancels spawns of animals, monsters and slimes whose world name is in "NoMobs"; other
	 * creatures spawn normally.
	 */
	@EventHandler
	public void onSpawn(CreatureSpawnEvent e){
		WorldManager w = new WorldManager();
		if (e.getEntity() instanceof Animals || e.getEntity() instanceof Monster || e.getEntity() instanceof Slime) {
			if(w.getNoMobs().contains(e.getEntity().getWorld().getName())){
				e.setCancelled(true);
			}
		}
	}
	@Override
	public void onEnable() {
		// Re-reads the file before the default is added and saved, so edits made since class
		// initialisation are kept. A file that exists but can't be read is not saved over.
		boolean loaded = load();
		m = this;
		
		cfg.addDefault("defaultworld", "world");
		if(loaded){
			save();
		}
		
		Bukkit.getPluginManager().registerEvents(this, this);
		getCommand("world").setExecutor(new CMD_World());
	}
	@Override
	public void onLoad() {
		WorldManager w = new WorldManager();
		// Runs before onEnable and uses the config loaded at class initialisation; createWorld
		// loads each listed world from disk, or generates it if absent.
		ArrayList<String> worlds = (ArrayList<String>) cfg.getStringList("worlds");
		for (String world : worlds) {
			Bukkit.createWorld(new WorldCreator(world));
			Bukkit.broadcastMessage(prefix+"§6"+world+"§7 wurde geladen!");
			
			if(w.getNoMobs().contains(world)){
				// nomob mirrors "NoMobs" for the worlds loaded here; onSpawn checks the config,
				// not this list.
				nomob.add(world);
			}
		}
	}
	
	public static boolean load(){
		try {
			cfg.load(file);
			return true;
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			// A missing file also throws, and this returns true so onEnable's save creates it.
			return !file.exists();
		}
	}
	public static void save(){
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
