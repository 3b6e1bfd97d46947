/*
 * Value kinds that ArenaOptions.set checks a new option value against.
 */
package cz.fo2.chylex.snowfall.game;

public enum ArenaOptionType{
	STRING, BOOL, INT
}
