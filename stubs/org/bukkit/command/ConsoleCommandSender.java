// Stand-in for the server console: prints each message to standard output as given.
package org.bukkit.command;

public class ConsoleCommandSender {
    public void sendMessage(String message) {
        System.out.println(message);
    }
}
