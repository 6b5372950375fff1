// Stand-in for the Bukkit API: something in a world, found by its UUID.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private Location location;

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        if (this.location != null) getWorld().removeEntity(this);
        this.location = location.clone();
        getWorld().addEntity(this);
        // This stub always returns true, while Bukkit returns false when a teleport fails.
        return true;
    }

    public void remove() {
        getWorld().removeEntity(this);
    }
}
