/*
 * Handles the chunkbuster command. After a permission check and argument validation, it looks up
 * an online player by name and gives them a stack of the configured item. The stack carries the
 * plugin's current name and lore, so the interact listener will recognise it.
 */
package com.brideren.chunkdestroy

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.inventory.ItemStack

class ChunkBusterCommand(val chunkDestroy: ChunkDestroy) : CommandExecutor {

    override fun onCommand(sender: CommandSender, cmd: Command, label: String, args: Array<out String>): Boolean {
        if (!sender.hasPermission("chunkbuster.command")) {
            sender.sendMessage(chunkDestroy.formatConfigString(chunkDestroy.config.getString("messages.no-permission")))
            return true
        }

        // Accepts one or two arguments, and a second one only if it parses as an integer: "Steve
        // 3" passes, while "Steve x" prints the usage line.
        if (args.size > 2 || args.size == 0 || args.size == 2 && args[1].toIntOrNull() == null) {
            sender.sendMessage("" + ChatColor.GOLD + "/$label <player> [amount]")
            return true
        }

        val p = chunkDestroy.server.getPlayer(args[0])

        if (p == null) {
            sender.sendMessage(chunkDestroy.formatConfigString(chunkDestroy.config.getString("messages.player-offline")))
            return true
        }

        val amount = if (args.size == 2) Integer.parseInt(args[1]) else 1
        val item = ItemStack(chunkDestroy.item, amount)

        // Name and lore must be set exactly as the plugin builds them, because the listener
        // compares both for equality.
        val meta = item.itemMeta
        meta.displayName = chunkDestroy.itemName
        meta.lore = chunkDestroy.itemLore
        item.itemMeta = meta

        p.inventory.addItem(item)

        sender.sendMessage(chunkDestroy.formatConfigString(chunkDestroy.config.getString("messages.received-item")))

        return true
    }

}
