/*
 * Handles a player's right clicks and the two elevator screens, and hands each resulting action to
 * ElevatorManager, GuiManager or the selected Elevator. A right click with a tool either opens the
 * manager screen or, through summon, bind and relocate, works on the block that was clicked. A
 * right click on a block with anything else goes to pressButton. Inventory clicks are matched to a
 * screen by its title: manager-screen slots select or change an elevator, and floor-screen items
 * are read back into a target Y. The binding and relocate tools act on the player's selected
 * elevator, which summon and the manager screen set in ElevatorManager, so one of those must run
 * first.
 */
package mods.hexagonal.usefullPlugin.elevator;

import mods.hexagonal.usefullPlugin.utils.ItemManager;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Door;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

// This class handles the five elevator tools, the two elevator screens and the bound call buttons.
public class ElevatorListener implements Listener {

    /**
     * Colour-coded tag that starts each chat message this listener sends.
     */
    private static final String PREFIX = "§8[§bElevator§8] ";
    private final ElevatorManager elevatorManager;
    private final GuiManager guiManager;

    public ElevatorListener(ElevatorManager elevatorManager, GuiManager guiManager) {
        this.elevatorManager = elevatorManager;
        this.guiManager = guiManager;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // A real server raises the event once for each hand; only the main hand counts.
        if (event.getHand() != EquipmentSlot.HAND) return;
        // Left clicks and physical actions return here, so only right clicks on a block or on air
        // go further.
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK && event.getAction() != Action.RIGHT_CLICK_AIR) return;
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        Block block = event.getClickedBlock();

        // This check comes before the null-block check, so Elevator Settings opens its screen even
        // when the player clicks air; isSimilar with a null item gives false.
        if (ItemManager.ELEVATOR_SETTINGS.isSimilar(item)) {
            event.setCancelled(true);
            guiManager.openElevatorManagerGui(player);
            return;
        }
        boolean tool = ItemManager.SUMMON_ELEVATOR.isSimilar(item) || ItemManager.BIND_CALL_BUTTON.isSimilar(item)
                || ItemManager.BIND_ELEVATOR_DOOR.isSimilar(item) || ItemManager.RELOCATE_ELEVATOR.isSimilar(item);
        // The four block tools need a clicked block, so a right click on air with one of them ends
        // here.
        if (block == null) return;
        if (!tool) {
            // This branch runs for any non-tool item or an empty hand, and the click is left
            // uncancelled.
            pressButton(player, block);
            return;
        }
        // Cancelled so the tool does not act as its vanilla item.
        event.setCancelled(true);

        if (ItemManager.SUMMON_ELEVATOR.isSimilar(item)) {
            // The elevator stands one block above the clicked block, so a click on Y 63 gives a
            // platform at Y 64.
            Elevator elevator = elevatorManager.createElevator(block.getLocation().add(0.0, 1.0, 0.0));
            elevatorManager.togglePlatform(elevator.getId(), true);
            elevatorManager.setSelectedElevator(player, elevator.getId());
            player.sendMessage(PREFIX + "§aElevator #" + elevator.getId() + " summoned and selected.");
            return;
        }

        // The three remaining tools act on the player's selected elevator, so with no selection
        // they only send a message.
        Elevator selected = elevatorManager.getSelectedElevator(player);
        if (selected == null) {
            player.sendMessage(PREFIX + "§cSelect an elevator first (Elevator Settings).");
            return;
        }
        int floorY = floorOf(player);

        if (ItemManager.BIND_CALL_BUTTON.isSimilar(item)) {
            // This matches any material whose name ends in _BUTTON, such as STONE_BUTTON or
            // OAK_BUTTON.
            if (!block.getType().name().endsWith("_BUTTON")) {
                player.sendMessage(PREFIX + "§cThat block is not a button.");
                return;
            }
            // The button stores the elevator id and the floor Y, and pressButton later calls the
            // elevator to that Y.
            elevatorManager.bindButton(block.getLocation(), selected.getId(), floorY);
            player.sendMessage(PREFIX + "§aButton bound to Elevator #" + selected.getId() + ", floor Y " + floorY + ".");
        } else if (ItemManager.BIND_ELEVATOR_DOOR.isSimilar(item)) {
            if (!(block.getBlockData() instanceof Door)) {
                player.sendMessage(PREFIX + "§cThat block is not a door.");
                return;
            }
            selected.addDoor(block.getLocation(), floorY);
            player.sendMessage(PREFIX + "§aDoor bound to Elevator #" + selected.getId() + ", floor Y " + floorY + ".");
        } else if (selected.getEntity(block.getWorld()) != null) {
            // The platform is taken up first, so no barriers stay behind at the old place.
            elevatorManager.togglePlatform(selected.getId(), false);
            // The entity moves to one block above the clicked block, the same offset summon uses;
            // without a display entity this branch does nothing and sends no message.
            selected.getEntity(block.getWorld()).teleport(block.getLocation().add(0.0, 1.0, 0.0));
            elevatorManager.togglePlatform(selected.getId(), true);
            player.sendMessage(PREFIX + "§aElevator #" + selected.getId() + " relocated.");
        }
    }

    // A bound button opens the floor screen for a player on the platform and calls the elevator
    // for anyone else; the button itself still works.
    private void pressButton(Player player, Block block) {
        int id = elevatorManager.getButtonElevatorId(block.getLocation());
        Elevator elevator = elevatorManager.getElevator(id);
        // When the block is not a bound button no elevator is found, so the click passes on and
        // the block reacts as usual.
        if (elevator == null) return;
        BlockDisplay entity = elevator.getEntity(block.getWorld());
        // The rider check needs the display entity; without one, or for a player off the platform,
        // the button calls the elevator instead.
        if (entity != null && elevator.getPlayersOnPlatform().contains(player)) {
            guiManager.openFloorSelectionGui(player, elevator);
        } else {
            // The target is the floor Y stored when the button was bound.
            elevatorManager.moveElevator(id, elevatorManager.getButtonTargetY(block.getLocation()));
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        String title = event.getView().getTitle();
        ItemStack item = event.getCurrentItem();
        // Colour codes are dropped, so the names read as "Elevator #3" and "Y-Level: 64". An empty
        // slot may hold air, which has no meta.
        boolean empty = item == null || item.getType().isAir();
        // The pattern removes each § together with the character after it, so "§r§bY-Level: §e64"
        // becomes "Y-Level: 64".
        String name = empty ? "" : item.getItemMeta().getDisplayName().replaceAll("§.", "");

        // Screens are recognised by title alone, and each click in them is cancelled so no item
        // can be taken out.
        if (title.equals("Elevator Manager")) {
            event.setCancelled(true);
            onManagerClick(player, event.getRawSlot(), name, event.getCursor());
        } else if (title.startsWith("Elevator #") && title.endsWith(" - Floors")) {
            event.setCancelled(true);
            if (!name.startsWith("Y-Level: ")) return;
            // The id is the text between the prefix and the suffix, so "Elevator #1 - Floors"
            // gives 1.
            int id = Integer.parseInt(title.substring("Elevator #".length(), title.length() - " - Floors".length()));
            player.closeInventory();
            // "Y-Level: 70" gives a target Y of 70.
            elevatorManager.moveElevator(id, Integer.parseInt(name.substring("Y-Level: ".length())));
        }
    }

    private void onManagerClick(Player player, int slot, String name, ItemStack cursor) {
        // Slots 0-17 list the elevators by name.
        if (slot < 18) {
            if (!name.startsWith("Elevator #")) return;
            elevatorManager.setSelectedElevator(player, Integer.parseInt(name.substring("Elevator #".length())));
            // The screen is reopened so it shows the new selection.
            guiManager.openElevatorManagerGui(player);
            return;
        }
        // Slots 18 and above need a selection; without one, clicks there do nothing.
        Elevator elevator = elevatorManager.getSelectedElevator(player);
        if (elevator == null) return;
        int id = elevator.getId();

        // Slot 19 grows the size, 20 sets the material from the cursor, 21 adds a floor, 22 clears
        // the doors, 23 clears the floors, 24 raises the speed and 26 deletes the elevator; any
        // other slot returns without reopening the screen.
        switch (slot) {
            case 19 -> {
                // Taken up at the old size and laid again at the new one.
                elevatorManager.togglePlatform(id, false);
                elevator.setSize(elevator.getSize() + 1);
                elevatorManager.togglePlatform(id, true);
            }
            case 20 -> {
                // The cursor must hold a placeable block, so an empty cursor, air or an item-only
                // material such as FEATHER is refused.
                if (cursor == null || cursor.getType().isAir() || !cursor.getType().isBlock()) {
                    player.sendMessage(PREFIX + "§cHold a block on the cursor to use it as the material.");
                    return;
                }
                Material material = cursor.getType();
                elevator.setMaterial(material.name());
                BlockDisplay entity = elevator.getEntity(player.getWorld());
                // The display entity takes the new block straight away when it exists.
                if (entity != null) entity.setBlock(material.createBlockData());
            }
            case 21 -> {
                int floorY = floorOf(player);
                // A floor that is already listed is not added again, so clicking slot 21 twice in
                // place gives one entry.
                if (!elevator.getFloors().contains(floorY)) elevator.getFloors().add(floorY);
            }
            case 22 -> elevator.clearDoors();
            case 23 -> elevator.getFloors().clear();
            // Each click adds 0.1 to the speed.
            case 24 -> elevator.setSpeed(elevator.getSpeed() + 0.1);
            case 26 -> {
                // togglePlatform finds the elevator by id, so the barriers are taken up before the
                // elevator is deleted.
                elevatorManager.togglePlatform(id, false);
                elevatorManager.deleteElevator(id);
                // -1 clears the selection, so the player gets no selected elevator afterwards.
                elevatorManager.setSelectedElevator(player, -1);
            }
            default -> {
                return;
            }
        }
        // The screen is reopened to show the changed values.
        guiManager.openElevatorManagerGui(player);
    }

    // The player's floor is the Y of the block the player stands on.
    private static int floorOf(Player player) {
        // getBlockY rounds down, so a player at Y 65.0 or 65.9 has floor 64.
        return player.getLocation().getBlockY() - 1;
    }
}
