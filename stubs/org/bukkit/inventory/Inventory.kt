// Stand-in for Bukkit's items and inventory.
package org.bukkit.inventory

import org.bukkit.Material

class ItemMeta {
    var displayName: String? = null
    var lore: List<String>? = null

    fun hasDisplayName() = displayName != null

    fun hasLore() = lore != null
}

class ItemStack(val type: Material, var amount: Int) {
    var itemMeta = ItemMeta()

    fun hasItemMeta() = itemMeta.hasDisplayName() || itemMeta.hasLore()
}

class Inventory {
    val items = mutableListOf<ItemStack>()

    /**
     * Always appends a new stack, where Bukkit first merges into matching stacks.
     */
    fun addItem(stack: ItemStack) = items.add(stack)
}
