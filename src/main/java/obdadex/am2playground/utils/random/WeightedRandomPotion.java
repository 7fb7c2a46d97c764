package obdadex.am2playground.utils.random;

import net.minecraft.potion.Potion;
import net.minecraft.util.WeightedRandom;

/**
 * A weighted potion entry. A null potion stands for "no effect".
 */
public class WeightedRandomPotion extends WeightedRandom.Item {

    private final Potion potion;

    public WeightedRandomPotion(Potion potion, int weight) {
        super(weight);
        this.potion = potion;
    }

    public Potion getPotion() {
        return potion;
    }
}
