/*
 * The single-block shape is a fresh set holding only the origin offset, named by the "block" key.
 */
package cz.fo2.chylex.snowfall.shapes;

import java.util.HashSet;
import java.util.Set;

public final class ShapeBlock extends Shape{
	
	protected ShapeBlock(){
		super("block");
	}
	
	@Override
	public Set<RelativePoint> getBlocks(){
		Set<RelativePoint> set=new HashSet<RelativePoint>();
		set.add(new RelativePoint(0,0));
		return set;
	}
	
}
