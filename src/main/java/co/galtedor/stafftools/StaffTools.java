/*
 * Runs a proxy-side plugin that tracks online staff and answers two commands. On enable it saves
 * the default config and loads it into Config. It then hands itself to the static MessageSender
 * and registers the listener and both commands. The listener and commands reach the config and
 * staff list through this instance.
 */
package co.galtedor.stafftools;

import co.galtedor.stafftools.commands.CommandStaffList;
import co.galtedor.stafftools.commands.CommandStaffTools;
import co.galtedor.stafftools.config.Config;
import co.galtedor.stafftools.listeners.PlayerListener;
import co.galtedor.stafftools.utils.MessageSender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.craftminecraft.bungee.bungeeyaml.pluginapi.ConfigurablePlugin;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class StaffTools extends ConfigurablePlugin {
    private Config config;
    /**
     * Shared staff roster: PlayerListener adds and removes players on proxy events while
     * /stafflist iterates it, and the copy-on-write list lets both happen at once.
     */
    private List<ProxiedPlayer> staffList = new CopyOnWriteArrayList<ProxiedPlayer>();

    public void onEnable() {
        saveDefaultConfig();
        config = new Config(this);
        MessageSender.setPlugin(this);

        new PlayerListener(this);
        getProxy().getPluginManager().registerCommand(this, new CommandStaffList());
        getProxy().getPluginManager().registerCommand(this, new CommandStaffTools(this));
    }

    public void onDisable() {

    }

    public Config getPluginConfig() {
        return this.config;
    }

    public List<ProxiedPlayer> getStaffList() {
        return this.staffList;
    }
}
