// Stand-in for Bukkit's Block: one block of the flat world, stone below y = 64 and air above.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return y < 64 ? Material.STONE : Material.AIR;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z && ((Block) o).world == world;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
