/*
 * Stand-in for the BungeeCord proxy, which no reachable registry serves: it loads a plugins folder
 * with the API's own PluginManager, then plays the joins, quits and commands typed on standard input.
 */
package co.galtedor.stubs;

import static org.mockito.Mockito.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.PluginManager;

public class StandInProxy {
    private static final Map<String, ServerInfo> servers = new LinkedHashMap<String, ServerInfo>();
    private static final Map<String, ProxiedPlayer> players = new HashMap<String, ProxiedPlayer>();
    private static final Map<String, Server> connections = new HashMap<String, Server>();
    private static PluginManager pluginManager;

    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        for (String name : Arrays.copyOfRange(args, 1, args.length)) {
            ServerInfo info = mock(ServerInfo.class);
            when(info.getName()).thenReturn(name);
            servers.put(name, info);
        }
        Logger logger = Logger.getLogger("BungeeCord");
        ProxyConfig config = mock(ProxyConfig.class);
        CommandSender console = sender(CommandSender.class, "CONSOLE", null);
        ProxyServer proxy = mock(ProxyServer.class, i -> {
            switch (i.getMethod().getName()) {
                case "getLogger": return logger;
                case "getServers": return servers;
                case "getPluginsFolder": return folder;
                case "getConsole": return console;
                case "getConfig": return config;
                case "getPluginManager": return pluginManager;
                // This stub returns the translation key unchanged, whereas BungeeCord looks the
                // key up in its messages and formats the arguments into it.
                case "getTranslation": return i.getArgument(0);
                default: return RETURNS_DEFAULTS.answer(i);
            }
        });
        pluginManager = new PluginManager(proxy);
        ProxyServer.setInstance(proxy);
        pluginManager.detectPlugins(folder);
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" +");
            if (words[0].startsWith("/")) {
                dispatch(console, line.trim());
            } else if (words[0].matches("join|connect") && words.length > 2 && servers.containsKey(words[2])) {
                join(words[1], servers.get(words[2]), Arrays.asList(words).subList(3, words.length), words[0].equals("join"));
            } else if (words[0].equals("quit") && words.length == 2 && players.containsKey(words[1])) {
                connections.remove(words[1]);
                pluginManager.callEvent(new PlayerDisconnectEvent(players.remove(words[1])));
            } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
                dispatch(players.get(words[0]), line.trim().substring(words[0].length()).trim());
            }
        }
    }

    private static void join(String name, ServerInfo target, Collection<String> permissions, boolean completes) {
        ProxiedPlayer player = players.computeIfAbsent(name, n -> sender(ProxiedPlayer.class, n, permissions));
        // BungeeCord fires PostLoginEvent before a player's first connect and ServerConnectedEvent
        // and ServerSwitchEvent after it; this stub fires only ServerConnectEvent, with reason
        // JOIN_PROXY even when an existing player moves.
        ServerConnectEvent event = pluginManager.callEvent(new ServerConnectEvent(player, target, ServerConnectEvent.Reason.JOIN_PROXY, null));
        if (completes && !event.isCancelled()) {
            Server server = mock(Server.class);
            when(server.getInfo()).thenReturn(event.getTarget());
            connections.put(name, server);
        }
    }

    private static void dispatch(CommandSender sender, String typed) {
        // BungeeCord sends a player's unhandled command on to their server; this stub only prints
        // Unknown command.
        if (!pluginManager.dispatchCommand(sender, typed.substring(1))) {
            System.out.println(sender.getName() + ": Unknown command");
        }
    }

    /** A player or the console; permissions null holds them all. */
    private static <T extends CommandSender> T sender(Class<T> type, String name, Collection<String> permissions) {
        return mock(type, i -> {
            switch (i.getMethod().getName()) {
                case "getName": case "getDisplayName": return name;
                case "hasPermission": return permissions == null || permissions.contains(i.getArgument(0));
                case "getServer": return connections.get(name);
                case "sendMessage":
                    for (Object message : i.getArguments()) {
                        if (message instanceof BaseComponent) {
                            message = ((BaseComponent) message).toLegacyText();
                        }
                        if (message instanceof String) {
                            System.out.println(name + ": " + ChatColor.stripColor((String) message));
                        }
                    }
                    return null;
                default: return RETURNS_DEFAULTS.answer(i);
            }
        });
    }
}
