// Stand-in for Bukkit's org.bukkit.Effect.
package org.bukkit;

public enum Effect{ MOBSPAWNER_FLAMES, SMOKE, ENDER_SIGNAL }
