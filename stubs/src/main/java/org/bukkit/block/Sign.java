// Stand-in for Bukkit's org.bukkit.block.Sign: a sign snapshot; update() writes its lines to the block.
package org.bukkit.block;

public class Sign extends BlockState{
	private final String[] lines;

	public Sign(Block block){ super(block); lines = block.lines.clone(); }

	public String getLine(int i){ return lines[i]; }
	public void setLine(int i, String line){ lines[i] = line == null ? "" : line; }
	public String[] getLines(){ return lines.clone(); }

	@Override
	public boolean update(){
		if (block.getType() != getType())return false;
		block.lines = lines.clone();
		return true;
	}
}
