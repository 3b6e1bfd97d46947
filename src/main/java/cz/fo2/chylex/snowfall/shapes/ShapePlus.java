/*
 * A five-point plus shape centred on the origin, reaching one step out in both directions along
 * the x and z axes.
 */
package cz.fo2.chylex.snowfall.shapes;

import java.util.HashSet;
import java.util.Set;

public final class ShapePlus extends Shape{
	
	protected ShapePlus(){
		super("plus");
	}
	
	@Override
	public Set<RelativePoint> getBlocks(){
		Set<RelativePoint> set=new HashSet<RelativePoint>();
		set.add(new RelativePoint(-1,0));
		set.add(new RelativePoint(0,0));
		set.add(new RelativePoint(1,0));
		set.add(new RelativePoint(0,-1));
		set.add(new RelativePoint(0,1));
		return set;
	}
	
}
