// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a configuration that can be written to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection{
	public abstract String saveToString();

	public void save(File file) throws IOException{
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null)parent.mkdirs();
		Files.write(file.toPath(),saveToString().getBytes(StandardCharsets.UTF_8));
	}
}
