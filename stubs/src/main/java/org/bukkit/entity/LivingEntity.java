// Stand-in for Bukkit's LivingEntity: health, potion effects and equipment, and the server's
// damage rules (damage events, death with standard drops and 5 xp).
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class LivingEntity extends Entity {
	private double health = 20, maxHealth = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final EntityEquipment equipment = new EntityEquipment();
	private boolean canPickupItems = true, removeWhenFarAway;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double maxHealth) {
		this.maxHealth = maxHealth;
		health = Math.min(health, maxHealth);
	}

	@Override
	public boolean isDead() {
		return health <= 0 || super.isDead();
	}

	/** An effect replaces the one of its type that the entity has. */
	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public void setCanPickupItems(boolean pickup) {
		canPickupItems = pickup;
	}

	public void setRemoveWhenFarAway(boolean remove) {
		removeWhenFarAway = remove;
	}

	public Location getEyeLocation() {
		Location l = getLocation();
		l.setY(l.getY() + 1.62);
		return l;
	}

	/** True when no solid block lies between the two entities' eyes. */
	public boolean hasLineOfSight(Entity other) {
		Location to = other instanceof LivingEntity ? ((LivingEntity) other).getEyeLocation() : other.getLocation();
		Vector v = to.toVector().subtract(getEyeLocation().toVector());
		return walk(v, v.length()).getLast().getType() == Material.AIR;
	}

	/** Walks from the eyes along dir for up to max blocks, into the first solid block, and returns the last two blocks passed. */
	protected LinkedList<Block> walk(Vector dir, double max) {
		LinkedList<Block> blocks = new LinkedList<Block>();
		Location l = getEyeLocation();
		Vector step = dir.clone().normalize().multiply(0.05);
		for (double d = 0; d <= max; d += 0.05, l.add(step)) {
			Block b = l.getBlock();
			if (blocks.isEmpty() || !blocks.getLast().equals(b))
				blocks.add(b);
			if (blocks.size() > 2)
				blocks.removeFirst();
			if (b.getType() != Material.AIR)
				break;
		}
		return blocks;
	}

	/**
	 * Damage by the server: ENTITY_ATTACK comes from the damager, PROJECTILE from an arrow that
	 * it shot. Applies unless cancelled; at 0 health the entity dies with its standard drop and
	 * 5 xp and is removed. Returns the death event, or null while it lives.
	 */
	public EntityDeathEvent damage(double amount, DamageCause cause, Entity damager) {
		if (!isValid())
			return null;
		PluginManager events = getWorld().getServer().getPluginManager();
		Projectile arrow = null;
		if (damager != null && cause == DamageCause.PROJECTILE)
			damager = arrow = new Projectile(damager.getLocation(), (LivingEntity) damager);
		EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, amount)
				: new EntityDamageByEntityEvent(damager, this, cause, amount);
		events.callEvent(event);
		if (arrow != null)
			arrow.remove();
		if (event.isCancelled())
			return null;
		setLastDamageCause(event);
		health = Math.max(0, health - event.getDamage());
		if (health > 0)
			return null;
		List<ItemStack> drops = new ArrayList<ItemStack>();
		if (getType().getDrop() != null)
			drops.add(new ItemStack(getType().getDrop()));
		EntityDeathEvent death = new EntityDeathEvent(this, drops, 5);
		events.callEvent(death);
		remove();
		return death;
	}

	@Override
	public String toString() {
		return super.toString() + " health " + health + "/" + maxHealth + " equipment " + equipment + " effects "
				+ effects.values() + (canPickupItems ? "" : " no-pickup") + (removeWhenFarAway ? " despawns" : "");
	}
}
