package hitman.comandos;

import hitman.main.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Hitman implements CommandExecutor{
	
	Main plugin = Main.getPlugin(Main.class);
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		String prefix = "§3[Hitman] §f";
		if(!(sender instanceof Player)) {
			sender.sendMessage(prefix+"§bYou cant do this here");
			return true;
		}
		Player jugador = (Player) sender;
		FileConfiguration playerscfg = plugin.getPlayersConfig();
		
		// No arguments, more than two, or an unknown two-word form all fall through to return
		// false, and Bukkit then shows the command's usage.
		if(args.length > 0) {
			
			//Hitman Help Page 
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("help")) {
					jugador.sendMessage("Help Page");
					jugador.sendMessage("§3/hitman §f<player> §e#Call for a hitman murder. Uses your current hand items as a reward");
					jugador.sendMessage("§3/hitman §fforgive <player> §eFogives the murder of a player and gives your reward back");
					jugador.sendMessage("§3/hitman");
					return true;
				}

				//Hitman List (/hitman list)
				else if(args[0].equalsIgnoreCase("list")) {
					String path = "List";
					List<String> activeList = playerscfg.getStringList(path);
					String listText = playerscfg.getString(path);
					
					// contains is tested first, so listText, which is null when the path is absent,
					// is never dereferenced. An existing but empty list is caught by its "[]" text
					// form.
					if(!playerscfg.contains(path) || listText.contentEquals("[]")) {
						jugador.sendMessage(prefix + "No active murders");
						return true;
					}
					
					short n=1;
					String txt;
					jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', "&d&o-------------&a&lLIST OF &d&lACTIVE &a&lMURDERS&d&o-------------"));
					for(short i = 0; i<activeList.size(); i++) {
						txt = Short.toString(n) + ".- &6"+ activeList.get(i) + "\n" + "&3----------------------------------------\n";
						jugador.sendMessage(ChatColor.translateAlternateColorCodes('&', txt));
						n++;
					}
					return true;
				}

				//Hitman (/hitman <player>)
				else{					
					String target = args[0];
					Player targetonline = Bukkit.getPlayer(target);
					
					//Prevent execution if the player its not online
					if(targetonline == null) {
						jugador.sendMessage(prefix+"§f§o"+target+" §ehas to be online");
						return true;
					}	
						
					//Cancel execution if the command suggested to the sender is himself
					if(targetonline.equals(jugador)) {
						jugador.sendMessage(prefix+"§cYou cant do this to yourself");
						return true;
					}

					//Prevent execution if some criteria is not met
					PlayerInventory inv = jugador.getInventory();
					ItemStack inhand = inv.getItemInMainHand();
					Material type = inhand.getType();
					int amount = inhand.getAmount();
					String msg = "§f§oReward: §a§l"+amount+"§fx§d§o"+type;
					
					// An empty hand reads as AIR. Nothing has changed yet, so returning here costs
					// nothing.
					if(inhand.getType() == Material.AIR){
						jugador.sendMessage(prefix+"§cMake sure you have something in your hand!");
						return true;
					}
					
					/*If the target is not already on the list, create a new element on it
					* If an element already exist, get the actual list, add the target and save it
					* Send a message to the server of the reward offered*/					
					String path = "List";
					List<String> lista = new ArrayList<String>();
					
					// One open reward per target, keyed by UUID. This is checked before the held
					// item is cleared, so a refused call leaves the inventory untouched.
					if(playerscfg.contains("Players." + targetonline.getUniqueId())) {
						jugador.sendMessage(prefix+"§eSomeone have already set a reward for §d§o"+targetonline.getDisplayName());
						jugador.sendMessage(prefix+"§eOnce the murder is completed, you can start a new hitman call");
						return true;
					}
					
					//Delete the item from the inventory
					inv.clear(inv.getHeldItemSlot());
					playerscfg.set("Players." + targetonline.getUniqueId() + ".sender", jugador.getName());				
					playerscfg.set("Players." + targetonline.getUniqueId() + ".target", targetonline.getName());				
					playerscfg.set("Players." + targetonline.getUniqueId() + ".reward", type.name());				
					playerscfg.set("Players." + targetonline.getUniqueId() + ".amount", amount);
					playerscfg.set("Players." + targetonline.getUniqueId() + ".item", inhand);
	
					//Hitman list getter, setter and saver. If no list found, create it.
					if(!playerscfg.contains("List")) {
						// The entry is "<name> <msg>". Forgive and the death listener rebuild this
						// exact string to remove it, so the reward text must be built the same way
						// in all three places.
						lista.add(targetonline.getName()+ " " + msg);
						playerscfg.set(path, lista);
					}else {
						lista = playerscfg.getStringList(path);
						lista.add(targetonline.getName()+ " " + msg);
						playerscfg.set(path, lista);
					}
					
					Bukkit.getServer().broadcastMessage("§d**§bHITMAN§d** §eA reward has been set for killing §d"+targetonline.getDisplayName()+"\n     "+msg);
					plugin.savePlayerConfig();
					return true;
				}				
			}
			
			//Hitman forgive (/hitman forgive <target>)
			else if(args.length == 2) {					
				if(args[0].equalsIgnoreCase("forgive")) {
					String target = args[1];
					Player targetonline = Bukkit.getPlayer(target);
					
					if(targetonline == null) {
						jugador.sendMessage(prefix+"§cYou cant forgive a player that its not online");
						return true;
					}
					
					//If the target exists in the list
					if(playerscfg.contains("Players." + targetonline.getUniqueId())) {
							
						/*Cancel execution if the player doing the call is the target himself*/
						if(jugador.equals(targetonline)) {
							jugador.sendMessage(prefix+"§cYou cant do this");

							return true;
						}
						
						//Only the player who set the reward can forgive it and get it back
						String owner = playerscfg.getString("Players." + targetonline.getUniqueId() + ".sender");
						// The sender was stored with getName, so the caller's getName is what must
						// match. A missing sender refuses the forgive.
						if(owner == null || !owner.equals(jugador.getName())) {
							jugador.sendMessage(prefix+"§cOnly the player who set this reward can forgive it");
							return true;
						}
						
						//Get and give to the player the amount and items that it was offered
						int amount = (int)playerscfg.get("Players." + targetonline.getUniqueId() + ".amount");
						// Material.valueOf throws if the stored name is not a Material constant.
						Material playerReward = Material.valueOf(playerscfg.getString("Players."+ targetonline.getUniqueId() + ".reward"));
						ItemStack reward = playerscfg.getItemStack("Players." + targetonline.getUniqueId() + ".item", new ItemStack(playerReward, amount));
						jugador.getInventory().addItem(reward);
						String msg = "§f§oReward: §a§l"+amount+"§fx§d§o"+playerReward;
						//Purge the specified target
						playerscfg.set("Players." + targetonline.getUniqueId(), null);
						
						//If exists remove the target name from the list
						if(playerscfg.getStringList("List").contains(targetonline.getName()+" "+msg)) {
							List<String> lista = playerscfg.getStringList("List");
							lista.remove(targetonline.getName()+" "+msg);
							playerscfg.set("List", lista);
						}
						
						//Send an anounce to the server of the execution
						Bukkit.getServer().broadcastMessage("§d**§bHITMAN§d** §f§o"+jugador.getName()+" §eforgived §d§o"+targetonline.getDisplayName()+" §eand got his reward back\n"+ 
																			  "    §f§oReward: §a§l"+amount+"§fx§d§o"+playerReward);
						plugin.savePlayerConfig();
					}else {
						jugador.sendMessage(prefix+"You have to call §e§o/hitman <player> §ffirst");
					}
				return true;
			}
		}
	}
		return false;
	}
}
