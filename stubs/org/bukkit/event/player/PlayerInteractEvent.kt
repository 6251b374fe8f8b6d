// Stand-in for Bukkit's PlayerInteractEvent.
package org.bukkit.event.player

import org.bukkit.Block
import org.bukkit.entity.Player
import org.bukkit.event.block.Action
import org.bukkit.inventory.ItemStack

class PlayerInteractEvent(val player: Player, val action: Action, val clickedBlock: Block, val item: ItemStack?) {
    /**
     * Only a flag here: the stub server never reads it back.
     */
    var isCancelled = false
}
