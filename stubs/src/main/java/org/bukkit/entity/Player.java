// Stand-in for the Bukkit API: a player, whose messages and screens are printed; sounds go nowhere.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.BoundingBox;

public class Player extends HumanEntity implements CommandSender {

    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openInventory;

    public Player(PrintStream out) {
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        out.println(message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    // Null while no screen is open.
    public InventoryView getOpenInventory() {
        // Bukkit instead returns the player's own inventory view then.
        return openInventory;
    }

    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView(inventory);
        out.println("[screen] " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) out.println("  " + slot + " " + inventory.getItem(slot));
        }
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    // A player is 0.6 wide and 1.8 tall, standing at the middle of its base.
    public BoundingBox getBoundingBox() {
        Location l = getLocation();
        return new BoundingBox(l.getX() - 0.3, l.getY(), l.getZ() - 0.3, l.getX() + 0.3, l.getY() + 1.8, l.getZ() + 0.3);
    }

    /**
     * Plays nothing; Bukkit sends this sound to the player.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void stopSound(Sound sound) {
    }
}
