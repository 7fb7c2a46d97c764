// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.network;

public abstract class Packet {
}
