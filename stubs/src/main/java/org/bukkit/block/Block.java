// Stand-in for the server API.
package org.bukkit.block;

public class Block {}
