/*
 * Keeps every player's stats in stats.yml in the plugin's data folder, loaded into a map whose
 * iteration order follows rank. Reranking runs after a load that finds a stats section and after a
 * new player is added, and it always ends by writing the file back.
 */
package cz.fo2.chylex.snowfall.stats;

import cz.fo2.chylex.snowfall.Snowfall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class StatManager{

	private Snowfall sf;
	private File file;
	private FileConfiguration conf;
	/**
	 * Insertion order doubles as ranking order; updateRanks rebuilds it after sorting.
	 */
	private Map<String,PlayerStats> statList=new LinkedHashMap<String,PlayerStats>();

    public StatManager(final Snowfall sf){
		this.sf=sf;
		this.file=new File(sf.getDataFolder()+File.separator+"stats.yml");
		if (!this.file.exists()){
			this.file.getParentFile().mkdirs();
			try{
				this.file.createNewFile();
			}catch(Exception e){
				Snowfall.getPluginLogger().severe("Error creative StatManager file!");
			}
		}

		this.reload();
	}

	public void reload(){
		this.conf=YamlConfiguration.loadConfiguration(this.file);

		ConfigurationSection sect=this.conf.getConfigurationSection("stats");
		if (sect!=null){
			// The map is cleared only when a section exists, so a file without one keeps the
			// previous entries.
			this.statList.clear();
			for(Entry<String,Object> entry:sect.getValues(false).entrySet()){
				// Entries that did not deserialize into PlayerStats are skipped.
				if (entry.getValue() instanceof PlayerStats)this.statList.put(entry.getKey(),(PlayerStats)entry.getValue());
			}

			this.updateRanks();
		}
	}

	public void save(){
		try{
			this.conf.set("stats",this.statList);
			this.conf.save(this.file);
		}catch(IOException e){
			this.sf.getLogger().severe("Error saving arenas!");
		}
	}

	public PlayerStats getStats(final String player){
		PlayerStats stats=this.statList.get(player);
		// Unknown players get a zero-valued object that is not added to the map.
		return stats==null?new PlayerStats():stats;
	}

	public PlayerStats getOrCreateStats(final String player){
		PlayerStats stats=this.statList.get(player);
		if (stats==null){
			stats=new PlayerStats();
			this.statList.put(player,stats);

			// A new player at score 0 is placed by a full re-sort, which also saves the file.
			this.updateRanks();
		}

		return stats;
	}

	public Map<String,PlayerStats> getTopTen(){
		Map<String,PlayerStats> topTen=new LinkedHashMap<String,PlayerStats>();

		int count=0;
		for(Entry<String,PlayerStats> entry:this.statList.entrySet()){
			// Relies on the map already being in rank order; with fewer than ten entries, all of
			// them are returned.
			if (++count>10)break;
			topTen.put(entry.getKey(),entry.getValue());
		}

		return topTen;
	}

	public void updateRanks(){
		List<Entry<String,PlayerStats>> entryList=new ArrayList<Entry<String,PlayerStats>>(this.statList.entrySet());
		Collections.sort(entryList,new PlayerStatComparator());

		// Reinserting in sorted order makes the LinkedHashMap iterate by rank. The sort is stable,
		// so equal scores keep their earlier order: scores 5, 9, 5 give rank 1 to the 9, then
		// ranks 2 and 3 to the fives.
		this.statList.clear();

		int rankCounter=0;
		for(Entry<String,PlayerStats> entry:entryList){
			PlayerStats value=entry.getValue();
			++rankCounter;
			value.rank=rankCounter;
			this.statList.put(entry.getKey(),entry.getValue());
		}

		this.save();
	}

}
