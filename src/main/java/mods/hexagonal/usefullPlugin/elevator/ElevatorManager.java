/*
 * Keeps every elevator in memory by id, each player's selected elevator, and button block
 * locations bound to elevator ids. Elevators persist to elevators.json through Gson; button
 * bindings persist in the plugin config, and a button's target Y is read back from the config on
 * each request. moveElevator starts a trip: it marks the elevator moving, closes the doors on its
 * current floor, removes the barrier platform and schedules a MovementTask every tick. That task
 * calls togglePlatform and toggleDoors again on arrival. New ids come from nextId, which
 * loadElevators moves past the highest loaded id.
 */
package mods.hexagonal.usefullPlugin.elevator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.hexagonal.usefullPlugin.UsefullPlugin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Door;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Player;

// This class manages the data and logic for all elevators.
public class ElevatorManager {

    private final UsefullPlugin plugin;
    private final Map<Integer, Elevator> elevators = new HashMap<>();
    /**
     * Keyed by player UUID; a player with no entry has nothing selected.
     */
    private final Map<UUID, Integer> selectedElevators = new HashMap<>();
    /**
     * Location equality covers world, coordinates, yaw and pitch, so a stored key only matches a
     * lookup Location equal in all of these.
     */
    private final Map<Location, Integer> buttonBindings = new HashMap<>();
    private int nextId = 1;
    private final File dataFile;
    private final Gson gson;

    public ElevatorManager(UsefullPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "elevators.json");
        // Complex map key serialization lets Gson write maps whose keys are objects, such as the
        // SimpleLocation door keys in each Elevator, as key/value pairs instead of key strings.
        this.gson = new GsonBuilder().setPrettyPrinting().enableComplexMapKeySerialization().create();
    }

    public UsefullPlugin getPlugin() {
        return plugin;
    }

    public void moveElevator(int id, double targetY) {
        // Returns quietly if the module is off, the id is unknown or the elevator is not idle, so
        // a second trip cannot start while one is still running.
        if (!plugin.getModuleManager().isModuleEnabled("elevator")) return;
        Elevator elevator = getElevator(id);
        if (elevator == null || !"idle".equals(elevator.getState())) return;

        // The entity may stand in any world, or in none that is loaded; the world it stands in is
        // used for everything else.
        BlockDisplay entity = elevator.getEntity(plugin.getServer().getWorlds().get(0));
        if (entity == null) return;
        World world = entity.getWorld();

        elevator.setState("moving");
        // The platform Y is rounded to match the integer floor Y stored with each door; for
        // example, 64.4 becomes 64, so the doors saved for floor 64 close.
        toggleDoors(id, (int) Math.round(elevator.getEntity(world).getLocation().getY()), false);
        // Removes the barrier layer under the display so nothing blocks the riders while
        // MovementTask carries them.
        togglePlatform(id, false);

        // Runs with no delay and then once per tick; the task cancels itself on arrival.
        new MovementTask(this, elevator, targetY).runTaskTimer(plugin, 0L, 1L);
    }

    public void loadElevators() {
        if (!dataFile.exists()) {
            return;
        }
        try (FileReader reader = new FileReader(dataFile)) {
            // The TypeToken keeps the Integer and Elevator generic types, which Gson needs to
            // build the right objects for the map.
            Type type = new TypeToken<Map<Integer, Elevator>>() {}.getType();
            Map<Integer, Elevator> loadedElevators = gson.fromJson(reader, type);
            if (loadedElevators != null) {
                // An elevator saved while moving stopped with the server, so it is idle again.
                loadedElevators.values().forEach(elevator -> elevator.setState("idle"));
                elevators.putAll(loadedElevators);
                if (!elevators.isEmpty()) {
                    // For example, loaded keys 1, 3 and 7 set nextId to 8, so a new elevator never
                    // reuses a loaded id.
                    nextId = elevators.keySet().stream().max(Integer::compareTo).orElse(0) + 1;
                }
            }
        } catch (IOException e) {
            plugin.getLogger().severe("Could not load elevators.json");
            e.printStackTrace();
        }
    }

    /**
     * Reads entries at buttons.<world>.<x>_<y>_<z>.id, the layout bindButton writes; entries for
     * worlds that are not loaded are skipped.
     */
    public void loadButtonBindings() {
        FileConfiguration config = plugin.getConfig();
        if (!config.contains("buttons")) return;

        ConfigurationSection buttonsSection = config.getConfigurationSection("buttons");
        if (buttonsSection == null) return;

        for (String worldName : buttonsSection.getKeys(false)) {
            ConfigurationSection worldSection = buttonsSection.getConfigurationSection(worldName);
            if (worldSection == null) continue;
            World world = plugin.getServer().getWorld(worldName);
            if (world == null) continue;

            for (String coordKey : worldSection.getKeys(false)) {
                ConfigurationSection coordSection = worldSection.getConfigurationSection(coordKey);
                if (coordSection == null) continue;
                
                try {
                    // A key such as "10_64_-5" splits into 10, 64 and -5, so negative coordinates
                    // parse. Keys with fewer than three parts and entries without an id (the
                    // default is -1) are skipped, and non-numeric parts are logged.
                    String[] coords = coordKey.split("_");
                    if (coords.length < 3) continue;
                    int x = Integer.parseInt(coords[0]);
                    int y = Integer.parseInt(coords[1]);
                    int z = Integer.parseInt(coords[2]);
                    int elevatorId = coordSection.getInt("id", -1);
                    if (elevatorId == -1) continue;
                    
                    // Built from integer block coordinates with yaw and pitch left at zero.
                    Location loc = new Location(world, x, y, z);
                    buttonBindings.put(loc, elevatorId);
                } catch (NumberFormatException e) {
                    plugin.getLogger().warning("Failed to load button binding at " + coordKey);
                }
            }
        }
        plugin.getLogger().info("Loaded " + buttonBindings.size() + " button bindings");
    }

    public void saveElevators() {
        try (FileWriter writer = new FileWriter(dataFile)) {
            // Writes the whole map over the file. Each elevator's entity reference is transient,
            // so only its UUID is stored.
            gson.toJson(elevators, writer);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save elevators.json");
            e.printStackTrace();
        }
    }

    public Elevator createElevator(Location location) {
        World world = location.getWorld();
        if (world == null) return null;

        // This spawn overload runs the consumer before the entity is added to the world, so the
        // display never appears without its slab block.
        BlockDisplay entity = world.spawn(location, BlockDisplay.class, e -> {
             try {
                 e.setBlock(Material.SMOOTH_STONE_SLAB.createBlockData());
             } catch (Exception ex) {
                 plugin.getLogger().warning("Failed to set default block for new elevator: " + ex.getMessage());
             }
        });
        
        // The new elevator exists only in memory until saveElevators runs.
        Elevator elevator = new Elevator(nextId, entity);
        elevator.setMaterial("SMOOTH_STONE_SLAB");
        elevators.put(nextId, elevator);
        nextId++;
        return elevator;
    }

    public void deleteElevator(int id) {
        Elevator elevator = elevators.get(id);
        if (elevator != null) {
            World world = plugin.getServer().getWorlds().get(0);
            // The entity is removed only if it can be resolved; the record is removed either way.
            BlockDisplay entity = elevator.getEntity(world);
            if (entity != null) {
                entity.remove();
            }
            elevators.remove(id);
        }
    }

    public void deleteAllElevators() {
        // Iterate over a copy, deleteElevator removes from the map
        for (Integer id : new ArrayList<>(elevators.keySet())) {
            deleteElevator(id);
        }
        elevators.clear();
        // Restarting at 1 is possible because the map is empty at this point.
        nextId = 1;
    }

    public Elevator getElevator(int id) {
        return elevators.get(id);
    }

    public Map<Integer, Elevator> getElevators() {
        return elevators;
    }

    public void setSelectedElevator(Player player, int id) {
        if (id == -1) {
            selectedElevators.remove(player.getUniqueId());
        } else {
            selectedElevators.put(player.getUniqueId(), id);
        }
    }

    public Elevator getSelectedElevator(Player player) {
        Integer id = selectedElevators.get(player.getUniqueId());
        return id != null ? getElevator(id) : null;
    }

    // --- Physical Logic ---

    public void togglePlatform(int id, boolean solid) {
        Elevator elevator = getElevator(id);
        if (elevator == null) return;

        BlockDisplay entity = elevator.getEntity(plugin.getServer().getWorlds().get(0));
        if (entity == null) return;
        World world = entity.getWorld();

        Location loc = entity.getLocation();
        int size = elevator.getSize();

        // For example, size 3 at block (10, 64, 10) covers x 10–12 and z 10–12 at y 64, which is
        // nine blocks.
        int x1 = loc.getBlockX();
        int y = loc.getBlockY();
        int z1 = loc.getBlockZ();
        int x2 = x1 + size - 1;
        int z2 = z1 + size - 1;

        for (int x = x1; x <= x2; x++) {
            for (int z = z1; z <= z2; z++) {
                Block block = world.getBlockAt(x, y, z);
                // Only air becomes barrier and only barrier becomes air, so other blocks in the
                // platform layer are left as they are.
                if (solid) {
                    if (block.getType().isAir()) {
                        block.setType(Material.BARRIER);
                    }
                } else {
                    if (block.getType() == Material.BARRIER) {
                        block.setType(Material.AIR);
                    }
                }
            }
        }
    }

    public void toggleDoors(int id, int floorY, boolean open) {
        Elevator elevator = getElevator(id);
        if (elevator == null) return;

        elevator.getDoors().forEach((simpleLocation, y) -> {
            // The map value unboxes here, so this compares numbers rather than Integer references.
            if (y == floorY) {
                Location loc = simpleLocation.toLocation();
                if (loc != null) {
                    Block block = loc.getBlock();
                    
                    if (block.getBlockData() instanceof Door) {
                        Door door = (Door) block.getBlockData();
                        door.setOpen(open);
                        block.setBlockData(door);
                    } else if (loc.clone().add(0.0, -1.0, 0.0).getBlock().getBlockData() instanceof Door) {
                        // Fallback: try the block below (Y-1)
                        Block bottomBlock = loc.clone().add(0.0, -1.0, 0.0).getBlock();
                        Door door = (Door) bottomBlock.getBlockData();
                        door.setOpen(open);
                        bottomBlock.setBlockData(door);
                    }
                }
            }
        });
    }

    public void bindButton(Location location, int elevatorId, int targetY) {
        // The in-memory key is the Location exactly as passed, while a reload rebuilds it from
        // integer block coordinates.
        buttonBindings.put(location, elevatorId);
        FileConfiguration config = plugin.getConfig();
        // For world "world" and block (10, 64, -5), this gives buttons.world.10_64_-5, holding .id
        // and .target; the config file is saved on every binding.
        String path = "buttons." + location.getWorld().getName() + "." + location.getBlockX() + "_" + location.getBlockY() + "_" + location.getBlockZ();
        config.set(path + ".id", elevatorId);
        config.set(path + ".target", targetY);
        plugin.saveConfig();
    }

    public int getButtonElevatorId(Location location) {
        // Returns -1 for a location with no binding.
        return buttonBindings.getOrDefault(location, -1);
    }

    public int getButtonTargetY(Location location) {
        String path = "buttons." + location.getWorld().getName() + "." + location.getBlockX() + "_" + location.getBlockY() + "_" + location.getBlockZ();
        // Read from the config on every call, and -1 when the button has no stored target.
        return plugin.getConfig().getInt(path + ".target", -1);
    }

}
