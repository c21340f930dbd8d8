/*
 * Handles /stafflist and its aliases slist, sl and staff, which need the
 * stafftools.command.stafflist permission. A player who gives no arguments gets the listing built
 * by MessageSender. Extra arguments get a red usage error, and any other sender gets a fixed
 * refusal line.
 */
package co.galtedor.stafftools.commands;

import co.galtedor.stafftools.utils.MessageSender;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CommandStaffList extends Command {
    public CommandStaffList() {
        super("stafflist", "stafftools.command.stafflist", new String[] {
                "slist",
                "sl",
                "staff"
        });
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        TextComponent message = new TextComponent();
        // sendStaffList takes a ProxiedPlayer, so the cast is only made after this check; the
        // console falls to the else branch.
        if (sender instanceof ProxiedPlayer) {
            // For example, "/stafflist foo" has one argument and gets the usage error instead of
            // the list.
            if (args.length == 0) {
                MessageSender.sendStaffList((ProxiedPlayer) sender);
            } else {
                message.setText(ChatColor.translateAlternateColorCodes('&', "&cInvalid args! Use /stafflist"));
                sender.sendMessage(message);
                return;
            }
        } else {
            message.setText("This command cannot be run from console. Maybe in future. <3");
            sender.sendMessage(message);
        }
    }
}
