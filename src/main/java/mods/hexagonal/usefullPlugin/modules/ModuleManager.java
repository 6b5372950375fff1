/*
 * Keeps an on/off flag for each module name under the "modules" section of modules.yml in the
 * plugin's data folder. The constructor loads the file, first copying the bundled default if none
 * exists yet. Lookups read the in-memory copy, and setModuleEnabled writes each change to disk at
 * once.
 */
package mods.hexagonal.usefullPlugin.modules;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import mods.hexagonal.usefullPlugin.UsefullPlugin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ModuleManager {
    private final UsefullPlugin plugin;
    private FileConfiguration moduleConfig;
    private File configFile;

    public ModuleManager(UsefullPlugin plugin) {
        this.plugin = plugin;
        loadModules();
    }

    public void loadModules() {
        configFile = new File(plugin.getDataFolder(), "modules.yml");
        if (!configFile.exists()) {
            plugin.saveResource("modules.yml", false);
        }
        moduleConfig = YamlConfiguration.loadConfiguration(configFile);
    }

    public boolean isModuleEnabled(String moduleName) {
        // A module missing from the file counts as disabled.
        return moduleConfig.getBoolean("modules." + moduleName, false);
    }

    public Set<String> getModules() {
        if (moduleConfig.getConfigurationSection("modules") != null) {
            return moduleConfig.getConfigurationSection("modules").getKeys(false);
        } else {
            // Returns null, not an empty set, when the file has no modules section, so callers
            // must check for it.
            return null;
        }
    }

    public void setModuleEnabled(String moduleName, boolean enabled) {
        moduleConfig.set("modules." + moduleName, enabled);
        saveModules();
    }

    public void saveModules() {
        try {
            moduleConfig.save(configFile);
        } catch (IOException e) {
            // A failed save keeps the change in memory only, so the next loadModules call will
            // drop it.
            plugin.getLogger().severe("Could not save modules.yml!");
            e.printStackTrace();
        }
    }
}
