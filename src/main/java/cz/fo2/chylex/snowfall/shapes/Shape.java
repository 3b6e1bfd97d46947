/*
 * Base for block patterns: each subclass supplies its relative points and a short key whose
 * localized text becomes its display name.
 */
package cz.fo2.chylex.snowfall.shapes;

import cz.fo2.chylex.snowfall.Language;

import java.util.Set;

public abstract class Shape{
	
	public static Shape block=new ShapeBlock();
	public static void dispose(){
		block=null;
	}
	
	private String name;
	
	protected Shape(final String name){
		this.name=name;
	}
	
	public final String getName(){
		return Language.get("shape_"+name);
	}
	
	public abstract Set<RelativePoint> getBlocks();
	
}
