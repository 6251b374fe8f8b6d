/*
 * Drives the plugin on the test classpath through the stub server. Before each test, a new server
 * is made over a temporary plugins folder, with Steve online. Each test then feeds console lines
 * (commands, clicks and tick waits) and checks the chat messages, inventory and blocks that
 * result. Steve is not an operator, so commands he sends himself are refused.
 */
package com.brideren.chunkdestroy

import com.massivecraft.factions.listeners.FactionsBlockListener
import java.io.File
import kotlin.test.*
import org.bukkit.Material.*
import org.bukkit.Server
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.io.TempDir

class ChunkDestroyTest {
    @TempDir lateinit var dir: File
    lateinit var server: Server
    val steve = Player("Steve")

    @BeforeTest
    fun start() {
        server = Server(dir)
        server.players["Steve"] = steve
        server.load(javaClass.classLoader)
    }

    fun run(vararg lines: String) = lines.forEach(server::console)

    @Test
    fun startKeepsSavedConfigAndStopsWithoutItem() {
        File(dir, "ChunkDestroy/config.yml").writeText("time: {}")
        // This is a second load, on a new server, over a config that has no item. The error is
        // reported on the new console, and chunkbuster is then an unknown command.
        start()
        run("chunkbuster Steve")
        assertEquals(listOf("§cThe item for placement is not set!", "Unknown command."), server.consoleSender.messages)
    }

    @Test
    fun chunkbusterGivesItemsOrRefuses() {
        run("chunkbuster Steve 2", "chunkbuster Steve 1 2", "chunkbuster Bob")
        server.dispatchCommand(steve, "chunkbuster Steve")
        val stack = steve.inventory.items.single()
        assertEquals(listOf(TNT, 2, "§cChunk Buster", listOf("§7Clears a chunk")), stack.run { listOf(type, amount, itemMeta.displayName, itemMeta.lore) })
        assertEquals(listOf("§cNo permission."), steve.messages)
        assertEquals(listOf("§aGiven.", "§6/chunkbuster <player> [amount]", "§cPlayer offline."), server.consoleSender.messages)
    }

    @Test
    fun clickClearsChunkBlockByBlockOrRefuses() {
        FactionsBlockListener.claims[server.getChunk(1, 0)] = "Alex"
        // 16188 = 60 + 16128: 3 s at 20 ticks a second, then one tick for each of the stub chunk's
        // 16 × 16 × 63 stone blocks, which matches both warnings.
        run("chunkbuster Steve", "chunkbuster Steve", "click Steve 5 70 5", "click Steve 6 70 6", "click Steve 20 70 5", "wait 16188")
        val chunk = server.getChunk(0, 0)
        assertEquals(listOf(AIR, BEDROCK, 4), listOf(chunk.getBlock(15, 1, 15).type, chunk.getBlock(15, 0, 15).type, steve.messages.size))
        steve.inventory.addItem(ItemStack(TNT, 1))
        // x -5 lies in chunk (-1, 0), and that click adds no message.
        run("wait 1", "click Steve 5 70 5", "click Steve -5 70 5")
        val warning = "§eClearing in 3s."
        assertEquals(listOf(warning, "§cAlready clearing.", "§cYou cannot build here.", "§eClearing a block every 0.05s.", "§aCleared.", warning), steve.messages)
        assertEquals(1, steve.inventory.items.single().amount)
    }
}
