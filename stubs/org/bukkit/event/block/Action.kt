// Stand-in for Bukkit's click actions.
package org.bukkit.event.block

enum class Action { RIGHT_CLICK_BLOCK }
