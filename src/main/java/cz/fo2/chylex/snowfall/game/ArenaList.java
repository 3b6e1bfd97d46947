/*
 * Keeps the manager's arenas, and adding or removing one refreshes the lobby sign wall and saves
 * the arenas file at once. addWithoutSaving adds silently for bulk loading.
 */
package cz.fo2.chylex.snowfall.game;

import java.util.ArrayList;
import java.util.Iterator;

public class ArenaList extends ArrayList<Arena>{
	private static final long serialVersionUID = 5831788688010675405L;
	private ArenaManager man;
	
	public ArenaList(ArenaManager man){
		this.man = man;
	}
	
	@Override
	public boolean add(Arena arena){
		if (super.add(arena)){
			man.lobby.updateSignWall();
			man.save();
			return true;
		}
		
		return false;
	}
	
	public boolean addWithoutSaving(Arena arena){
		return super.add(arena);
	}
	
	/**
	 * Linear, case-insensitive name search returning the first match, or null when nothing matches
	 * or the list is empty.
	 */
	public Arena get(String name){
		Arena arena = null;
		Iterator<Arena> iter = iterator();
		
		do{
			if (!iter.hasNext())return null;
		}while(!(arena = iter.next()).name.equalsIgnoreCase(name));
		
		return arena;
	}
	
	@Override
	public boolean remove(Object object){
		boolean removed = false;
		
		// Accepts an Arena or its name as a String; the labelled block is left after one removal,
		// so only the first name match goes.
		search: {
		if (object instanceof Arena)if (super.remove(object)){
			removed = true;
			break search;
		}
		
		if (object instanceof String){
			Iterator<Arena> iter = iterator();
			
			while(iter.hasNext()){
				if (iter.next().name.equalsIgnoreCase((String)object)){
					iter.remove();
					removed = true;
					break search;
				}
			}
		}
		}
		
		if (removed){
			man.lobby.updateSignWall();
			man.save();
		}
		return removed;
	}
	
}
