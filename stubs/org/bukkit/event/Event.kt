// Stand-in for Bukkit's event API.
package org.bukkit.event

interface Listener

enum class EventPriority { HIGHEST }

annotation class EventHandler(val priority: EventPriority)
