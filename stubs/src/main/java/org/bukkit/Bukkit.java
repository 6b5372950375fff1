// Stand-in for the Bukkit API: the static door to the one running server.
package org.bukkit;

import java.util.Collection;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {

    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    // Searches every world, as the entity may stand in any of them.
    public static Entity getEntity(UUID uuid) {
        return server.getWorlds().stream().map(world -> world.getEntity(uuid)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * The owner is dropped here; Bukkit keeps it as holder.
     */
    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }
}
