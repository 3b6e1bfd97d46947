// Stand-in for Bukkit's org.bukkit.ChatColor: the § chat codes.
package org.bukkit;

public enum ChatColor{
	BLACK, DARK_BLUE, DARK_GREEN, DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, DARK_GRAY, BLUE, GREEN, AQUA, RED, LIGHT_PURPLE, YELLOW, WHITE,
	MAGIC, BOLD, STRIKETHROUGH, UNDERLINE, ITALIC, RESET;

	private static final String CODES = "0123456789abcdefklmnor";

	@Override
	public String toString(){ return "\u00A7"+CODES.charAt(ordinal()); }

	/** alt and a code character (&a) become the § code. */
	public static String translateAlternateColorCodes(char alt, String text){
		char[] c = text.toCharArray();
		for(int i = 0; i < c.length-1; i++){
			if (c[i] == alt && CODES.indexOf(Character.toLowerCase(c[i+1])) >= 0){
				c[i] = '\u00A7';
				c[i+1] = Character.toLowerCase(c[i+1]);
			}
		}
		return new String(c);
	}

	public static String stripColor(String text){ return text == null ? null : text.replaceAll("(?i)\u00A7[0-9a-fk-or]",""); }
}
