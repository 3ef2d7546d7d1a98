// Stand-in for the server API.
package org.bukkit.inventory;

public class PlayerInventory extends java.util.ArrayList<ItemStack> {
    public void addItem(ItemStack... items) { addAll(java.util.List.of(items)); }
}
