// Stand-in for Bukkit's Chunk: a 16 x 16 column of the world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
	private final World world;
	private final int x, z;

	public Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}

	public Entity[] getEntities() {
		List<Entity> l = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			Location loc = e.getLocation();
			if (((int) Math.floor(loc.getX()) >> 4) == x && ((int) Math.floor(loc.getZ()) >> 4) == z)
				l.add(e);
		}
		return l.toArray(new Entity[l.size()]);
	}
}
