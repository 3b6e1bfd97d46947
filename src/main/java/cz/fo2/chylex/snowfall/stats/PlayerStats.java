/*
 * Holds one player's rank, score and snowman kills and turns them into localized display lines.
 * Score and kills are written to and read from short config keys under the "SfStat" alias.
 */
package cz.fo2.chylex.snowfall.stats;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.util.UtilMap;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.SerializableAs;

@SerializableAs(value="SfStat")
public class PlayerStats implements ConfigurationSerializable{

	public int rank=0;
	public int score=0;
	public int snowmenKilled=0;

	protected PlayerStats(){

	}

	public String [] toStringArray(){
		String separator=": ";
		// A rank of zero means the player has not been ranked yet and shows as "?".
		return new String []{Language.get("stat_rank")+separator+(this.rank==0?"?":this.rank),Language.get("stat_score")+separator+this.score,Language.get("stat_kills")+separator+this.snowmenKilled};
	}

    @Override
    public Map<String,Object> serialize(){
		Map<String,Object> map=new HashMap<String,Object>();
        // Rank is not stored; StatManager recomputes it from scores after loading.
        map.put("sc",this.score);
        map.put("sm",this.snowmenKilled);
        return map;
    }

    public static PlayerStats deserialize(final Map<String,Object> map){
		PlayerStats stats=new PlayerStats();
		stats.score=(int)UtilMap.getOrDefault(map,"sc",0);
		stats.snowmenKilled=(int)UtilMap.getOrDefault(map,"sm",0);
        return stats;
    }
}
