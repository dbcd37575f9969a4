/*
 * Wraps a Bukkit LivingEntity, either an existing one or one spawned at a location, and exposes
 * its health, position, variant flags and equipment. It also keeps a map from bounty items to drop
 * chances alongside the entity. Both constructors fill health to the entity's maximum. The health
 * setters reject values of zero or below, and setHitpoints clamps to the current maximum.
 */
package fennebex.MegaCreeps;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class AnyCreep implements MegaCreep
{
	protected LivingEntity e;
	/**
	 * Keyed by ItemStack, so adding an equal item replaces its chance. getBounty returns this live
	 * map and setBounty replaces the reference outright.
	 */
	private HashMap<ItemStack, Float> bounty = new HashMap<ItemStack, Float>();
	
	AnyCreep(LivingEntity e)
	{
		this.e = e;
		setHitpoints(e.getMaxHealth());
	}
	
	AnyCreep(Location loc, EntityType type)
	{
		// The cast throws ClassCastException if the given type does not spawn a living entity.
		e = (LivingEntity) loc.getWorld().spawnEntity(loc, type);
		setHitpoints(e.getMaxHealth());
	}
	
	public LivingEntity getEntity()
	{
		return e;
	}
	
	public EntityType getType()
	{
		return e.getType();
	}
	
	public boolean setMaxHitpoints(double hp)
	{
		if(hp > 0)
		{
			e.setMaxHealth(hp);
			// Health is raised to the new maximum so the creep starts at full health.
			e.setHealth(hp);
			return true;
		}
		return false;
	}
	
	public boolean setHitpoints(double hp)
	{
		if(hp > 0)
		{
			// For example, 30 with a maximum of 20 is stored as 20.
			if(hp > e.getMaxHealth())
				hp = e.getMaxHealth();
			e.setHealth(hp);
			return true;
		}
		return false;
	}
	
	public double getMaxHitpoints()
	{
		return e.getMaxHealth();
	}
	
	public double getHitpoints()
	{
		return e.getHealth();
	}
	
	public void setLocation(Location loc)
	{
		e.teleport(loc, null);
	}
	
	public HashMap<ItemStack, Float> getBounty()
	{
		return bounty;
	}
	
	public void addBounty(ItemStack item, float dropchance)
	{
		bounty.put(item, dropchance);
	}
	
	public void setBounty(HashMap<ItemStack, Float> drops)
	{
		this.bounty = drops;
	}
	
	public boolean setSpecialType(List<Integer> types)
	{
		// Each number is applied in turn, and its meaning depends on the entity type. A slime
		// takes any positive value as its size; for a skeleton 1 means wither; for a zombie 1
		// means villager and 2 means baby; for a pig zombie 1 means baby; for a creeper 1 means
		// powered. Other values and types are ignored, and the method returns true in every case.
		for(int type : types)
		{				
			switch(e.getType())
			{
				case SLIME:
					if(type > 0)
						((Slime)e).setSize(type);
					break;
				case SKELETON:
					if(type == 1)
						((Skeleton)e).setSkeletonType(Skeleton.SkeletonType.WITHER); 
					break;
				case ZOMBIE:
					if(type == 1)
						((Zombie)e).setVillager(true);
					if(type == 2)
						((Zombie)e).setBaby(true);
					break;
				case PIG_ZOMBIE:
					if(type == 1)
						((PigZombie)e).setBaby(true);
					break;
				case CREEPER:
					if(type == 1)
						((Creeper)e).setPowered(true);
					break;
				default:
					break;
			}
		}
		return true;
	}
	
	public boolean carrysEquipment()
	{
		return Main.carrysItems(e.getType());
	}
	
	public EntityEquipment getItems()
	{
		return e.getEquipment();
	}
	
	public void setEquipment(ItemStack item, String type)
	{
		EntityEquipment equipment = e.getEquipment();
		// Each slot's drop chance is set to zero so the worn gear does not drop on death. Slot
		// names that match no case are ignored.
		switch(type)
		{
			case "helmet":
				equipment.setHelmet(item);
				equipment.setHelmetDropChance(0.0f);
				break;
			case "chestplate":
				equipment.setChestplate(item);
				equipment.setChestplateDropChance(0.0f);
				break;
			case "leggings":
				equipment.setLeggings(item);
				equipment.setLeggingsDropChance(0.0f);
				break;
			case "boots":
				equipment.setBoots(item);
				equipment.setBootsDropChance(0.0f);
				break;
			case "weapon":
				equipment.setItemInHand(item);
				equipment.setItemInHandDropChance(0.0f);
				break;
		}
	}
}
