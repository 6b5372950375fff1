/*
 * Holds one elevator's saved settings: material name, platform size, speed, state, floor Y levels,
 * and door positions mapped to the floor Y they belong to. It also holds the UUID of the
 * BlockDisplay entity that forms the visible platform. The entity reference is transient, so Gson
 * skips it; after loading from JSON only the UUID is set, and getEntity resolves it through Bukkit
 * when first needed. getPlayersOnPlatform builds a box from the resolved entity's location and
 * size and collects the online players inside it.
 */
package mods.hexagonal.usefullPlugin.elevator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.BoundingBox;

public class Elevator {

    private final int id;
    private UUID entityUuid;
    private String material;
    private int size;
    private double speed;
    private String state; // "idle" or "moving"
    private List<Integer> floors;
    private Map<SimpleLocation, Integer> doors; // SimpleLocation -> floorY
    /**
     * Null after deserialization, and stays null until getEntity finds the entity by entityUuid.
     */
    private transient BlockDisplay entity;

    /**
     * The entity must be non-null, since its UUID is read at once; new elevators start as a 1×1
     * idle platform at speed 1.0 with no floors or doors.
     */
    public Elevator(int id, BlockDisplay entity) {
        this.id = id;
        this.entity = entity;
        this.entityUuid = entity.getUniqueId();
        this.material = "SMOOTH_STONE_SLAB"; // Default material
        this.size = 1;
        this.speed = 1.0;
        this.state = "idle";
        this.floors = new ArrayList<>();
        this.doors = new HashMap<>();
    }

    // --- Getters and Setters ---

    public int getId() {
        return id;
    }

    public UUID getEntityUuid() {
        return entityUuid;
    }

    /**
     * Looks the entity up by UUID in every loaded world only the first time; returns null if no
     * loaded world holds it or it is not a BlockDisplay.
     */
    public BlockDisplay getEntity(World world) {
        // A failed lookup leaves the field null, so each later call tries again until the entity
        // is found.
        if (entity == null) {
            Entity e = Bukkit.getEntity(entityUuid);
            if (e instanceof BlockDisplay) {
                this.entity = (BlockDisplay) e;
            }
        }
        return entity;
    }

    public void setEntity(BlockDisplay entity) {
        this.entity = entity;
        this.entityUuid = entity.getUniqueId();

    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<Integer> getFloors() {
        return floors;
    }

    public void setFloors(List<Integer> floors) {
        // Stores the given list itself, so later changes the caller makes to it show up here.
        this.floors = floors;
    }

    public Map<SimpleLocation, Integer> getDoors() {
        return doors;
    }

    public void setDoors(Map<SimpleLocation, Integer> doors) {
        this.doors = doors;
    }

    // --- Logic Helpers ---

    public void addDoor(Location location, int floorY) {
        // Doors are keyed by a SimpleLocation built from the given Location, with the floor Y as
        // the value that toggleDoors matches against.
        this.doors.put(new SimpleLocation(location), floorY);
    }

    public void clearDoors() {
        this.doors.clear();
    }

    public List<Player> getPlayersOnPlatform() {
        List<Player> players = new ArrayList<>();
        // Reads the cached field rather than calling getEntity, so this returns an empty list
        // until the entity has been resolved once.
        if (entity == null) return players;

        Location loc = entity.getLocation();
        double s = size;
        
        // For example, size 2 with the entity at (10, 64, 10) gives a box spanning x 10–12, y
        // 64–66 and z 10–12, tall enough to reach a player standing on the platform.
        BoundingBox box = new BoundingBox(
                loc.getX(), loc.getY(), loc.getZ(),
                loc.getX() + s, loc.getY() + 2.0, loc.getZ() + s
        );

        for (Player p : Bukkit.getOnlinePlayers()) {
            // The box carries no world, so the world is compared separately to avoid matching
            // players at the same coordinates in another dimension.
            if (p.getWorld().equals(loc.getWorld()) && box.overlaps(p.getBoundingBox())) {
                players.add(p);
            }
        }
        return players;
    }
}
