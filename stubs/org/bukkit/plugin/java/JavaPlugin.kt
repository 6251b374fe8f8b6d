// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java

import java.io.File
import org.bukkit.Server

abstract class JavaPlugin {
    lateinit var server: Server
    lateinit var dataFolder: File
    val config by lazy { YamlConfiguration(File(dataFolder, "config.yml").readText()) }

    /**
     * Overwrites even when replace is false, where Bukkit keeps an existing file.
     */
    fun saveResource(path: String, replace: Boolean) {
        File(dataFolder, path).writeBytes(javaClass.classLoader.getResourceAsStream(path)!!.readBytes())
    }

    fun getCommand(name: String) = server.commands.getValue(name)

    open fun onEnable() {}
}
