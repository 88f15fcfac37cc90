// Stand-in for the server's plug-in API: only what MoxieSkills calls, written for the stand-in server.
package org.bukkit.command;

/**
 * A command declared in a plug-in's plugin.yml, with the permission that it asks for.
 */
public final class PluginCommand extends Command {
    private final String permission;
    private CommandExecutor executor;

    public PluginCommand(String permission) {
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command for the sender, who must hold its permission. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (permission != null && !sender.hasPermission(permission)) {
            sender.sendMessage("You do not have permission to use /" + label + ".");
        } else if (executor == null) {
            sender.sendMessage("/" + label + " has no executor.");
        } else {
            try {
                executor.onCommand(sender, this, label, args);
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred while running /" + label + ".");
                e.printStackTrace();
            }
        }
    }
}
