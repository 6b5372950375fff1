/*
 * Builds the elevator tool items once into shared static stacks. init must run before any field is
 * read, since each one stays null until then.
 */
package mods.hexagonal.usefullPlugin.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
    public static ItemStack SUMMON_ELEVATOR;
    public static ItemStack ELEVATOR_SETTINGS;
    public static ItemStack BIND_CALL_BUTTON;
    public static ItemStack BIND_ELEVATOR_DOOR;
    public static ItemStack RELOCATE_ELEVATOR;

    public static void init() {
        SUMMON_ELEVATOR = createItem("§bSummon Elevator", Material.ARMOR_STAND);
        ELEVATOR_SETTINGS = createItem("§eElevator Settings", Material.NETHER_WART);
        BIND_CALL_BUTTON = createItem("§dBind Call Button", Material.CARROT_ON_A_STICK);
        BIND_ELEVATOR_DOOR = createItem("§9Bind Elevator Door", Material.IRON_DOOR);
        RELOCATE_ELEVATOR = createItem("§6Relocate Elevator", Material.GOLDEN_SHOVEL);
    }

    private static ItemStack createItem(String name, Material material) {
        ItemStack item = new ItemStack(material);
        // Edits to meta reach the item only through the setItemMeta call below.
        ItemMeta meta = item.getItemMeta();
        // The §r prefix resets formatting before the given colour code, so the name shows without
        // the italic style of renamed items.
        meta.setDisplayName("§r" + name);
        item.setItemMeta(meta);
        return item;
    }
}
