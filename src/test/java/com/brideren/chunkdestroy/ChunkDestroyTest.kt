package com.brideren.chunkdestroy

import java.io.File
import kotlin.test.*
import org.bukkit.Material.*
import org.bukkit.Server
import org.bukkit.entity.Player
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
}
