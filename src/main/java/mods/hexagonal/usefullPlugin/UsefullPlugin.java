package mods.hexagonal.usefullPlugin;

import mods.hexagonal.usefullPlugin.command.ElevatorCommand;
import mods.hexagonal.usefullPlugin.elevator.ElevatorListener;
import mods.hexagonal.usefullPlugin.elevator.ElevatorManager;
import mods.hexagonal.usefullPlugin.elevator.GuiManager;
import mods.hexagonal.usefullPlugin.modules.ModuleManager;
import mods.hexagonal.usefullPlugin.utils.ItemManager;

import org.bukkit.plugin.java.JavaPlugin;

// This is the main class of the plugin.
public final class UsefullPlugin extends JavaPlugin {

    private static UsefullPlugin instance;
    private ModuleManager moduleManager;
    private ElevatorManager elevatorManager;
    private GuiManager guiManager;
    
    // This method is called when the plugin is enabled.
    @Override
    public void onEnable() {
        // Set before any manager is built, so code reached from a constructor can already use
        // getInstance().
        instance = this;

        // Initialize managers
        moduleManager = new ModuleManager(this);
        elevatorManager = new ElevatorManager(this);
        // GuiManager reads elevator data through this manager, so it must be created after it.
        guiManager = new GuiManager(elevatorManager);

        // Initialize items
        ItemManager.init();
        
        // Register commands
        getCommand("elevator").setExecutor(new ElevatorCommand(this));
        
        // Enable the elevator module if configured
        if (moduleManager.isModuleEnabled("elevator")) {
            // Elevators and button bindings load, and the listener registers, only when the
            // elevator module is enabled; otherwise the listener never sees events.
            elevatorManager.loadElevators();
            elevatorManager.loadButtonBindings();
            getServer().getPluginManager().registerEvents(new ElevatorListener(elevatorManager, guiManager), this);
            getLogger().info("Elevator module enabled!");
        }

        getLogger().info("UsefullPlugin has been enabled!");
    }

    // This method is called when the plugin is disabled.
    @Override
    public void onDisable() {
        // Guards against a disable that happens before onEnable finished building the manager.
        if (elevatorManager != null) {
            elevatorManager.saveElevators();
        }
        getLogger().info("UsefullPlugin has been disabled!");
    }

    // Getter for the instance of this plugin.
    public static UsefullPlugin getInstance() {
        return instance;
    }

    // Getter for the ModuleManager.
    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    // Getter for the ElevatorManager.
    public ElevatorManager getElevatorManager() {
        return elevatorManager;
    }

    // Getter for the GuiManager.
    public GuiManager getGuiManager() {
        return guiManager;
    }
}
