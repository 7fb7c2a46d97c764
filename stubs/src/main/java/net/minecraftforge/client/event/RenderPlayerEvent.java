// Stand-in for Forge 1.7.10 (client): only the members this mod uses.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

public abstract class RenderPlayerEvent extends PlayerEvent {
    public final float partialRenderTick;

    /**
     * Takes no renderer, unlike Forge's event, which also carries the RenderPlayer that draws the
     * player.
     */
    public RenderPlayerEvent(EntityPlayer player, float partialRenderTick) {
        super(player);
        this.partialRenderTick = partialRenderTick;
    }

    public abstract static class Specials extends RenderPlayerEvent {
        public Specials(EntityPlayer player, float partialTicks) {
            super(player, partialTicks);
        }

        public static class Post extends Specials {
            public Post(EntityPlayer player, float partialTicks) {
                super(player, partialTicks);
            }
        }
    }
}
