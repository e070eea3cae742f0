/*
 * Performs the world operations behind /world, with the config's "worlds" list marking the worlds
 * this plugin manages and "NoMobs" marking those with spawning blocked. Instances hold no state:
 * every getter reads Main.cfg afresh, and each change is written back with cfg.set followed by
 * Main.save so onLoad sees it on the next start. Most actions first compare two facts, whether
 * Bukkit has the world loaded and whether it is listed, and act only when both hold.
 */
package de.Belvirio.WorldSystem.Utils;

import de.Belvirio.WorldSystem.Main.Main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.WorldType;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;

public class WorldManager {

	public String getDefaultWorld(){
		return Main.cfg.getString("defaultworld");
	}
	public ArrayList<String> getWorlds(){
		return (ArrayList<String>) Main.cfg.getStringList("worlds");
	}
	public ArrayList<String> getNoMobs(){
		return (ArrayList<String>) Main.cfg.getStringList("NoMobs");
	}
	
	public boolean isWorld(String world){
		if(getWorlds().contains(world) && Bukkit.getWorld(world) != null){
			return true;
		}else{
			return false;
		}
	}
	
	public void tp(Player p, String world){
		if(Bukkit.getWorld(world) != null && getWorlds().contains(world)){
			p.teleport(Bukkit.getWorld(world).getSpawnLocation());
			p.sendMessage(Main.prefix+"Du wurdest zur Welt §6"+world+"§7 Teleportiert");
		}else if(Bukkit.getWorld(world) == null && !getWorlds().contains(world)){
			p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 existiert nicht!");
		}else{
			sendHelp(p);
		}
	}
	public void setSpawn(Player p, String world){
		if(Bukkit.getWorld(world) != null && getWorlds().contains(world)){
			// The player's block coordinates are applied to the named world even if the player
			// stands in a different one.
			Bukkit.getWorld(world).setSpawnLocation(p.getLocation().getBlockX(), p.getLocation().getBlockY(), p.getLocation().getBlockZ());
			p.sendMessage(Main.prefix+"Der Spawnpunkt der Welt §6"+world+"§7 wurde auf §9X: §6"+p.getLocation().getBlockX()+"§9 Y: §6"+p.getLocation().getBlockY()+"§9 Z: §6"+p.getLocation().getBlockZ()+" gesetzt!");
		}else if(Bukkit.getWorld(world) == null && !getWorlds().contains(world)){
			p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 existiert nicht!");
		}else{
			sendHelp(p);
		}
	}
	
	public void deleteWorld(Player p, String world){
		// Only the loaded state is checked here, so a loaded world outside the "worlds" list can
		// be unloaded too.
		if(Bukkit.getWorld(world) != null){
			// Players are moved out first, since Bukkit refuses to unload a world that still has
			// players in it.
			for (Player ps : Bukkit.getWorld(world).getPlayers()) {
				ps.teleport(Bukkit.getWorld(getDefaultWorld()).getSpawnLocation());
			}
			// Passing true saves the world's chunks before unloading. Its files stay on disk, and
			// dropping the name from "worlds" is what stops onLoad from loading it again.
			if(!Bukkit.unloadWorld(world, true)){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 konnte nicht entladen werden!");
				return;
			}
			p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 wurde Entladen(gelöscht)!");
			ArrayList<String> worlds = getWorlds();
			worlds.remove(world);
			Main.cfg.set("worlds", worlds);
			Main.save();
				
			return;
			
		}else if(Bukkit.getWorld(world) == null && !getWorlds().contains(world)){
			p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 existiert nicht!");
		}else{
			sendHelp(p);
		}
	}
	public void noMobs(Player p, String world){
		if(Bukkit.getWorld(world) != null && getWorlds().contains(world)){
			// Toggles membership in "NoMobs". A listed world is removed and mobs spawn there
			// again; otherwise the world is added and its existing animals and monsters are
			// removed, since onSpawn only blocks new spawns.
			ArrayList<String> worlds = getNoMobs();
			if (worlds.contains(world)) {
				worlds.remove(world);
				p.sendMessage(Main.prefix+"In der Welt §6"+world+"§7 wurden die Mobs angeschalten!");
				Main.cfg.set("NoMobs", worlds);
				Main.save();
				return;
			} else if(!worlds.contains(world)){
				worlds.add(world);
				p.sendMessage(Main.prefix+"In der Welt §6"+world+"§7 wurden die Mobs ausgeschalten!");
				Main.cfg.set("NoMobs", worlds);
				Main.save();
				
				// count reports how many entities were removed; for example, 3 cows and 2 zombies
				// give 5.
				int count = 0;
				for (Entity ent : Bukkit.getWorld(world).getEntities()) {
					if (ent instanceof Monster || ent instanceof Animals) {
						ent.remove();
						count++;
					}
				}
				p.sendMessage(Main.prefix + "Es wurden weitere §6" +count+"§7 Tiere entfernt!");
				
				return;
			} else {
				sendHelp(p);
				return;
			}
		}else if(Bukkit.getWorld(world) == null && !getWorlds().contains(world)){
			p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 existiert nicht!");
		}else{
			sendHelp(p);
		}
	}
	public void list(Player p){
		StringBuilder names = new StringBuilder();
		// Only loaded worlds are shown: managed names in green, any others in red. With "worlds" =
		// [farm] and the loaded worlds world and farm, the text reads §cworld§7, §afarm§7, with a
		// trailing separator.
		for (World world : Bukkit.getWorlds()) {
			if(getWorlds().contains(world.getName())){
				names.append("§a"+world.getName()+"§7, ");
			}else{
				names.append("§c"+world.getName()+"§7, ");
			}
		}
		p.sendMessage(Main.prefix+"Es gibt folgende Welten:\n"+names.toString());
	}
	
	public void createWorld(Player p, String world, String type, String environment){
		// Creation proceeds whenever the world isn't both loaded and listed; Bukkit.createWorld
		// loads an existing folder of that name instead of generating a new one.
		if(Bukkit.getWorld(world) != null && getWorlds().contains(world)){
			p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 existiert schon!");
		}else if(Bukkit.getWorld(world) != null && getWorlds().contains(world)){
			if(Bukkit.getWorld(world) != null && !getWorlds().contains(world)){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§7 ist nicht Geladen|Existiert nicht!!");
			}else{
				sendHelp(p);
			}
		}else{
			// Each of the six type and environment pairs matches case-insensitively; anything
			// else, such as END with AMPLIFIED, gets the help text and nothing is created.
			if(type.equalsIgnoreCase("flat") && environment.equalsIgnoreCase("normal")){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, FLAT§8)§7 wird erstellt");
				// Generation runs before the name is saved to "worlds", so the list gains the name
				// only after createWorld returns.
				Bukkit.createWorld(new WorldCreator(world).environment(World.Environment.NORMAL).type(WorldType.FLAT));
				ArrayList<String> worlds = getWorlds();
				worlds.add(world);
				Main.cfg.set("worlds", worlds);
				Main.save();
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, FLAT§8)§7 wurde erstellt");
			}else if(type.equalsIgnoreCase("normal") && environment.equalsIgnoreCase("normal")){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, NORMAL§8)§7 wird erstellt");
				Bukkit.createWorld(new WorldCreator(world).environment(World.Environment.NORMAL).type(WorldType.NORMAL));
				ArrayList<String> worlds = getWorlds();
				worlds.add(world);
				Main.cfg.set("worlds", worlds);
				Main.save();
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, NORMAL§8)§7 wurde erstellt");
			}else if(type.equalsIgnoreCase("normal") && environment.equalsIgnoreCase("end")){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, END§8)§7 wird erstellt");
				Bukkit.createWorld(new WorldCreator(world).environment(World.Environment.THE_END).type(WorldType.NORMAL));
				ArrayList<String> worlds = getWorlds();
				worlds.add(world);
				Main.cfg.set("worlds", worlds);
				Main.save();
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, END§8)§7 wurde erstellt");
			}else if(type.equalsIgnoreCase("flat") && environment.equalsIgnoreCase("end")){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cFLAT, END§8)§7 wird erstellt");
				Bukkit.createWorld(new WorldCreator(world).environment(World.Environment.THE_END).type(WorldType.FLAT));
				ArrayList<String> worlds = getWorlds();
				worlds.add(world);
				Main.cfg.set("worlds", worlds);
				Main.save();
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cFLAT, END§8)§7 wurde erstellt");
			}else if(type.equalsIgnoreCase("normal") && environment.equalsIgnoreCase("nether")){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, NETHER§8)§7 wird erstellt");
				Bukkit.createWorld(new WorldCreator(world).environment(World.Environment.NETHER).type(WorldType.NORMAL));
				ArrayList<String> worlds = getWorlds();
				worlds.add(world);
				Main.cfg.set("worlds", worlds);
				Main.save();
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cNORMAL, NETHER§8)§7 wurde erstellt");
			}else if(type.equalsIgnoreCase("flat") && environment.equalsIgnoreCase("nether")){
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cFLAT, NETHER§8)§7 wird erstellt");
				Bukkit.createWorld(new WorldCreator(world).environment(World.Environment.NETHER).type(WorldType.FLAT));
				ArrayList<String> worlds = getWorlds();
				worlds.add(world);
				Main.cfg.set("worlds", worlds);
				Main.save();
				p.sendMessage(Main.prefix+"Die Welt §6"+world+"§8(§cFLAT, NETHER§8)§7 wurde erstellt");
			}else{
				sendHelp(p);
			}
		}
	}
	
	/**
	 * Same help text as CMD_World's, plus the list line.
	 */
	public void sendHelp(Player p){
		p.sendMessage("§9§m---------------------§a World §9§m---------------------");
		p.sendMessage(Main.prefix+"§c/world create <NAME> <NORMAL|END|NETHER> <NORMAL|FLAT>");
		p.sendMessage(Main.prefix+"§c/world delete <NAME>");
		p.sendMessage(Main.prefix+"§c/world tp <NAME>");
		p.sendMessage(Main.prefix+"§c/world setspawn <NAME>");
		p.sendMessage(Main.prefix+"§c/world nomobs <NAME>");
		p.sendMessage(Main.prefix+"§c/world list");
		p.sendMessage("§9§m---------------------§a World §9§m---------------------");
	}
	
	
	
}
