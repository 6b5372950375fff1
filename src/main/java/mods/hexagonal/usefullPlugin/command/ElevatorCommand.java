package mods.hexagonal.usefullPlugin.command;

import mods.hexagonal.usefullPlugin.UsefullPlugin;
import mods.hexagonal.usefullPlugin.utils.ItemManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// The '/elevator' command gives the player all five elevator tools.
public class ElevatorCommand implements CommandExecutor {

    // region Fields
    private final UsefullPlugin plugin;
    // endregion

    // region Constructor
    // Constructor for ElevatorCommand.
    public ElevatorCommand(UsefullPlugin plugin) {
        this.plugin = plugin;
    }
    // endregion

    // region Overridden Methods
    // This method is executed when the /elevator command is used.
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Ensure the command is only used by players.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("This command can only be used by a player.");
            return true;
        }

        // Give the player the elevator tools from ItemManager.
        player.getInventory().addItem(ItemManager.SUMMON_ELEVATOR);
        player.getInventory().addItem(ItemManager.ELEVATOR_SETTINGS);
        player.getInventory().addItem(ItemManager.BIND_CALL_BUTTON);
        player.getInventory().addItem(ItemManager.BIND_ELEVATOR_DOOR);
        player.getInventory().addItem(ItemManager.RELOCATE_ELEVATOR);

        player.sendMessage("§8[§bElevator§8] §fAll 5 tools received! (Used Nether Wart & Carrot Stick)");

        return true;
    }
    // endregion
}
