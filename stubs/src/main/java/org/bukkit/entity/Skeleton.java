// Stand-in for Bukkit's Skeleton: a monster that is a normal or a wither skeleton.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends Monster {
	public enum SkeletonType {
		NORMAL, WITHER
	}

	private SkeletonType skeletonType = SkeletonType.NORMAL;

	public Skeleton(EntityType type, Location location) {
		super(type, location);
	}

	public void setSkeletonType(SkeletonType type) {
		skeletonType = type;
	}

	@Override
	public String toString() {
		return super.toString() + (skeletonType == SkeletonType.WITHER ? " wither" : "");
	}
}
