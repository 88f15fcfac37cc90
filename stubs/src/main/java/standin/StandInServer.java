// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server: its online players, its one world, and its scheduler, which counts ticks.
 */
public class StandInServer implements Server, BukkitScheduler, World {
    final StandInPluginManager pluginManager;
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final List<Object[]> tasks = new ArrayList<Object[]>();
    private final List<Thread> asyncTasks = new ArrayList<Thread>();
    private long tick;
    private int lastTaskId;

    StandInServer(File pluginFolder) {
        pluginManager = new StandInPluginManager(pluginFolder);
    }

    /** Prints a line to the console, colour codes taken out. */
    static synchronized void print(String line) {
        System.out.println(line.replaceAll("\u00A7.", ""));
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    /** The online player of exactly that name, case ignored, or null. */
    StandInPlayer online(String name) {
        return players.get(name.toLowerCase());
    }

    /**
     * When no name matches exactly, this stub gives the first online player, in join order, whose
     * name starts with the text. Bukkit gives the one whose name is closest in length to it.
     */
    @Override
    public Player getPlayer(String name) {
        Player found = online(name);
        for (StandInPlayer player : players.values()) {
            if (found == null && player.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = player;
            }
        }
        return found;
    }

    @Override
    public List<Player> matchPlayer(String name) {
        List<Player> matched = new ArrayList<Player>();
        if (online(name) != null) {
            matched.add(online(name));
            return matched;
        }
        for (StandInPlayer player : players.values()) {
            if (player.getName().toLowerCase().contains(name.toLowerCase())) {
                matched.add(player);
            }
        }
        return matched;
    }

    @Override
    public int broadcastMessage(String message) {
        for (StandInPlayer player : new ArrayList<StandInPlayer>(players.values())) {
            player.sendMessage(message);
        }
        print("[Console] " + message);
        return players.size();
    }

    void join(StandInPlayer player) {
        players.put(player.getName().toLowerCase(), player);
        print(player.getName() + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    void quit(StandInPlayer player) {
        print(player.getName() + " left the game");
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        return type == EntityType.FIREWORK ? new StandInFirework(location) : new StandInEntity(type);
    }

    @Override
    public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // Ticks move only when advance is called, not twenty to the second as on a Bukkit server,
        // so a delayed task runs only once that call reaches its tick.
        tasks.add(new Object[] {tick + delay, task});
        return ++lastTaskId;
    }

    @Override
    public synchronized void runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        asyncTasks.add(thread);
        thread.start();
    }

    /** Waits until every task started with runTaskAsynchronously has ended. */
    void awaitAsyncTasks() throws InterruptedException {
        while (true) {
            Thread thread;
            synchronized (this) {
                if (asyncTasks.isEmpty()) {
                    return;
                }
                thread = asyncTasks.remove(0);
            }
            thread.join();
        }
    }

    /** Advances the given number of ticks, running each delayed task when its tick comes. */
    void advance(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            List<Runnable> due = new ArrayList<Runnable>();
            synchronized (this) {
                for (Iterator<Object[]> it = tasks.iterator(); it.hasNext();) {
                    Object[] task = it.next();
                    if ((Long) task[0] <= tick) {
                        due.add((Runnable) task[1]);
                        it.remove();
                    }
                }
            }
            for (Runnable task : due) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    print("A scheduled task failed: " + e);
                    e.printStackTrace();
                }
            }
        }
    }
}
