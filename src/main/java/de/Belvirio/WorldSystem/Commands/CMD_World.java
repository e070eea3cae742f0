/*
 * Handles the /world command for players only: it picks a subcommand from the argument count and
 * first word, checks a matching World.<sub> permission, and hands the work to a fresh
 * WorldManager, which reads and writes the shared config itself. Console senders and unmatched
 * inputs fall through to return false.
 */
package de.Belvirio.WorldSystem.Commands;

import de.Belvirio.WorldSystem.Main.Main;
import de.Belvirio.WorldSystem.Utils.WorldManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_World implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player){
			Player p = (Player) sender;
			// Only 0, 3 or more than 4 arguments reach sendHelp. A known count with an unknown
			// first word returns false, as does any denied permission other than create, and
			// Bukkit then answers with the command's usage text.
			if(args.length == 1){
				if(args[0].equalsIgnoreCase("list")){
					if(p.hasPermission("World.list")){
						WorldManager w = new WorldManager();
						w.list(p);
						return true;
					}else{
						p.sendMessage(Main.prefix+"§cDir fehlt die Permission §9World.list");
					}
				}
				
			}else if(args.length == 2){
				if(args[0].equalsIgnoreCase("delete")){
					if(p.hasPermission("World.delete")){
						WorldManager w = new WorldManager();
						w.deleteWorld(p, args[1]);
						return true;
					}else{
						p.sendMessage(Main.prefix+"§cDir fehlt die Permission §9World.delete");
					}
				}else if(args[0].equalsIgnoreCase("tp")){
					if(p.hasPermission("World.tp")){
						WorldManager w = new WorldManager();
						w.tp(p, args[1]);
						return true;
					}else{
						p.sendMessage(Main.prefix+"§cDir fehlt die Permission §9World.tp");
					}
				}else if(args[0].equalsIgnoreCase("setspawn")){
					if(p.hasPermission("World.setspawn")){
						WorldManager w = new WorldManager();
						w.setSpawn(p, args[1]);
						return true;
					}else{
						p.sendMessage(Main.prefix+"§cDir fehlt die Permission §9World.setspawn");
					}
				}else if(args[0].equalsIgnoreCase("nomobs")){
					if(p.hasPermission("World.nomobs")){
						WorldManager w = new WorldManager();
						w.noMobs(p, args[1]);
						return true;
					}else{
						p.sendMessage(Main.prefix+"§cDir fehlt die Permission §9World.nomobs");
					}
				}
			}else if(args.length == 4){
				if(args[0].equalsIgnoreCase("create")){
					if(p.hasPermission("World.create")){
						WorldManager w = new WorldManager();
						// Arguments are passed as name, type, environment, so the help order <ENV>
						// <TYPE> maps to args[2] and args[3]: "/world create farm NETHER FLAT"
						// calls createWorld(p, "farm", "FLAT", "NETHER").
						w.createWorld(p, args[1], args[3], args[2]);
						return true;
					}else{
						p.sendMessage(Main.prefix+"§cDir fehlt die Permission §9World.create");
						// Unlike the other denied subcommands, create reports the command as
						// handled, so no usage text follows the message.
						return true;
					}
				}
			}else{
				sendHelp(p);
			}
		}
		return false;
	}
	public void sendHelp(Player p){
		p.sendMessage("§9§m---------------------§a World §9§m---------------------");
		p.sendMessage(Main.prefix+"§c/world create <NAME> <NORMAL|END|NETHER> <NORMAL|FLAT>");
		p.sendMessage(Main.prefix+"§c/world delete <NAME>");
		p.sendMessage(Main.prefix+"§c/world tp <NAME>");
		p.sendMessage(Main.prefix+"§c/world setspawn <NAME>");
		p.sendMessage(Main.prefix+"§c/world nomobs <NAME>");
		p.sendMessage("§9§m---------------------§a World §9§m---------------------");
	}

}
