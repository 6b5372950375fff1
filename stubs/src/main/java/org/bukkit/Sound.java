// Stand-in for the Bukkit API: the sounds the plug-in plays; they go nowhere.
package org.bukkit;

public enum Sound {
    BLOCK_CONDUIT_AMBIENT, BLOCK_NOTE_BLOCK_PLING
}
