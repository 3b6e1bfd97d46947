/*
 * Base of every subcommand: static chat helpers, plus per-command settings that subclasses fill in
 * through setters in their constructors. SfExecutor reads those settings for the help list and its
 * checks, then calls the alias overload of execute. That overload forwards to the three-argument
 * one that subclasses override. Its return is the reply: null shows usage, an empty string sends
 * nothing, other text is sent after PREFIX.
 */
package cz.fo2.chylex.snowfall.commands;

import cz.fo2.chylex.snowfall.Language;
import cz.fo2.chylex.snowfall.Snowfall;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public abstract class SfCommand{
	public static String PREFIX=ChatColor.GREEN+"[SF] "+ChatColor.RESET;
	protected Snowfall sf;
	
	public static String hl(String s){
		// The extra 4 in the capacity covers the two colour codes, each two characters long.
		return new StringBuilder(s.length()+4).append(ChatColor.DARK_GREEN).append(s).append(ChatColor.RESET).toString();
	}
	
	public static String title(String s){
		return ChatColor.GREEN+"["+s+"]";
	}
	
	protected static String serializeArray(String[] array){
		return serializeArray(array,"",0);
	}
	
	protected static String serializeArray(String[] array, String c){
		return serializeArray(array,c,0);
	}
	
	/**
	 * Appends c after each element from start on, then cuts the trailing separator, e.g.
	 * {"my","arena"} with " " builds "my arena " and returns "my arena".
	 */
	protected static String serializeArray(String[] array, String c, int start){
		StringBuilder build = new StringBuilder();
		for(int i=start;i < array.length;i++){
			build.append(array[i]).append(c);
		}
		
		// The length check keeps substring in range when nothing was appended and c isn't empty;
		// then an empty string is returned.
		if (build.length() >= c.length())
			return build.substring(0,build.length()-c.length());
		else return build.toString();
	}
	
	private String name = "";
	private String description = "";
	private String usage = "";
	/**
	 * Stored as a short, so setMinArgs narrows its int and values outside short range wrap.
	 */
	private short minArgs = 0;
	private String permission = "";
	private EnumSenderType allowedSenderType = EnumSenderType.ALL;
	
	public SfCommand(Snowfall sf, String name){
		this.sf = sf;
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDescription(){
		// description holds a language key, which is looked up on each call.
		return Language.get(description);
	}
	
	protected void setDescription(String description){
		// Colour codes are translated on the key itself before it is stored.
		this.description = ChatColor.translateAlternateColorCodes('&', description); 
	}
	
	public String getUsage(){
		return usage;
	}
	
	protected void setUsage(String usage){
		this.usage = usage;
	}
	
	public int getMinArgs(){
		return minArgs;
	}
	
	protected void setMinArgs(int minArgs){
		this.minArgs = (short)minArgs;
	}
	
	public String getPermission(){
		return permission;
	}
	
	protected void setPermission(String permission){
		this.permission = permission;
	}
	
	public EnumSenderType getSenderType(){
		return allowedSenderType;
	}
	
	public void setSenderType(EnumSenderType allowedSenderType){
		this.allowedSenderType = allowedSenderType;
	}
	
	/**
	 * Returning null makes SfExecutor show the command usage.
	 */
	public String execute(CommandSender s, String[] args, int len){
		return null;
	}
	
	/**
	 * SfExecutor calls this overload; a subclass may override it to see the alias typed.
	 */
	public String execute(CommandSender s, String alias, String[] args, int len){
		return execute(s,args,len);
	}
}
