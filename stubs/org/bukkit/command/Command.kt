// Stand-in for Bukkit's command API.
package org.bukkit.command

open class CommandSender(val name: String, val op: Boolean) {
    val messages = mutableListOf<String>()

    /**
     * Any permission is granted to operators only, whatever its name.
     */
    fun hasPermission(permission: String) = op

    fun sendMessage(message: String) {
        println("[$name] $message")
        messages += message
    }
}

class Command {
    var executor: CommandExecutor? = null
}

interface CommandExecutor {
    fun onCommand(sender: CommandSender, cmd: Command, label: String, args: Array<out String>): Boolean
}
