// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * An online player. What the player receives is printed as "[Name] text".
 */
class StandInPlayer extends StandInEntity implements Player {
    private final StandInServer server;
    private final String name;
    private final boolean op;
    private final Set<String> granted;
    private final Set<String> denied;
    final StandInInventory inventory = new StandInInventory(null, 36);
    ItemStack itemInHand = new ItemStack(Material.AIR, 0, (short) 0);
    boolean blocking;

    StandInPlayer(StandInServer server, String name, boolean op, Set<String> granted, Set<String> denied) {
        super(null);
        this.server = server;
        this.name = name;
        this.op = op;
        this.granted = granted;
        this.denied = denied;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        StandInServer.print("[" + name + "] " + message);
    }

    /** Denied at join: false; an op, or given at join: true; else the plugin.yml default. */
    @Override
    public boolean hasPermission(String permission) {
        if (denied.contains(permission)) {
            return false;
        }
        return op || granted.contains(permission) || server.pluginManager.isDefaultPermission(permission, op);
    }

    @Override
    public void kickPlayer(String message) {
        StandInServer.print(name + " was kicked: " + message);
        server.quit(this);
    }

    @Override
    public StandInInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return itemInHand;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }
}
