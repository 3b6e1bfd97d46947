// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: tasks run by tick(), 20 a second.
package org.bukkit.scheduler;

import java.util.*;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler{
	private final Map<Integer,BukkitTask> tasks = new LinkedHashMap<>();
	private int lastId;
	private long now;

	private BukkitTask add(Runnable r, long delay, long period){
		BukkitTask t = new BukkitTask(++lastId,r,now+Math.max(1,delay),period);
		tasks.put(t.id,t);
		return t;
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable r, long delay){ return add(r,delay,0); }
	public BukkitTask runTaskTimer(Plugin plugin, Runnable r, long delay, long period){ return add(r,delay,Math.max(1,period)); }
	public void cancelTask(int id){ tasks.remove(id); }
	public void cancelAllTasks(){ tasks.clear(); }
	public boolean isQueued(int id){ return tasks.containsKey(id); }

	/** One tick: runs each task that is due and not cancelled meanwhile, in the order they were scheduled. */
	public void tick(){
		now++;
		for(BukkitTask t:new ArrayList<>(tasks.values())){
			if (t.next > now || tasks.get(t.id) != t)continue;
			if (t.period > 0)t.next = now+t.period;
			else tasks.remove(t.id);
			try{
				t.task.run();
			}catch(RuntimeException e){
				Bukkit.getLogger().log(Level.SEVERE,"Task #"+t.id+" failed",e);
			}
		}
	}
}
