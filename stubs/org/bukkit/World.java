// Stand-in for a game world: just its border.
package org.bukkit;

public class World {
    private final WorldBorder border;

    public World(String name) {
        border = new WorldBorder(name);
    }

    public WorldBorder getWorldBorder() {
        return border;
    }
}
