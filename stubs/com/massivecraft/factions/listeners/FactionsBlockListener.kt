// Stand-in for the Factions plugin's build check, over a map of claimed chunks to their owners' names.
package com.massivecraft.factions.listeners

import org.bukkit.Chunk
import org.bukkit.Location
import org.bukkit.entity.Player

object FactionsBlockListener {
    val claims = mutableMapOf<Chunk, String>()

    fun playerCanBuildDestroyBlock(player: Player, location: Location, action: String, justCheck: Boolean) =
        claims[location.chunk].let { it == null || it == player.name }
}
