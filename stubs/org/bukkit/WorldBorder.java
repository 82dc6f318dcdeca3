// Stand-in for a world's border: starts at 100 blocks, prints each change.
package org.bukkit;

public class WorldBorder {
    private final String world;
    private double size = 100;

    WorldBorder(String world) {
        this.world = world;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double newSize, long seconds) {
        System.out.printf("%s border %.0f -> %.0f over %d s%n", world, size, newSize, seconds);
        size = newSize;
    }
}
