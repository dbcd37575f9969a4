// Stand-in for Bukkit's Player: an operator (every permission) whose messages are printed as
// "[name] message", with an inventory and a line of sight.
package org.bukkit.entity;

import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Location location, String name) {
		super(EntityType.PLAYER, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	/** The last air block and the first solid block along the player's line of sight. */
	public List<Block> getLastTwoTargetBlocks(Set<Material> transparent, int maxDistance) {
		return walk(getLocation().getDirection(), maxDistance);
	}

	@Override
	public String toString() {
		return super.toString() + " inventory " + inventory;
	}
}
