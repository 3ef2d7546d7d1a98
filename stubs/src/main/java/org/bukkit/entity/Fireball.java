// Stand-in for the server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.util.Vector;

public class Fireball extends Entity {
    public final PersistentDataContainer data = new PersistentDataContainer();
    public Vector velocity;
    public Player shooter;
    public float yield = 1.0F;
    public boolean incendiary;

    public Fireball(Location location) { super(location); }
    public void setVelocity(Vector velocity) { this.velocity = velocity; }
    /**
     * Takes only a Player here; Bukkit's setShooter takes any ProjectileSource.
     */
    public void setShooter(Player shooter) { this.shooter = shooter; }
    public void setYield(float yield) { this.yield = yield; }
    public void setIsIncendiary(boolean incendiary) { this.incendiary = incendiary; }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
