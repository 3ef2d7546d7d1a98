// Stand-in for the server API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public boolean hasItemMeta() { return meta != null; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta; }

    /**
     * Returns the stored meta itself; Bukkit returns a copy, so edits there need setItemMeta.
     */
    public ItemMeta getItemMeta() { return meta != null || type.isAir() ? meta : new ItemMeta(); }
}
