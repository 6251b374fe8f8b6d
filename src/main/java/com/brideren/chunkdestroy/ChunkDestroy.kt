/*
 * Plugin entry point and listener. It copies the default config on first start, registers the
 * command, and, when a block is right-clicked with the matching item, clears that chunk one block
 * per scheduled task. The chunks list is shared state marking chunks with a bust in progress: an
 * entry is added on use and removed by a later scheduled task. Item settings, timing and messages
 * are read from config each time they are used.
 */
package com.brideren.chunkdestroy

import com.massivecraft.factions.listeners.FactionsBlockListener
import java.io.File
import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.plugin.java.JavaPlugin

class ChunkDestroy : JavaPlugin(), Listener {

    /**
     * Re-read from config on every access, so config changes are picked up; an unknown material
     * name makes valueOf throw.
     */
    val item: Material get() = Material.valueOf(config.getString("item.material").toUpperCase())
    val itemName: String get() = ChatColor.translateAlternateColorCodes('&', config.getString("item.name"))
    val itemLore: List<String> get() = config.getStringList("item.lore").map { x -> ChatColor.translateAlternateColorCodes('&', x) }

    /**
     * Chunk x/z pairs with a bust currently scheduled.
     */
    val chunks = mutableListOf<Pair<Int, Int>>()

    override fun onEnable() {
        dataFolder.mkdirs()

        if (!File(dataFolder, "config.yml").exists()) saveResource("config.yml", false)

        server.pluginManager.registerEvents(this, this)

        // Without an item setting, the method returns before the command executor is set.
        if (config.getString("item") == null) return server.consoleSender.sendMessage("" + ChatColor.RED + "The item for placement is not set!")

        val command = getCommand("chunkbuster")
        command.executor = ChunkBusterCommand(this)
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    fun onInteract(e: PlayerInteractEvent) {
        // Skips clicks already cancelled by listeners that run before this HIGHEST-priority one,
        // and any click that is not on a block with an item in hand.
        if (e.isCancelled || e.action != Action.RIGHT_CLICK_BLOCK || e.item == null) return
        if (e.item.type != item || !e.item.hasItemMeta()) return
        if (!e.item.itemMeta.hasDisplayName() || e.item.itemMeta.displayName != itemName) return
        if (!e.item.itemMeta.hasLore() || e.item.itemMeta.lore != itemLore) return

        // The click is cancelled before the faction check, so a refused player's click is still
        // cancelled.
        e.isCancelled = true

        // Check if the player may build and destroy at the clicked block
        if (!FactionsBlockListener.playerCanBuildDestroyBlock(e.player, e.clickedBlock.location, "chunk bust", true)) {
            return e.player.sendMessage(formatConfigString(config.getString("messages.no-access")))
        }

        val chunk = e.clickedBlock.chunk

        if (chunks.contains(Pair(chunk.x, chunk.z))) return e.player.sendMessage(formatConfigString(config.getString("messages.already-happening")))

        chunks.add(Pair(chunk.x, chunk.z))

        // Consumes one item from the held stack; when it reaches zero the hand is cleared.
        val item = e.player.itemInHand

        item.amount = item.amount - 1

        if (item.amount == 0) e.player.itemInHand = null
        else e.player.itemInHand = item

        e.player.sendMessage(formatConfigString(config.getString("messages.warning")))

        server.scheduler.runTaskLater(this, {
            e.player.sendMessage(formatConfigString(config.getString("messages.destroying")))

            var time = 1
            var total = 0
            // Scans top-down and gives each non-air, non-bedrock block its own task, delayed by
            // per-block × 20 × time ticks. With per-block 0.5, the first three blocks clear at
            // ticks 10, 20 and 30. Since time grows only for scheduled blocks, air adds no delay.
            for (y in 255 downTo 0) {
                for (x in 0..15) {
                    for (z in 0..15) {
                        total++
                        if (total == 65535) server.scheduler.runTaskLater(this, {
                            chunks.remove(Pair(chunk.x, chunk.z))
                            e.player.sendMessage(formatConfigString(config.getString("messages.completed")))
                        }, (config.getDouble("time.per-block") * 20 * time).toLong())
                        val block = e.clickedBlock.chunk.getBlock(x, y, z)
                        // The block type is checked while scheduling, not when the task runs.
                        if (block.type == Material.AIR || block.type == Material.BEDROCK) continue
                        server.scheduler.runTaskLater(this, { block.type = Material.AIR },
                                (config.getDouble("time.per-block") * 20 * time).toLong())
                        time++
                    }
                }
            }
        }, (config.getDouble("time.before-start") * 20).toLong())
    }

    /**
     * Translates & colour codes and fills both time placeholders, printing whole numbers without a
     * decimal: 2.0 becomes "2", while 0.5 stays "0.5".
     */
    fun formatConfigString(s: String): String {
        var string = ChatColor.translateAlternateColorCodes('&', s)
        val timePerBlock = config.getDouble("time.per-block")
        val timeBeforeStart = config.getDouble("time.before-start")
        string = string.replace("%time-per-block%", if (timePerBlock == timePerBlock.toInt().toDouble()) timePerBlock.toInt().toString() else timePerBlock.toString())
        return string.replace("%time-before-start%", if (timeBeforeStart == timeBeforeStart.toInt().toDouble()) timeBeforeStart.toInt().toString() else timeBeforeStart.toString())
    }

}
