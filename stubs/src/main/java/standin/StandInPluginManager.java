// Stand-in server: a plain stand-in for the Minecraft server that runs plug-ins, with a console. Not a Minecraft server.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads the jars in plugins/, each with a class loader of its own, and passes events to their
 * listeners.
 */
class StandInPluginManager implements PluginManager {
    private final File folder;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<String, String> permissionDefaults = new HashMap<String, String>();
    private final List<Object[]> handlers = new ArrayList<Object[]>();
    private final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();

    /** A plug-in's class loader: a class that its own jar lacks is looked for in the other plug-ins' jars. */
    private class PluginClassLoader extends URLClassLoader {
        PluginClassLoader(URL jar) {
            super(new URL[] {jar}, StandInPluginManager.class.getClassLoader());
        }

        private Class<?> findOwn(String name) throws ClassNotFoundException {
            Class<?> loaded = findLoadedClass(name);
            return loaded != null ? loaded : super.findClass(name);
        }

        @Override
        protected Class<?> findClass(String name) throws ClassNotFoundException {
            try {
                return findOwn(name);
            } catch (ClassNotFoundException notOwn) {
                for (PluginClassLoader other : loaders) {
                    try {
                        if (other != this) {
                            return other.findOwn(name);
                        }
                    } catch (ClassNotFoundException notTheirs) {
                        // Not in that jar either.
                    }
                }
                throw notOwn;
            }
        }
    }

    StandInPluginManager(File folder) {
        this.folder = folder;
    }

    /** Reads each jar's plugin.yml, loads its main class, then enables every plug-in. */
    @SuppressWarnings("unchecked")
    void loadAndEnable() {
        // Only name, main, commands and permissions are read from plugin.yml, not depend or
        // softdepend. Plug-ins therefore load and enable in the sorted order of their jar files,
        // not after the plug-ins they depend on as in Bukkit.
        File[] jars = folder.listFiles();
        if (jars == null) {
            folder.mkdirs();
            jars = new File[0];
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            if (!jar.getName().endsWith(".jar")) {
                continue;
            }
            try (JarFile jarFile = new JarFile(jar)) {
                Map<String, Object> description = new Yaml().load(jarFile.getInputStream(jarFile.getEntry("plugin.yml")));
                String name = String.valueOf(description.get("name"));
                Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
                Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
                for (Map.Entry<String, Map<String, Object>> command : declared == null ? Collections.<Map.Entry<String, Map<String, Object>>>emptySet() : declared.entrySet()) {
                    Object permission = command.getValue() == null ? null : command.getValue().get("permission");
                    own.put(command.getKey().toLowerCase(), new PluginCommand(permission == null ? null : permission.toString()));
                }
                Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
                for (Map.Entry<String, Map<String, Object>> permission : permissions == null ? Collections.<Map.Entry<String, Map<String, Object>>>emptySet() : permissions.entrySet()) {
                    permissionDefaults.put(permission.getKey(), String.valueOf(permission.getValue().get("default")));
                }
                PluginClassLoader loader = new PluginClassLoader(jar.toURI().toURL());
                loaders.add(loader);
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
                plugin.initialise(name, jar, new File(folder, name), own);
                commands.putAll(own);
                plugins.put(name, plugin);
            } catch (Exception e) {
                StandInServer.print("Could not load " + jar.getName() + ": " + e);
            }
        }
        for (Map.Entry<String, JavaPlugin> plugin : plugins.entrySet()) {
            try {
                plugin.getValue().onEnable();
                StandInServer.print(plugin.getKey() + " is enabled.");
            } catch (Throwable e) {
                StandInServer.print("Could not enable " + plugin.getKey() + ": " + e);
                e.printStackTrace();
            }
        }
    }

    void disable() {
        for (Map.Entry<String, JavaPlugin> plugin : plugins.entrySet()) {
            try {
                plugin.getValue().onDisable();
                StandInServer.print(plugin.getKey() + " is disabled.");
            } catch (Throwable e) {
                StandInServer.print("Could not disable " + plugin.getKey() + ": " + e);
                e.printStackTrace();
            }
        }
    }

    PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** Whether plugin.yml gives the permission by default: "true" to all, "op" to ops. */
    boolean isDefaultPermission(String permission, boolean op) {
        // Only "true" and "op" give the permission here. Bukkit's "notop" default gives the
        // permission to everyone but ops; in this stub it gives it to no one.
        String given = permissionDefaults.get(permission);
        return "true".equalsIgnoreCase(given) || (op && "op".equalsIgnoreCase(given));
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are looked at. Bukkit also takes the listener class's own non-public
        // @EventHandler methods, which this stub passes over.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterTypes().length == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] {handler.priority(), listener, method});
            }
        }
        // A stable sort: handlers of one priority keep the order they were registered in.
        Collections.sort(handlers, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return ((EventPriority) a[0]).compareTo((EventPriority) b[0]);
            }
        });
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<Object[]>(handlers)) {
            Method method = (Method) handler[2];
            boolean passedOver = method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (method.getParameterTypes()[0].isInstance(event) && !passedOver) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException e) {
                    StandInServer.print("Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getSimpleName() + ": " + e.getCause());
                    e.getCause().printStackTrace();
                } catch (IllegalAccessException e) {
                    StandInServer.print("Could not pass " + event.getClass().getSimpleName() + ": " + e);
                }
            }
        }
    }
}
