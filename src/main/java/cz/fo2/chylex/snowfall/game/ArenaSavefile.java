/*
 * Binds the arena manager to arenas.yml in the plugin's data folder, creating the file if needed
 * and loading it at once. load replaces the manager's lobby and whole arena list from the YAML,
 * and save writes both back under the keys lobby and arenas.
 */
package cz.fo2.chylex.snowfall.game;

import cz.fo2.chylex.snowfall.Snowfall;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ArenaSavefile{
	private ArenaManager man;
	private File file;
	private FileConfiguration conf;
	
	public ArenaSavefile(ArenaManager man){
		file = new File(man.sf.getDataFolder()+File.separator+"arenas.yml");
		
		if (!file.exists()){
			file.getParentFile().mkdirs();
			
			try{
				file.createNewFile();
			}catch(Exception e){
				Snowfall.getPluginLogger().severe("Error creative ArenaSavefile file!");
			}
		}
		
		this.man = man;
		load();
	}
	
	public void load(){
		conf = YamlConfiguration.loadConfiguration(file);
		
		Object obj = conf.get("lobby");
		// A missing or non-Lobby entry gives a fresh Lobby.
		man.lobby = obj == null || !(obj instanceof Lobby) ? new Lobby() : (Lobby)obj;
		man.lobby.setManager(man);
		
		man.arenas.clear();
		
		List<?> list = conf.getList("arenas");
		if (list != null){
			for(Object element:list){
				if (element instanceof Arena){
					((Arena)element).setManager(man);
					// addWithoutSaving avoids saving the half-loaded list on every element;
					// non-Arena entries are dropped.
					man.arenas.addWithoutSaving((Arena)element);
				}
			}
		}
		
		man.lobby.updateSignWall();
	}
	
	public void save(){
		if (conf != null){
			conf.set("lobby",man.lobby);
			conf.set("arenas",man.arenas);
			
			try{
				conf.save(file);
			}catch(IOException e){
				man.sf.getLogger().severe("Error saving arenas!");
			}
		}else man.sf.getLogger().severe("Trying to save arenas, yet they aren't loaded!");
	}
	
}
