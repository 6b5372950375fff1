// Stand-in for the Bukkit API: numbered slots of items, with the title its screen shows.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    // Each stack takes the first empty slot; those that find none are returned by their index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            int slot = 0;
            while (slot < items.length && items[slot] != null) slot++;
            // Unlike Bukkit, stacks never merge into similar ones already held.
            if (slot < items.length) items[slot] = stacks[i]; else left.put(i, stacks[i]);
        }
        return left;
    }
}
