/*
 * States a player can be in: playing, spectating, or neither.
 */
package cz.fo2.chylex.snowfall.game;

public enum PlayerState{
	PLAYING,
	SPECTATING,
	NONE;
}
