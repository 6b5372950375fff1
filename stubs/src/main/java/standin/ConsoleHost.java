// Stand-in for a Minecraft server's console: it loads the plug-in that plugin.yml on the classpath names, and
// lets one player in a world of air act line by line. It prints what the player is told and shown.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.type.Door;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.BlockDisplay;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {

    public final Server server = new Server();
    public final World world = new World("world");
    public final Player player;
    private final File serverFolder;
    private final PrintStream out;
    private JavaPlugin plugin;

    // The plug-in's data folder is plugins/<name>/ under the server folder.
    public ConsoleHost(File serverFolder, PrintStream out) {
        this.serverFolder = serverFolder;
        this.out = out;
        Bukkit.setServer(server);
        server.getWorlds().add(world);
        player = new Player(out);
        player.teleport(new Location(world, 0.5, 64, 0.5));
        server.getOnlinePlayers().add(player);
        enable();
    }

    public static void main(String[] args) throws IOException {
        ConsoleHost host = new ConsoleHost(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && host.run(line)) {
            // Each line has run.
        }
        host.disable();
    }

    public void enable() {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            Map<String, Object> description = new Yaml().load(in);
            String name = (String) description.get("name");
            Map<?, ?> commands = (Map<?, ?>) description.getOrDefault("commands", Map.of());
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
            plugin.init(server, new File(serverFolder, "plugins/" + name), name, commands.keySet().stream().map(String::valueOf).toList());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the plug-in of plugin.yml", e);
        }
        plugin.onEnable();
    }

    public void disable() {
        plugin.onDisable();
        server.getPluginManager().unregisterAll();
        server.cancelAll();
    }

    // Runs one line of the console; false once the line is stop.
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> { }
                case "console" -> command(out::println, Arrays.copyOfRange(words, 1, words.length));
                case "hold" -> {
                    player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
                    out.println("holding " + Objects.toString(player.getInventory().getItemInMainHand(), "nothing"));
                }
                case "use" -> server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
                        player.getInventory().getItemInMainHand(), block(words), EquipmentSlot.HAND));
                case "click" -> {
                    if (player.getOpenInventory() == null) throw new IllegalStateException("no screen is open");
                    ItemStack cursor = words.length > 2 ? new ItemStack(Material.valueOf(words[2])) : null;
                    server.getPluginManager().callEvent(new InventoryClickEvent(player.getOpenInventory(), player, Integer.parseInt(words[1]), cursor));
                }
                case "tp" -> player.teleport(new Location(world, number(words, 1), number(words, 2), number(words, 3)));
                case "setblock" -> block(words).setType(Material.valueOf(words[4]));
                case "block" -> {
                    Block block = block(words);
                    out.println(block.getType() + (block.getBlockData() instanceof Door door ? door.isOpen() ? " open" : " shut" : ""));
                }
                case "where" -> {
                    out.println("player " + player.getLocation());
                    for (Entity entity : world.getEntities()) {
                        if (entity instanceof BlockDisplay display) out.println("display " + display.getLocation() + " " + display.getBlock().getMaterial());
                    }
                }
                case "wait" -> {
                    for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) server.tick();
                }
                // The reload makes a new plug-in object from the classes already loaded, so static
                // fields keep their values, unlike a server reload, which loads the jar anew.
                case "reload" -> {
                    disable();
                    enable();
                }
                case "stop" -> {
                    return false;
                }
                default -> {
                    if (!words[0].startsWith("/")) throw new IllegalArgumentException("unknown line");
                    words[0] = words[0].substring(1);
                    command(player, words);
                }
            }
        } catch (RuntimeException e) {
            out.println("error: " + line + ": " + e.getMessage());
        }
        return true;
    }

    private void command(CommandSender sender, String[] words) {
        PluginCommand command = plugin.getCommand(words[0]);
        // Only commands that plugin.yml declares and that have an executor are known here, so the
        // server's own commands such as help are missing, and an unknown command gives an error
        // line instead of a message to the player.
        if (command == null || command.getExecutor() == null) throw new IllegalArgumentException("unknown command");
        // The executor's result is ignored, while Bukkit sends the command's usage message when it
        // returns false.
        command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Block block(String[] words) {
        return world.getBlockAt((int) number(words, 1), (int) number(words, 2), (int) number(words, 3));
    }

    private static double number(String[] words, int index) {
        return Double.parseDouble(words[index]);
    }
}
