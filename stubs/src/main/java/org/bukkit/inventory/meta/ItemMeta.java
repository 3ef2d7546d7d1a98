// Stand-in for the server API.
package org.bukkit.inventory.meta;

import java.util.List;
import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    public final PersistentDataContainer data = new PersistentDataContainer();
    public String displayName;
    public List<String> lore;
    public Integer customModelData;

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    /**
     * Keeps the given list; Bukkit copies the lore.
     */
    public void setLore(List<String> lore) { this.lore = lore; }
    public void setCustomModelData(Integer customModelData) { this.customModelData = customModelData; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
