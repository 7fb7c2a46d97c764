// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api;

public interface IExtendedProperties {
    float getCurrentMana();

    void setCurrentMana(float mana);

    float getMaxMana();

    float getCurrentFatigue();

    float getMaxFatigue();

    int getMagicLevel();

    void forceSync();
}
