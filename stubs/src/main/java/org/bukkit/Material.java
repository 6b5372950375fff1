// Stand-in for the Bukkit API: the materials the plug-in and its console use; those made with false are items only.
package org.bukkit;

import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.type.Door;

public enum Material {
    AIR, STONE, GLASS, OAK_PLANKS, SMOOTH_STONE_SLAB, BARRIER, NETHER_WART, IRON_DOOR, OAK_DOOR, STONE_BUTTON, OAK_BUTTON,
    ARMOR_STAND(false), CARROT_ON_A_STICK(false), GOLDEN_SHOVEL(false), COMPASS(false), FEATHER(false),
    ENDER_PEARL(false), LIME_DYE(false), GRAY_DYE(false), LIGHT_BLUE_DYE(false), RED_DYE(false);

    private final boolean block;

    Material() {
        this(true);
    }

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }

    public boolean isAir() {
        return this == AIR;
    }

    public BlockData createBlockData() {
        // Only door materials get a subtype here; every other material gets plain BlockData,
        // unlike Bukkit, which gives a button Switch data.
        return name().endsWith("_DOOR") ? new Door(this) : new BlockData(this);
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
