// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTameEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The server's console: started in a server folder whose plugins/ holds the plug-in jars, it
 * reads one line at a time (see README.md) and advances one tick after each.
 */
public final class Console {
    private final StandInServer server;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            StandInServer.print("[Console] " + message);
        }

        @Override
        public boolean hasPermission(String name) {
            // Every node is granted to the console here, whereas a real console is an operator and
            // can still be refused a node whose default is false.
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    private Console(StandInServer server) {
        this.server = server;
    }

    /**
     * Time moves only when a line is read: each line other than tick advances the clock by one
     * tick, where a real server ticks on its own about twenty times a second.
     */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        Bukkit.setServer(server);
        server.pluginManager.loadAndEnable();
        StandInServer.print("Stand-in server ready; type stop to end.");
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            try {
                if (!console.read(line)) {
                    StandInServer.print("Cannot read: " + line);
                }
            } catch (RuntimeException e) {
                StandInServer.print("Cannot read: " + line + " (" + e.getMessage() + ")");
            }
            server.awaitAsyncTasks();
            if (!line.startsWith("tick")) {
                server.advance(1);
            }
        }
        server.pluginManager.disable();
        StandInServer.print("Server stopped.");
        System.exit(0);
    }

    /** Carries out one line; false when it is none of the console's lines. */
    private boolean read(String line) {
        if (line.startsWith("/")) {
            command(console, line.substring(1));
            return true;
        }
        String[] words = line.split("\\s+");
        if (words[0].endsWith(":") && words.length > 1 && words[1].startsWith("/")) {
            StandInPlayer player = online(words[0].substring(0, words[0].length() - 1));
            if (player != null) {
                command(player, line.substring(line.indexOf('/') + 1));
            }
            return true;
        }
        if (words[0].equals("tick")) {
            server.advance(words.length > 1 ? Long.parseLong(words[1]) : 1);
            return true;
        }
        if (words[0].equals("join")) {
            join(words);
            return true;
        }
        if (!Arrays.asList("quit", "break", "place", "kill", "hit", "fall", "tame", "fish", "enchant", "take").contains(words[0])) {
            return false;
        }
        StandInPlayer player = online(words[1]);
        if (player == null) {
            return true;
        }
        if (words[0].equals("quit")) {
            server.quit(player);
        } else if (words[0].equals("break") || words[0].equals("place")) {
            Block block = block(words[2]);
            player.itemInHand = stack(words[3], 1);
            call(words[0].equals("break") ? new BlockBreakEvent(block, player) : new BlockPlaceEvent(block, player));
        } else if (words[0].equals("kill")) {
            // The dying mob reports full health here, unlike a real death, where its health has
            // fallen to zero.
            StandInEntity entity = new StandInEntity(EntityType.valueOf(words[2].toUpperCase()));
            player.itemInHand = stack(words[3], 1);
            boolean projectile = words.length > 4 && words[4].equals("projectile");
            entity.killer = player;
            entity.lastDamageCause = new EntityDamageEvent(entity, projectile ? EntityDamageEvent.DamageCause.PROJECTILE : EntityDamageEvent.DamageCause.ENTITY_ATTACK, 1.0);
            call(new EntityDeathEvent(entity));
        } else if (words[0].equals("hit")) {
            // The attacker's type is read, but the event does not carry the attacker.
            EntityType.valueOf(words[2].toUpperCase());
            player.blocking = words.length > 3 && words[3].equals("blocking");
            call(new EntityDamageByEntityEvent(player, 1.0));
            player.blocking = false;
        } else if (words[0].equals("fall")) {
            player.fallDistance = Float.parseFloat(words[2]);
            call(new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL, Double.parseDouble(words[3])));
            player.fallDistance = 0;
        } else if (words[0].equals("tame")) {
            call(new EntityTameEvent(new StandInEntity(EntityType.valueOf(words[2].toUpperCase())), player));
        } else if (words[0].equals("fish")) {
            call(new PlayerFishEvent(player, PlayerFishEvent.State.valueOf(words[2].toUpperCase())));
        } else if (words[0].equals("enchant")) {
            Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
            for (int i = 2; i < words.length; i++) {
                String[] enchant = words[i].split(":");
                enchants.put(Enchantment.valueOf(enchant[0].toUpperCase()), Integer.parseInt(enchant[1]));
            }
            call(new EnchantItemEvent(player, enchants));
        } else {
            take(player, words);
        }
        return true;
    }

    /** take <player> <inventory> <item>[:data] <amount> [shift] [cursor <amount> [<item>[:data]]] */
    private void take(StandInPlayer player, String[] words) {
        InventoryType type = InventoryType.valueOf(words[2].toUpperCase());
        ItemStack result = stack(words[3], Integer.parseInt(words[4]));
        ItemStack cursor = null;
        boolean shift = false;
        for (int i = 5; i < words.length; i++) {
            if (words[i].equals("shift")) {
                shift = true;
            } else if (words[i].equals("cursor")) {
                // The cursor holds the result's item unless another is named after the amount.
                int amount = Integer.parseInt(words[++i]);
                cursor = stack(i + 1 < words.length && !words[i + 1].equals("shift") ? words[++i] : words[3], amount);
            } else {
                throw new IllegalArgumentException("unknown word " + words[i]);
            }
        }
        // The clicked inventory's own slots are not kept: only its result slot is clicked.
        InventoryClickEvent click = new InventoryClickEvent(new StandInInventory(type, 0), InventoryType.SlotType.RESULT, player, result, cursor, shift);
        call(click);
        if (shift && !click.isCancelled()) {
            // As the host does, a shift-click moves the result into the inventory after the event.
            player.inventory.add(result);
        }
    }

    /** join <player> [op] [permission ...]; a permission written -node is denied. */
    private void join(String[] words) {
        if (server.online(words[1]) != null) {
            StandInServer.print(words[1] + " is already online");
            return;
        }
        boolean op = false;
        Set<String> granted = new HashSet<String>();
        Set<String> denied = new HashSet<String>();
        for (int i = 2; i < words.length; i++) {
            if (words[i].equals("op")) {
                op = true;
            } else if (words[i].startsWith("-")) {
                denied.add(words[i].substring(1));
            } else {
                granted.add(words[i]);
            }
        }
        server.join(new StandInPlayer(server, words[1], op, granted, denied));
    }

    private void command(CommandSender sender, String text) {
        String[] words = text.trim().split("\\s+");
        PluginCommand command = server.pluginManager.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private StandInPlayer online(String name) {
        StandInPlayer player = server.online(name);
        if (player == null) {
            StandInServer.print(name + " is not online");
        }
        return player;
    }

    private void call(Event event) {
        server.pluginManager.callEvent(event);
    }

    /** <material>[:data] */
    private static ItemStack stack(String text, int amount) {
        String[] parts = text.split(":");
        return new ItemStack(Material.valueOf(parts[0].toUpperCase()), amount, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
    }

    private static Block block(String text) {
        final ItemStack type = stack(text, 1);
        return new Block() {
            @Override
            public Material getType() {
                return type.getType();
            }

            @Override
            public byte getData() {
                return (byte) type.getDurability();
            }

            @Override
            public boolean hasMetadata(String metadataKey) {
                // The block never carries metadata here, so a key set on a placed block is not
                // seen when a block of that type is later broken.
                return false;
            }
        };
    }
}
