/*
 * Listens for player deaths and pays out an open reward when the dead player has an entry under
 * "Players.<uuid>" in the shared players config. The stored target name, material, amount, sender
 * and item are read first. Payout happens only if a player made the kill and the stored target
 * name matches the victim's current name. The killer then gets a private message, a broadcast
 * names whose reward was claimed, and the stored item stack goes to the killer's inventory.
 * Finally the entry is deleted, its matching line is removed from "List" and the file is saved.
 */
package hitman.eventos;

import hitman.main.Main;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class Kill implements Listener{
	
	/**
	 * Replaced by the constructor argument, so the listener uses the instance passed in at
	 * registration.
	 */
	Main plugin = Main.getPlugin(Main.class);
	
	public Kill(Main plug) {
		this.plugin = plug;
	}
	
	@EventHandler
	public void onKill(PlayerDeathEvent e) {
		FileConfiguration playerscfg = plugin.getPlayersConfig();
		String target = e.getEntity().getName();
		Player targetentity = e.getEntity();
		Player killerentity = e.getEntity().getKiller();
		if(playerscfg.contains("Players." + targetentity.getUniqueId())) {
			// getKiller is null for deaths not caused by a player, so the entry stays open and can
			// still be claimed by a later kill.
			if(!(killerentity instanceof Player)) return;
			
			if(!(targetentity instanceof Player)) return;
			
			Object objetivo = playerscfg.get("Players."+targetentity.getUniqueId()+".target");//The target name offered
			Material playerReward = Material.valueOf(playerscfg.getString("Players."+targetentity.getUniqueId()+".reward"));//The reward material
			int amount = (int) playerscfg.get("Players."+targetentity.getUniqueId()+".amount");// The amount of material reward Ex.(64 sticks, 3 gold tools,...)
			String sender = String.valueOf(playerscfg.get("Players."+targetentity.getUniqueId()+".sender"));//The name of the player who opened the call
			String msg;			
			String prefix = "§d**§bHITMAN§d** ";
			// The name was stored when the reward was set, so a victim who has since changed name
			// is not paid out here.
			if(target.equals(objetivo)) {//Equality between players
							
				// Rebuilt in the exact format used for the list line, e.g. amount 3 of GOLD_INGOT
				// gives "...§a§l3§fx§d§oGOLD_INGOT", so that remove below finds it.
				msg = "§f§oReward: §a§l"+amount+"§fx§d§o"+playerReward;//Message from /hitman and /hitman list
				e.getEntity().getKiller().sendMessage("You have received §a§l "+amount+"§fx§d"+playerReward+" §ffor killing §a"+targetentity.getDisplayName());
				
				if(sender.equals(killerentity.getName())) {
					Bukkit.broadcastMessage(prefix+"§e"+killerentity.getDisplayName()+" has claimed his own reward! \n      §f§oReward: §a§l"+amount+"§fx§d§l"+playerReward);
				}else {
					Bukkit.broadcastMessage(prefix+"§e"+killerentity.getDisplayName()+ " §fhas claimed §a"+sender+"§f's reward!\n      §f§oReward: §a§l"+amount+"§fx§d§l"+playerReward);
				}
				
				// The rebuilt plain stack is only used when no ".item" stack was stored.
				ItemStack reward = playerscfg.getItemStack("Players."+targetentity.getUniqueId()+".item", new ItemStack(playerReward, amount));
				e.getEntity().getKiller().getInventory().addItem(reward);	
				
				// Setting null removes the whole subtree, so a later death of the same player pays
				// nothing.
				playerscfg.set("Players."+targetentity.getUniqueId(), null);
				List<String> lista = playerscfg.getStringList("List");
				lista.remove(targetentity.getName() + " " + msg);
				playerscfg.set("List", lista);
				plugin.savePlayerConfig();
			}
		}		
	}
}
