// Stand-in for Bukkit's player: not an operator; the first stack of the inventory is in hand.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public class Player extends CommandSender {
    public final Inventory inventory = new Inventory();
    private final List<ItemStack> items = inventory.getItems();

    public Player(String name) {
        super(name, false);
    }

    public ItemStack getItemInHand() {
        return items.isEmpty() ? null : items.get(0);
    }

    public void setItemInHand(ItemStack item) {
        if (item == null) items.remove(0);
        else items.set(0, item);
    }
}
