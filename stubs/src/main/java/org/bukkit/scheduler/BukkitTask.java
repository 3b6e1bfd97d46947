// Stand-in for Bukkit's org.bukkit.scheduler.BukkitTask.
package org.bukkit.scheduler;

/**
 * A class without cancel(), unlike Bukkit's task interface.
 */
public class BukkitTask{
	final int id;
	final Runnable task;
	final long period;
	long next;

	BukkitTask(int id, Runnable task, long next, long period){ this.id = id; this.task = task; this.next = next; this.period = period; }

	public int getTaskId(){ return id; }
}
