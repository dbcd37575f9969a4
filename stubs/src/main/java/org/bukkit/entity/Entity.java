// Stand-in for Bukkit's Entity: a plain class that holds the state the plug-in reads and sets.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	private final EntityType type;
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);
	private int fireTicks;
	private String customName;
	private boolean customNameVisible, removed;
	private EntityDamageEvent lastDamageCause;

	/** Creates the entity in the location's world. */
	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		getWorld().addEntity(this);
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	/**
	 * Always true and fires no event, unlike Bukkit, which can refuse and fires
	 * PlayerTeleportEvent for a player.
	 */
	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}

	public boolean teleport(Location l, TeleportCause cause) {
		return teleport(l);
	}

	/** The world's other entities within x, y and z of this one. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> l = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			Location o = e.location;
			// Compares positions as points; Bukkit grows the entity's bounding box by x, y and z
			// and matches entities whose boxes touch it.
			if (e != this && Math.abs(o.getX() - location.getX()) <= x && Math.abs(o.getY() - location.getY()) <= y
					&& Math.abs(o.getZ() - location.getZ()) <= z)
				l.add(e);
		}
		return l;
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector v) {
		velocity = v.clone();
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public EntityDamageEvent getLastDamageCause() {
		return lastDamageCause;
	}

	public void setLastDamageCause(EntityDamageEvent event) {
		lastDamageCause = event;
	}

	public boolean isDead() {
		return removed;
	}

	public boolean isValid() {
		return !isDead();
	}

	public void remove() {
		removed = true;
		getWorld().removeEntity(this);
	}

	@Override
	public String toString() {
		return id + " " + type + (customName == null ? "" : " \"" + customName + "\"" + (customNameVisible ? "" : " (hidden)"))
				+ " at " + location + " fire " + fireTicks + " velocity " + velocity;
	}
}
