/*
 * Runs the plug-in end to end through a ConsoleHost that is built fresh for each test in a
 * temporary server folder. Each test feeds the host console lines, such as commands, tool slots to
 * hold, block clicks, screen clicks, teleports, block placements, tick waits and reloads. It then
 * checks the printed text together with the world's blocks, the display entities and the elevator
 * state, reached through the plug-in instance. buildShaft gives the call, floor-screen, reload and
 * movement tests one shared two-landing layout.
 */
package mods.hexagonal.usefullPlugin;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import mods.hexagonal.usefullPlugin.elevator.Elevator;
import mods.hexagonal.usefullPlugin.elevator.ElevatorManager;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.type.Door;
import org.bukkit.entity.BlockDisplay;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleHost;

// Drives the plug-in through the console host, as a player and the console would.
class UsefullPluginTest {

    /**
     * JUnit gives each test a new folder, so saved elevators and settings never carry over from
     * one test to the next.
     */
    @TempDir
    File serverFolder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private ConsoleHost host;

    @BeforeEach
    void start() {
        // The host prints into the buffer with auto-flush, so run can read the output as soon as
        // each line finishes.
        host = new ConsoleHost(serverFolder, new PrintStream(output, true, UTF_8));
    }

    // Runs console lines and returns what they printed.
    private String run(String... lines) {
        // The buffer is cleared first, so the returned text comes only from these lines.
        output.reset();
        for (String line : lines) host.run(line);
        return output.toString(UTF_8);
    }

    private ElevatorManager manager() {
        // The manager is fetched again on each call from the plug-in instance instead of being
        // kept in a field.
        return UsefullPlugin.getInstance().getElevatorManager();
    }

    private Material type(int x, int y, int z) {
        return host.world.getBlockAt(x, y, z).getType();
    }

    private boolean doorOpen(int x, int y, int z) {
        return ((Door) host.world.getBlockAt(x, y, z).getBlockData()).isOpen();
    }

    private double platformY() {
        // Assumes elevator 1 and its display entity exist; a test without them fails here with an
        // exception.
        return manager().getElevator(1).getEntity(host.world).getLocation().getY();
    }

    // Elevator #1 in a shaft at x 0, z 0, its platform at Y 64; landings at floors 64 and 70,
    // each with a bound door at (1, floor + 1, 1) and button at (2, floor + 1, 0).
    private void buildShaft() {
        // Tool slots follow the order the command lists them: 0 summon, 1 settings, 2 call button,
        // 3 door, 4 relocate. Clicking 0 63 0 lays the platform at Y 64.
        run("/elevator", "hold 0", "use 0 63 0");
        // A player teleported to Y 65 or 71 stands on floor 64 or 70, and that floor is what the
        // settings screen's slot 21 and both binding tools record.
        for (int landing : new int[]{65, 71}) {
            run("setblock 1 " + landing + " 1 OAK_DOOR", "setblock 2 " + landing + " 0 STONE_BUTTON", "tp 1.5 " + landing + " 0.5",
                    "hold 1", "use 0 0 0", "click 21", "hold 2", "use 2 " + landing + " 0", "hold 3", "use 1 " + landing + " 1");
        }
        // Switches away from the tool slots, so later use lines press the buttons instead of
        // binding them.
        run("hold 8");
    }

    @Test
    void enableCopiesModulesAndTheCommandGivesTheFiveTools() {
        // The modules file has been copied out during the plug-in's start, before any console line
        // runs.
        assertTrue(new File(serverFolder, "plugins/UsefullPlugin/modules.yml").isFile());
        String tools = run("/elevator", "hold 0", "hold 1", "hold 2", "hold 3", "hold 4");
        assertTrue(tools.matches("(?s).*5 tools received.*Summon Elevator.*Elevator Settings.*Bind Call Button"
                + ".*Bind Elevator Door.*Relocate Elevator.*"), tools);
        // The console is refused because the command needs a player.
        assertEquals("This command can only be used by a player.", run("console elevator").strip());
    }

    @Test
    void summonLaysAndSelectsAPlatformThatRelocateMoves() {
        assertTrue(run("/elevator", "hold 0", "use 0 63 0").contains("Elevator #1"));
        assertEquals(new Location(host.world, 0, 64, 0), manager().getElevator(1).getEntity(host.world).getLocation());
        assertEquals(Material.BARRIER, type(0, 64, 0));
        assertEquals(1, manager().getSelectedElevator(host.player).getId());

        // Relocating takes up the barrier at the old spot and lays one a block above the new
        // clicked block.
        run("hold 4", "use 5 70 5");
        assertEquals(new Location(host.world, 5, 71, 5), manager().getElevator(1).getEntity(host.world).getLocation());
        assertEquals(Material.AIR, type(0, 64, 0));
        assertEquals(Material.BARRIER, type(5, 71, 5));
    }

    @Test
    void toolsDoNothingWhenTheModuleIsOff() {
        UsefullPlugin.getInstance().getModuleManager().setModuleEnabled("elevator", false);
        // The reload after switching the module off makes the summon tool do nothing.
        run("reload", "/elevator", "hold 0", "use 0 63 0");
        assertTrue(manager().getElevators().isEmpty());
        assertEquals(Material.AIR, type(0, 64, 0));
        assertFalse(UsefullPlugin.getInstance().getModuleManager().isModuleEnabled("elevator"));
    }

    @Test
    void managerScreenSelectsAndChangesTheElevator() {
        // Summons two elevators; the second one serves to show that deleting the first leaves it
        // untouched.
        run("/elevator", "hold 0", "use 0 63 0", "use 5 63 5", "hold 1", "use 0 0 0");
        assertTrue(run("click 0").contains("Elevator #1 [§7Currently Selected]"));
        Elevator elevator = manager().getSelectedElevator(host.player);
        assertEquals(1, elevator.getId());

        // Size 2 also covers (1, 64, 1); the second click on slot 21 adds no duplicate floor.
        run("click 19", "click 20 GLASS", "click 21", "click 21", "click 24");
        assertEquals(Material.BARRIER, type(1, 64, 1));
        assertEquals(Material.GLASS, elevator.getEntity(host.world).getBlock().getMaterial());
        assertEquals(List.of(63), elevator.getFloors());
        // An empty cursor and an item-only material are both refused, and the material stays
        // GLASS.
        assertTrue(run("click 20").contains("Hold a block"));
        assertTrue(run("click 20 FEATHER").contains("Hold a block"));
        assertEquals("GLASS", elevator.getMaterial());
        // Slot 25 has no action, so nothing is printed.
        assertTrue(run("click 25").isEmpty());
        assertTrue(run("click 24").contains("Current: 1.2"));

        elevator.addDoor(new Location(host.world, 1, 65, 1), 64);
        run("click 22", "click 23");
        assertTrue(elevator.getDoors().isEmpty() && elevator.getFloors().isEmpty());

        BlockDisplay display = elevator.getEntity(host.world);
        // Deleting removes the display entity, the platform and the player's selection.
        run("click 26");
        assertNull(manager().getElevator(1));
        assertNull(host.world.getEntity(display.getUniqueId()));
        assertEquals(Material.AIR, type(1, 64, 1));
        assertNull(manager().getSelectedElevator(host.player));
        assertEquals(Material.BARRIER, type(5, 64, 5));
    }

    @Test
    void mistakesAreToldAndChangeNothing() {
        // Stone is set at the clicked spot so the button and door checks fail for a known reason.
        run("/elevator", "setblock 2 64 0 STONE");
        assertTrue(run("hold 2", "use 2 64 0").contains("Select an elevator first"));
        assertTrue(run("hold 4", "use 2 64 0").contains("Select an elevator first"));
        run("hold 0", "use 0 63 0");
        assertTrue(run("hold 2", "use 2 64 0").contains("not a button"));
        assertTrue(run("hold 3", "use 2 64 0").contains("not a door"));
        // A refused bind leaves the block unbound, which reads as -1.
        assertEquals(-1, manager().getButtonElevatorId(new Location(host.world, 2, 64, 0)));
        assertTrue(manager().getElevator(1).getDoors().isEmpty());
    }

    @Test
    void aCallFromALandingBringsThePlatformAndSwitchesTheDoors() {
        buildShaft();
        // The player waits at the upper landing, off the platform, so pressing the button calls
        // the elevator there.
        run("tp 1.5 71 0.5", "use 2 71 0", "wait 100");
        assertEquals(70.0, platformY());
        assertEquals(Material.BARRIER, type(0, 70, 0));
        assertEquals(Material.AIR, type(0, 64, 0));
        assertTrue(doorOpen(1, 71, 1));
        // Arrival opens the door at the landing reached and leaves the other landing's door shut.
        assertFalse(doorOpen(1, 65, 1));
    }

    @Test
    void theFloorScreenCarriesTheRider() {
        buildShaft();
        // Standing at Y 65 above the platform, the player gets the floor screen, listed as slot,
        // material and name.
        String screen = run("tp 0.5 65 0.5", "use 2 65 0");
        assertTrue(screen.contains("[screen] Elevator #1 - Floors\n  0 ENDER_PEARL §r§bY-Level: §e64\n  1 ENDER_PEARL §r§bY-Level: §e70"), screen);
        run("click 1", "wait 100");
        assertNull(host.player.getOpenInventory());
        assertEquals(70.0, platformY());
        // The rider is carried along and ends at Y 71.1, just above the platform block.
        assertEquals(71.1, host.player.getLocation().getY(), 1e-9);
        assertTrue(doorOpen(1, 71, 1));

        // The screen has 27 slots, so the 28th floor and those above it are not shown.
        for (int floor = 100; floor < 128; floor++) manager().getElevator(1).getFloors().add(floor);
        screen = run("use 2 71 0");
        assertTrue(screen.contains("26 ENDER_PEARL §r§bY-Level: §e124") && !screen.contains("125"), screen);
    }

    @Test
    void aReloadKeepsTheElevatorsAndTheirButtons() {
        buildShaft();
        // Saved while moving, the elevator still answers its button after the reload.
        manager().moveElevator(1, 70);
        run("wait 3", "reload");
        Elevator elevator = manager().getElevator(1);
        assertEquals(List.of(64, 70), elevator.getFloors());
        assertEquals(2, elevator.getDoors().size());
        run("tp 1.5 71 0.5", "use 2 71 0", "wait 100");
        assertEquals(70.0, platformY());
        assertTrue(doorOpen(1, 71, 1));
        // The next new elevator gets id 2, so the id count survives the reload.
        assertTrue(run("hold 0", "use 9 63 9").contains("Elevator #2"));
    }

    @Test
    void theDisplayIsFoundInAnyWorldAndAMissingOneIsSkipped() {
        // The elevator is made in a second world; the later lookup passes host.world and must
        // still find its display.
        World nether = new World("nether");
        host.server.getWorlds().add(nether);
        manager().createElevator(new Location(nether, 0, 64, 0));
        run("reload");
        manager().moveElevator(1, 70);
        run("wait 100");
        assertEquals(70.0, manager().getElevator(1).getEntity(host.world).getLocation().getY());
        run("reload");
        manager().deleteElevator(1);
        assertTrue(nether.getEntities().isEmpty());

        run("/elevator", "hold 0", "use 0 63 0");
        // Removing the display entity by hand checks that every later step runs without printing
        // an error.
        manager().getElevator(2).getEntity(host.world).remove();
        String out = run("reload", "hold 1", "use 0 0 0", "click 0", "click 19", "hold 4", "use 5 63 5");
        manager().moveElevator(2, 70);
        out += run("hold 1", "use 0 0 0", "click 26");
        assertFalse(out.contains("error"), out);
        assertNull(manager().getElevator(2));
    }

    @Test
    void thePlatformNeverPassesItsTargetAndStopsOnIt() {
        buildShaft();
        manager().moveElevator(1, 70);
        double last = 64;
        // On every tick the platform only rises and stays at or below its target.
        for (int tick = 0; tick < 200; tick++) {
            host.server.tick();
            assertTrue(platformY() >= last && platformY() <= 70, "Y " + platformY());
            last = platformY();
        }
        assertEquals(70.0, last);
        assertEquals("idle", manager().getElevator(1).getState());
    }

    @Test
    void moveElevatorIgnoresASecondCallAndAnOffModule() {
        buildShaft();
        manager().moveElevator(1, 70);
        run("wait 5");
        // A call made while the elevator is already moving is ignored, so it still stops at 70.
        manager().moveElevator(1, 50);
        run("wait 200");
        assertEquals(70.0, platformY());

        UsefullPlugin.getInstance().getModuleManager().setModuleEnabled("elevator", false);
        // With the module off, calls are ignored.
        manager().moveElevator(1, 64);
        run("wait 200");
        assertEquals(70.0, platformY());
    }

    @Test
    void togglePlatformReplacesOnlyAirAndBarriers() {
        run("/elevator", "hold 0", "use 0 63 0", "setblock 1 64 1 STONE");
        // Size 2 covers x and z from 0 to 1, so the stone at (1, 64, 1) must survive both laying
        // and taking up the platform.
        manager().getElevator(1).setSize(2);
        manager().togglePlatform(1, true);
        assertEquals(Material.BARRIER, type(1, 64, 0));
        assertEquals(Material.STONE, type(1, 64, 1));
        manager().togglePlatform(1, false);
        assertEquals(Material.AIR, type(0, 64, 0));
        assertEquals(Material.STONE, type(1, 64, 1));
    }

    @Test
    void loadButtonBindingsSkipsMalformedKeys() {
        buildShaft();
        // One key has a coordinate that is not a number and the other has only two parts; both are
        // skipped on reload while the valid binding still loads.
        UsefullPlugin.getInstance().getConfig().set("buttons.world.x_65_0.id", 1);
        UsefullPlugin.getInstance().getConfig().set("buttons.world.3_65.id", 1);
        UsefullPlugin.getInstance().saveConfig();
        assertFalse(run("reload").contains("error"));
        assertEquals(1, manager().getButtonElevatorId(new Location(host.world, 2, 71, 0)));
        assertEquals(-1, manager().getButtonElevatorId(new Location(host.world, 3, 65, 0)));
    }
}
