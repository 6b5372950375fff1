/*
 * Moves one elevator's display entity each tick from its current Y toward a target Y. It eases the
 * speed in at the start and out over the last five blocks, carries the players standing on the
 * platform, and plays a movement sound whose volume and pitch follow the speed. On arrival it
 * snaps the entity to the target, restores the barrier platform, lifts the riders onto it, marks
 * the elevator idle, opens the doors on the target floor and cancels itself. moveElevator creates
 * it only after confirming that the entity resolves, which the constructor relies on.
 */
package mods.hexagonal.usefullPlugin.elevator;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.scheduler.BukkitRunnable;

// This class represents the task that handles the movement and physics of an elevator.
public class MovementTask extends BukkitRunnable {

    private final ElevatorManager elevatorManager;
    private final Elevator elevator;
    private final double targetY;
    private final World world;
    private final BlockDisplay entity;
    private double currentY;

    private final double startY;
    private final double totalDistance;

    // Constructor for MovementTask.
    public MovementTask(ElevatorManager elevatorManager, Elevator elevator, double targetY) {
        this.elevatorManager = elevatorManager;
        this.elevator = elevator;
        this.targetY = targetY;
        // Resolving the entity here also fills Elevator's cached field, which getPlayersOnPlatform
        // reads on every tick.
        this.world = elevator.getEntity(elevatorManager.getPlugin().getServer().getWorlds().get(0)).getWorld();
        this.entity = elevator.getEntity(world);
        this.currentY = entity.getLocation().getY();

        this.startY = currentY;
        // If the trip starts at the target, this is zero, but remaining is also zero, so the first
        // run finishes before progress divides by it.
        this.totalDistance = Math.abs(targetY - startY);
    }

    @Override
    public void run() {
        double remaining = Math.abs(targetY - currentY);

        // Stop when very close to target
        if (remaining < 0.05) {
            // Snap to exact position
            entity.teleport(new Location(world, entity.getLocation().getX(), targetY, entity.getLocation().getZ()));
            // The barrier returns first so riders teleported to targetY + 1.1 land on it; for
            // example, a platform at Y 64 fills layer 64 and riders are placed at 65.1.
            elevatorManager.togglePlatform(elevator.getId(), true);
            // Teleport players to surface
            elevator.getPlayersOnPlatform().forEach(player -> {
                player.stopSound(Sound.BLOCK_CONDUIT_AMBIENT); // Stop movement sound
                player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1.0f, 1.5f); // Ding sound
                Location pLoc = player.getLocation();
                player.teleport(new Location(world, pLoc.getX(), targetY + 1.1, pLoc.getZ(), pLoc.getYaw(), pLoc.getPitch()));
            });
            elevator.setState("idle");
            // Rounded the same way moveElevator rounds the start Y, so doors stored for that floor
            // Y open.
            elevatorManager.toggleDoors(elevator.getId(), (int) Math.round(targetY), true);
            cancel();
            return;
        }

        // Calculate progress (0.0 = start, 1.0 = arrived)
        double progress = 1.0 - (remaining / totalDistance);

        // Speed curve - slow start and end
        double baseSpeed = 0.5 * elevator.getSpeed();
        double speed;

        // At speed 1.0, the ramp goes from 0.1 blocks per tick at progress 0 to 0.5 at progress
        // 0.15. The slowdown gives 0.5 at 5 blocks left, 0.3 at 2.5 and close to 0.1 near arrival.
        // The ramp branch is checked first, so on a short trip it can still apply inside the last
        // five blocks.
        if (progress < 0.15) {
            // Linear ramp up
            speed = 0.1 * elevator.getSpeed() + (0.4 * elevator.getSpeed()) * (progress / 0.15);
        } else if (remaining < 5.0) {
            // Smooth slowdown for last 5 blocks
            double t = remaining / 5.0; // 1.0 at 5 blocks, 0 at arrival
            speed = 0.1 * elevator.getSpeed() + (0.4 * elevator.getSpeed()) * t;
        } else {
            speed = baseSpeed;
        }

        // speed / baseSpeed runs from 0.2 to 1.0, which gives a volume of 0.18 to 0.5 and a pitch
        // of 1.0 to 1.8 before clamping.
        float volume = (float) (0.1f + (speed / baseSpeed) * 0.4f);
        if (volume > 0.5f) volume = 0.5f;
        if (volume < 0.1f) volume = 0.1f;
        
        float pitch = 0.8f + (float) (speed / baseSpeed);
        if (pitch > 1.8f) pitch = 1.8f;
        if (pitch < 0.8f) pitch = 0.8f;
        
        final float finalVolume = volume;
        final float finalPitch = pitch;
        elevator.getPlayersOnPlatform().forEach(p -> p.playSound(p.getLocation(), Sound.BLOCK_CONDUIT_AMBIENT, finalVolume, finalPitch));

        // Move toward target
        double step = (targetY > currentY) ? speed : -speed;
        // The step is clamped so it never overshoots; for example, 0.08 remaining with a speed of
        // 0.1 lands exactly on the target, and the next run then takes the arrival branch.
        if (Math.abs(step) > remaining) {
            step = (targetY > currentY) ? remaining : -remaining;
        }
        currentY += step;
        entity.teleport(new Location(world, entity.getLocation().getX(), currentY, entity.getLocation().getZ()));

        // Move players with elevator
        elevator.getPlayersOnPlatform().forEach(player -> {
            Location pLoc = player.getLocation();
            // Keep players 1.1 blocks above the platform
            player.teleport(new Location(world, pLoc.getX(), currentY + 1.1, pLoc.getZ(), pLoc.getYaw(), pLoc.getPitch()));
        });
    }
}
