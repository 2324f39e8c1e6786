/* Stand-in of the Bukkit server API (stubs/): lets the plugin build and run without a server; no part of the plugin. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks as the server advances ticks. A task with delay 0 first runs on the next tick.
 */
public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long current;

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		schedule(task, delay, 0);
	}

	/**
	 * A period of 0 runs the task once.
	 */
	void schedule(Runnable task, long delay, long period) {
		tasks.add(new Task(task, current + Math.max(delay, 1), period));
	}

	private static boolean cancelled(Task t) {
		return t.runnable instanceof BukkitRunnable && ((BukkitRunnable) t.runnable).isCancelled();
	}

	public void tick() {
		current++;
		for (Task t : new ArrayList<>(tasks)) {
			if (t.next != current || cancelled(t)) {
				continue;
			}
			try {
				t.runnable.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().getLogger().log(Level.SEVERE, "A task threw an exception", e);
			}
			t.next += t.period;
		}
		tasks.removeIf(t -> t.next <= current || cancelled(t));
	}
}
