// Stand-in for the Bukkit API: one block position of a world, read and written through the world's map.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        return getBlockData().getMaterial();
    }

    /**
     * Nothing here carries out the physics update that Bukkit's setType applies by default, so
     * neighbouring blocks never react.
     */
    public void setType(Material type) {
        setBlockData(type.createBlockData());
    }

    public BlockData getBlockData() {
        BlockData data = world.getBlocks().get(List.of(x, y, z));
        return data != null ? data : Material.AIR.createBlockData();
    }

    public void setBlockData(BlockData data) {
        world.getBlocks().put(List.of(x, y, z), data);
    }
}
