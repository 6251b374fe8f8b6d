// Stand-in for the Bukkit API and a Bukkit server, whose main is the start.
package org.bukkit

import java.io.File
import org.bukkit.command.*
import org.bukkit.entity.Player
import org.bukkit.event.*
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

enum class ChatColor(private val code: Char) {
    RED('c'), GOLD('6');

    override fun toString() = "§$code"

    companion object {
        fun translateAlternateColorCodes(altChar: Char, text: String) = text.replace(Regex("$altChar([0-9a-fk-or])"), "§$1")
    }
}

enum class Material { AIR, BEDROCK, STONE, TNT }

class Location(val chunk: Chunk)

class Block(val chunk: Chunk, var type: Material) {
    val location get() = Location(chunk)
}

class Chunk(val x: Int, val z: Int) {
    private val blocks = Array(65536) { Block(this, if (it < 256) Material.BEDROCK else if (it < 16384) Material.STONE else Material.AIR) }

    fun getBlock(x: Int, y: Int, z: Int) = blocks[y * 256 + x * 16 + z]
}

class Server(private val pluginsFolder: File = File("plugins")) {
    val pluginManager get() = this
    val scheduler get() = this
    val consoleSender = CommandSender("CONSOLE", true)
    val players = mutableMapOf<String, Player>()
    val commands = mutableMapOf<String, Command>()
    private val chunks = mutableMapOf<Pair<Int, Int>, Chunk>()
    private val listeners = mutableListOf<Listener>()
    private val tasks = mutableMapOf<Long, MutableList<() -> Unit>>()
    private var tick = 0L

    fun getPlayer(name: String) = players[name]

    fun getChunk(x: Int, z: Int) = chunks.getOrPut(x to z) { Chunk(x, z) }

    fun load(loader: ClassLoader) {
        val description = Yaml().load<Map<String, Any>>(loader.getResourceAsStream("plugin.yml"))
        val plugin = loader.loadClass(description["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.dataFolder = File(pluginsFolder, description["name"] as String)
        (description["commands"] as Map<*, *>).keys.forEach { commands[it as String] = Command() }
        plugin.onEnable()
    }

    fun registerEvents(listener: Listener, plugin: JavaPlugin) {
        listeners += listener
    }

    fun callEvent(event: Any) = listeners.forEach { listener ->
        listener.javaClass.methods.filter { it.isAnnotationPresent(EventHandler::class.java) && it.parameterTypes[0].isInstance(event) }
            .forEach { it.invoke(listener, event) }
    }

    fun runTaskLater(plugin: JavaPlugin, task: () -> Unit, delay: Long) {
        tasks.getOrPut(tick + maxOf(delay, 1)) { mutableListOf() } += task
    }

    fun dispatchCommand(sender: CommandSender, line: String) {
        val words = line.trim().split(" ")
        val command = commands[words[0]]
        val executor = command?.executor ?: return sender.sendMessage("Unknown command.")
        // The executor's boolean result is dropped, whereas Bukkit sends the command's usage text
        // when it is false.
        executor.onCommand(sender, command, words[0], words.drop(1).toTypedArray())
    }

    /** Runs `click <player> <x> <y> <z>`, `wait <ticks>` or a command. */
    fun console(line: String) {
        val words = line.trim().split(" ")
        when (words[0]) {
            "click" -> {
                val player = players.getValue(words[1])
                val (x, y, z) = words.drop(2).map { it.toInt() }
                val block = getChunk(x shr 4, z shr 4).getBlock(x and 15, y, z and 15)
                callEvent(PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block, player.itemInHand))
            }
            "wait" -> repeat(words[1].toInt()) { tasks.remove(++tick)?.forEach { it() } }
            else -> dispatchCommand(consoleSender, line)
        }
    }
}

fun main(args: Array<String>) {
    val server = Server()
    args.forEach { server.players[it] = Player(it) }
    server.load(Server::class.java.classLoader)
    generateSequence(::readLine).forEach(server::console)
}
