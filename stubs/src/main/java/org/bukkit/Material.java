// Stand-in for Bukkit's org.bukkit.Material: the types the stand-in knows.
package org.bukkit;

public enum Material{ AIR, STONE, DIRT, GLASS, WOOD, LAVA, SNOW_BLOCK, PUMPKIN, SIGN_POST, WALL_SIGN, WOOD_AXE, BED, EYE_OF_ENDER }
