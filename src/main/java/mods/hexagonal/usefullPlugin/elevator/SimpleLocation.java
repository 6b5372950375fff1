package mods.hexagonal.usefullPlugin.elevator;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * A block position kept by world name, so Gson can write it as a key of the door maps and read it
 * back.
 */
public class SimpleLocation {

    private final String world;
    private final int x;
    private final int y;
    private final int z;

    /**
     * Coordinates are floored to the block, so x 1.5 is kept as 1 and -0.5 as -1.
     */
    public SimpleLocation(Location location) {
        this.world = location.getWorld().getName();
        this.x = location.getBlockX();
        this.y = location.getBlockY();
        this.z = location.getBlockZ();
    }

    /**
     * Returns null when the world is not loaded.
     */
    public Location toLocation() {
        World w = Bukkit.getWorld(world);
        return w == null ? null : new Location(w, x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        // Equal positions give equal hashes, which the door maps need of their keys.
        if (!(o instanceof SimpleLocation other)) return false;
        return world.equals(other.world) && x == other.x && y == other.y && z == other.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }
}
