// Stand-in for the Bukkit API: an entity that shows a block; nothing is rendered.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class BlockDisplay extends Entity {

    private BlockData block = Material.AIR.createBlockData();

    public BlockData getBlock() {
        return block;
    }

    public void setBlock(BlockData block) {
        this.block = block;
    }
}
