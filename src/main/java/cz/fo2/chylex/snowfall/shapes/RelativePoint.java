/*
 * Holds an x/z offset and applies it to a copy of a given location, keeping its height.
 */
package cz.fo2.chylex.snowfall.shapes;

import org.bukkit.Location;

public class RelativePoint{
	
	private int relx, relz;
	
	protected RelativePoint(final int relx, final int relz){
		this.relx = relx;
		this.relz = relz;
	}
	
	public Location getLocation(final Location loc){
		return loc.clone().add(relx, 0f, relz);
	}
	
}
