// Stand-in for the server API's callback type.
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
