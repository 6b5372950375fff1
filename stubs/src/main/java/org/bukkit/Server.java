// Stand-in for the Bukkit API: a server in memory, its worlds, players, listeners and ticking tasks.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final List<World> worlds = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    // Each task maps to its next tick and its period.
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private long currentTick;

    public List<World> getWorlds() {
        return worlds;
    }

    public World getWorld(String name) {
        return worlds.stream().filter(world -> world.getName().equals(name)).findFirst().orElse(null);
    }

    public Collection<Player> getOnlinePlayers() {
        return players;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    // A delay of 0 runs the task on the next tick, as on a real server.
    public void schedule(Runnable task, long delay, long period) {
        tasks.put(task, new long[]{currentTick + Math.max(1, delay), period});
    }

    public void cancel(Runnable task) {
        tasks.remove(task);
    }

    public void cancelAll() {
        tasks.clear();
    }

    public void tick() {
        currentTick++;
        for (Runnable task : new ArrayList<>(tasks.keySet())) {
            long[] timing = tasks.get(task);
            if (timing != null && timing[0] <= currentTick) {
                // A negative period runs every tick here; Bukkit runs it once.
                timing[0] += timing[1];
                task.run();
            }
        }
    }
}
