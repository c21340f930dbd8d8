/*
 * Builds the listing sent by /stafflist. sendStaffList sends the header, then a line for each
 * server on the proxy, each followed by one line per staff member on it, so empty servers still
 * appear. Templates from Config pass through the format helpers, which fill placeholders, before
 * '&' colour codes are translated. setPlugin must be called first, since every method reads the
 * static plugin.
 */
package co.galtedor.stafftools.utils;

import co.galtedor.stafftools.StaffTools;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * Static helper giving each staff list its own TextComponent, which is overwritten before each send.
 */
public class MessageSender {
    /**
     * Set from StaffTools.onEnable and null until then.
     */
    private static StaffTools plugin;

    public static void setPlugin(StaffTools plugin) {
        MessageSender.plugin = plugin;
    }

    public static void sendStaffList(ProxiedPlayer p) {
        TextComponent message = new TextComponent();
        message.setText(ChatColor.translateAlternateColorCodes('&', formatStaffListHeader(plugin.getPluginConfig().getStaffListHeader())));
        p.sendMessage(message);

        for (String server : plugin.getProxy().getServers().keySet()) {
            message.setText(ChatColor.translateAlternateColorCodes('&', formatStaffListServer(plugin.getPluginConfig().getStaffListServer(), server)));
            p.sendMessage(message);

            // Every staff member is checked against every server, so a listing costs servers times
            // staff checks.
            for (ProxiedPlayer staff : plugin.getStaffList()) {
                // A staff member still connecting has no server yet and is skipped.
                if (staff.getServer() != null && staff.getServer().getInfo().getName().equals(server)) {
                    message.setText(ChatColor.translateAlternateColorCodes('&', formatStaffListPlayer(plugin.getPluginConfig().getStaffListPlayer(), staff.getDisplayName())));
                    p.sendMessage(message);
                }
            }
        }
    }

    private static String formatStaffListHeader(String line) {
        // With 3 servers and 2 staff online, "&6Staff {PCOUNT}/{SCOUNT}" becomes "&6Staff 2/3".
        return (line.replace("{SCOUNT}", "" + plugin.getProxy().getServers().size()).replace("{PCOUNT}", "" + plugin.getStaffList().size()));
    }

    private static String formatStaffListServer(String line, String server) {
        return (line.replace("{SERVER}", server).replace("{SCOUNT}", "" + plugin.getProxy().getServers().size()).replace("{PCOUNT}", "" + plugin.getStaffList().size()));
    }

    private static String formatStaffListPlayer(String line, String player) {
        // {PLAYER} is filled last, so a display name that contains a placeholder such as {SCOUNT}
        // is not replaced.
        return (line.replace("{SCOUNT}", "" + plugin.getProxy().getServers().size()).replace("{PCOUNT}", "" + plugin.getStaffList().size()).replace("{PLAYER}", player));
    }
}
