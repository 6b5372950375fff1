// Stand-in for the Bukkit API: a player's 36 slots and the one held.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "Inventory");
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    // Null when the held slot is empty.
    public ItemStack getItemInMainHand() {
        // Bukkit gives air instead.
        return getItem(heldItemSlot);
    }
}
