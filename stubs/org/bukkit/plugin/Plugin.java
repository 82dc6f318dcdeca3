// Stand-in for the server API's plug-in type.
package org.bukkit.plugin;

import java.util.logging.Logger;

public abstract class Plugin {
    public abstract Logger getLogger();
}
