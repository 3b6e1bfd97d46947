/*
 * Orders player stat entries by score, highest first, by comparing the second entry's score
 * against the first's.
 */
package cz.fo2.chylex.snowfall.stats;

import java.util.Comparator;
import java.util.Map.Entry;

public final class PlayerStatComparator implements Comparator<Entry<String,PlayerStats>>{
	
	@Override
	public int compare(final Entry<String,PlayerStats> obj1, final Entry<String,PlayerStats> obj2){
		return Integer.compare(obj2.getValue().score,obj1.getValue().score);
	}

}
