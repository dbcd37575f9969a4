// Stand-in for Bukkit's BukkitScheduler: tasks wait in a queue for their tick, and each server
// tick runs those that are due, on the host's one thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long currentTick;
	private final List<Long> due = new ArrayList<Long>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		due.add(currentTick + Math.max(1, delay));
		tasks.add(task);
	}

	public void tick() {
		currentTick++;
		for (int i = 0; i < tasks.size();) {
			if (due.get(i) <= currentTick) {
				due.remove(i);
				tasks.remove(i).run();
			} else
				i++;
		}
	}
}
