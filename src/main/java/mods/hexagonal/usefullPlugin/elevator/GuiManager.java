/*
 * Builds two chest inventories and opens them for a player. The 36-slot manager view lists
 * elevators, highlights the player's selected one, and adds settings buttons for it in the third
 * row. The 27-slot floor view shows one elevator's floor Y levels in ascending order. The code
 * here only places items and opens the inventory; nothing in it reacts to clicks.
 */
package mods.hexagonal.usefullPlugin.elevator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

// This class is responsible for creating and opening the GUIs for the elevator module.
public class GuiManager {

    private final ElevatorManager elevatorManager;

    public GuiManager(ElevatorManager elevatorManager) {
        this.elevatorManager = elevatorManager;
    }

    public void openElevatorManagerGui(Player player) {
        Elevator selectedElevator = elevatorManager.getSelectedElevator(player);
        // No holder, and 36 slots, which is four rows of nine.
        Inventory gui = Bukkit.createInventory(null, 36, "Elevator Manager");

        // Slots 0-17: Elevator selection
        int slot = 0;
        Map<Integer, Elevator> elevators = elevatorManager.getElevators();
        // At most 18 elevators are shown, in the map's iteration order; any beyond that are left
        // out.
        for (Elevator elevator : elevators.values()) {
            if (slot >= 18) break; // Don't overflow into settings row
            // The selected elevator is matched by id, so it shows as a lime dye and all others as
            // gray.
            Material material = (selectedElevator != null && selectedElevator.getId() == elevator.getId()) ? Material.LIME_DYE : Material.GRAY_DYE;
            ItemStack item = new ItemStack(material);
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName("§aElevator #" + elevator.getId());
            if (selectedElevator != null && selectedElevator.getId() == elevator.getId()) {
                meta.setLore(Collections.singletonList("§7Currently Selected"));
            } else {
                meta.setLore(Collections.singletonList("§7Click to select"));
            }
            item.setItemMeta(meta);
            gui.setItem(slot, item);
            slot++;
        }

        // Third row: Settings (if an elevator is selected)
        if (selectedElevator != null) {
            // The settings buttons use slots 19–24 and 26 of the third row (slots 18–26), leaving
            // 18 and 25 empty.
            gui.setItem(19, createGuiItem(Material.LIGHT_BLUE_DYE, "§bSize (+1)", "§7Current: " + selectedElevator.getSize()));
            // The stored name is upper-cased before lookup, so a lower-case name such as
            // smooth_stone_slab still resolves to its Material.
            gui.setItem(20, createGuiItem(Material.getMaterial(selectedElevator.getMaterial().toUpperCase()), "§eChange Material"));
            gui.setItem(21, createGuiItem(Material.COMPASS, "§aAdd Floor"));
            gui.setItem(22, createGuiItem(Material.IRON_DOOR, "§9Clear Doors"));
            gui.setItem(23, createGuiItem(Material.BARRIER, "§cClear Floors"));
            // The speed is shown to one decimal place; for example, 1.2 shows as "1.2".
            gui.setItem(24, createGuiItem(Material.FEATHER, "§fSpeed (+0.1)", "§7Current: " + String.format("%.1f", selectedElevator.getSpeed())));
            gui.setItem(26, createGuiItem(Material.RED_DYE, "§cDELETE"));
        }

        player.openInventory(gui);
    }

    public void openFloorSelectionGui(Player player, Elevator elevator) {
        Inventory gui = Bukkit.createInventory(null, 27, "Elevator #" + elevator.getId() + " - Floors");
        
        int slot = 0;
        // Sorts a copy so the elevator's own floor list keeps its order.
        List<Integer> sortedFloors = new ArrayList<>(elevator.getFloors());
        Collections.sort(sortedFloors);
        // The inventory has 27 slots, so one floor is shown per slot from slot 0 and floors past
        // the 27th lowest are not shown.
        for (int floor : sortedFloors) {
            if (slot >= 27) break;
            gui.setItem(slot, createGuiItem(Material.ENDER_PEARL, "§bY-Level: §e" + floor));
            slot++;
        }

        player.openInventory(gui);
    }

    /**
     * Calls that pass a lore string use this varargs overload, and only the first lore line is
     * applied. The §r prefix resets formatting before the name's own colour codes.
     */
    private ItemStack createGuiItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§r" + name);
        if (lore.length > 0) {
            meta.setLore(Collections.singletonList(lore[0]));
        }
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Java picks this fixed-arity overload over the varargs one for two-argument calls, so items
     * without lore come from here.
     */
    private ItemStack createGuiItem(Material material, String name) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName("§r" + name);
        item.setItemMeta(meta);
        return item;
    }
}
