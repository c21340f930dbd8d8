/*
 * Keeps the plugin's staff list in step with who is online. It registers itself with the proxy's
 * plugin manager from its constructor. A player with stafftools.staff is added when connecting to
 * a backend server and removed on leaving the proxy.
 */
package co.galtedor.stafftools.listeners;

import co.galtedor.stafftools.StaffTools;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class PlayerListener implements Listener {
    private StaffTools plugin;

    public PlayerListener(StaffTools plugin) {
        this.plugin = plugin;

        plugin.getProxy().getPluginManager().registerListener(plugin, this);
    }

    @EventHandler
    public void onPlayerConnect(ServerConnectEvent event) {
        ProxiedPlayer player = event.getPlayer();
        // ServerConnectEvent also fires on every server switch, so the contains check stops one
        // player being listed twice. The permission is only checked at connect time.
        if (player.hasPermission("stafftools.staff")) {
            if (!plugin.getStaffList().contains(player)) {
                plugin.getStaffList().add(player);
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerDisconnectEvent event) {
        ProxiedPlayer player = event.getPlayer();
        // Disconnecting players who were never added as staff are left alone.
        if (plugin.getStaffList().contains(player)) {
            plugin.getStaffList().remove(player);
        }
    }
}
