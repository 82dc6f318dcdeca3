// Stand-in for the server console: prints to standard output.
package org.bukkit.command;

public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
