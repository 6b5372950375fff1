// Stand-in for the Bukkit API: a world of block positions (air where nothing is set) and entities by UUID.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;

public class World {

    private final String name;
    private final Map<List<Integer>, BlockData> blocks = new HashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Map<List<Integer>, BlockData> getBlocks() {
        return blocks;
    }

    public Entity getEntity(UUID uuid) {
        return entities.get(uuid);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public void addEntity(Entity entity) {
        entities.put(entity.getUniqueId(), entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getUniqueId());
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        T entity;
        try {
            entity = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz.getSimpleName(), e);
        }
        // The entity is placed before the function runs, whereas Bukkit runs the function before
        // the entity is added to the world.
        entity.teleport(location);
        function.accept(entity);
        return entity;
    }
}
