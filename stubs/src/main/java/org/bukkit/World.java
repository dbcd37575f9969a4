// Stand-in for Bukkit's World: one flat world, solid below y = 64, that holds its entities and
// spawns creatures through CreatureSpawnEvent.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class World {
	private final Server server;
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Server getServer() {
		return server;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Chunk getChunkAt(int x, int z) {
		return new Chunk(this, x, z);
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> l = new ArrayList<LivingEntity>();
		for (Entity e : entities)
			if (e instanceof LivingEntity)
				l.add((LivingEntity) e);
		return l;
	}

	/** Called by an entity when it is created and when it is removed. */
	public void addEntity(Entity e) {
		entities.add(e);
	}

	public void removeEntity(Entity e) {
		entities.remove(e);
	}

	public Entity spawnEntity(Location l, EntityType type) {
		return spawn(l, type, SpawnReason.CUSTOM);
	}

	/** Spawns the creature and fires CreatureSpawnEvent; a cancelled spawn removes it again. */
	public LivingEntity spawn(Location l, EntityType type, SpawnReason reason) {
		LivingEntity e;
		switch (type) {
			case ZOMBIE: e = new Zombie(type, l); break;
			case PIG_ZOMBIE: e = new PigZombie(type, l); break;
			case SKELETON: e = new Skeleton(type, l); break;
			case CREEPER: e = new Creeper(type, l); break;
			case SLIME: e = new Slime(type, l); break;
			// Other types, SPIDER, ENDERMAN and PLAYER among them, become plain Monsters here;
			// Bukkit gives each type its own entity class.
			default: e = new Monster(type, l);
		}
		CreatureSpawnEvent event = new CreatureSpawnEvent(e, reason);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
			e.remove();
		return e;
	}

	/**
	 * Only prints the point and returns nothing; Bukkit's strikeLightning returns a
	 * LightningStrike entity, and none is added here.
	 */
	public void strikeLightning(Location l) {
		System.out.println("Lightning struck at " + l);
	}
}
