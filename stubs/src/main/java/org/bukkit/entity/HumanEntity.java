// Stand-in for the Bukkit API: the kind of entity that clicks in a screen.
package org.bukkit.entity;

public class HumanEntity extends Entity {
}
