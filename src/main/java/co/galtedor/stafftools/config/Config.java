/*
 * Holds the staff listing message templates, read once from the plugin's YAML config when the
 * object is built. The header, server and player strings are used by MessageSender and may hold
 * the {SCOUNT}, {PCOUNT}, {SERVER} and {PLAYER} placeholders. The file is only read from the
 * constructor, so later edits to it are not picked up.
 */
package co.galtedor.stafftools.config;

import co.galtedor.stafftools.StaffTools;

import java.util.List;

public class Config {
    private StaffTools plugin;

    private String staffListHeader;
    private String staffListServer;
    private String staffListPlayer;

    /**
     * Multi-line message read as a list of strings from messages.staffmessage.
     */
    private List<String> staffMessage;

    public Config(StaffTools plugin) {
        this.plugin = plugin;

        loadConfig();
    }

    private void loadConfig() {
        staffListHeader = plugin.getConfig().getString("messages.stafflist.header");
        staffListServer = plugin.getConfig().getString("messages.stafflist.server");
        staffListPlayer = plugin.getConfig().getString("messages.stafflist.player");

        staffMessage = plugin.getConfig().getStringList("messages.staffmessage");
    }

    public String getStaffListHeader() {
        return this.staffListHeader;
    }

    public String getStaffListServer() {
        return this.staffListServer;
    }

    public String getStaffListPlayer() {
        return this.staffListPlayer;
    }

    public List<String> getStaffMessage() {
        return this.staffMessage;
    }
}
