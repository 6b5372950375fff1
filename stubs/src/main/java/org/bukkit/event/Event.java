// Stand-in for the Bukkit API: something the server raises for listeners; here every event may be cancelled.
package org.bukkit.event;

public class Event {

    // The console runs no vanilla action that a cancel would stop.
    public void setCancelled(boolean cancel) {
    }
}
