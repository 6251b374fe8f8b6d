package com.brideren.chunkdestroy

import java.io.File
import kotlin.test.*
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
}
