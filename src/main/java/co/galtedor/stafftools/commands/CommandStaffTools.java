/*
 * Handles /stafftools, which needs no permission because none is passed to the superclass. It
 * replies with two colour-coded lines: the plugin name with the version taken from its plugin
 * description, then a website line.
 */
package co.galtedor.stafftools.commands;

import co.galtedor.stafftools.StaffTools;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.plugin.Command;

public class CommandStaffTools extends Command {
    private StaffTools plugin;
    /**
     * One component is shared by both replies; its text is replaced before each send.
     */
    private TextComponent message = new TextComponent();

    public CommandStaffTools(StaffTools plugin) {
        super("stafftools");

        this.plugin = plugin;
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        message.setText(ChatColor.translateAlternateColorCodes('&', String.format("&aStaffTools &f%s &aby &fExampleAuthor", plugin.getDescription().getVersion())));
        sender.sendMessage(message);

        message.setText(ChatColor.translateAlternateColorCodes('&', "&aAuthor website: &fhttp://author.example"));
        sender.sendMessage(message);
    }
}
