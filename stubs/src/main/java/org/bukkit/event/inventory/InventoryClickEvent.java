// Stand-in for the Bukkit API: a click on a slot of an open screen, with what the cursor holds.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final InventoryView view;
    private final HumanEntity whoClicked;
    private final int rawSlot;
    private final ItemStack cursor;

    public InventoryClickEvent(InventoryView view, HumanEntity whoClicked, int rawSlot, ItemStack cursor) {
        this.view = view;
        this.whoClicked = whoClicked;
        this.rawSlot = rawSlot;
        this.cursor = cursor;
    }

    public InventoryView getView() {
        return view;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public int getRawSlot() {
        return rawSlot;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    // Raw slots past the screen's own are the player's inventory, which the console does not click.
    public ItemStack getCurrentItem() {
        // A negative raw slot throws here; Bukkit gives null for a click outside.
        return rawSlot < view.getTopInventory().getSize() ? view.getTopInventory().getItem(rawSlot) : null;
    }
}
