/*
 * Declares what a custom creature exposes: its backing living entity and type, maximum and current
 * hitpoints, a location setter, equipment access, and a bounty map from item stack to a float
 * chance. Several setters return a boolean, leaving their success rules to implementing classes.
 */
package fennebex.MegaCreeps;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/**
 * 
 *A creature with custom hitpoints, equipment and bounty.
 */
interface MegaCreep{
	/**
	 * CreepSetup-independent information
	 * from here
	 */
	public LivingEntity getEntity();
	public EntityType getType();
	public boolean setMaxHitpoints(double d);
	public boolean setHitpoints(double d);
	public boolean setSpecialType(List<Integer> lint);
	
	public double getMaxHitpoints();
	public double getHitpoints();
	
	public void setLocation(Location l);
	
	public HashMap<ItemStack, Float> getBounty();
	public void addBounty(ItemStack bon, float chance);
	public void setBounty(HashMap<ItemStack,Float> list);
	
	public void setEquipment(ItemStack item, String str);
	public boolean carrysEquipment();
	
	public EntityEquipment getItems();
}
