// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.configuration;

public class AMConfig {
    private boolean noGFX = false;
    private int enderAffinityAbilityCooldown = 100;
    private double frictionCoefficient = 0.8;
    private int skillTreeSecondaryTierCap = 99;
    private int villagerProfessionID = 29;

    public boolean NoGFX() {
        return noGFX;
    }

    public void setNoGFX(boolean value) {
        noGFX = value;
    }

    public int getEnderAffinityAbilityCooldown() {
        return enderAffinityAbilityCooldown;
    }

    public void setEnderAffinityAbilityCooldown(int value) {
        enderAffinityAbilityCooldown = value;
    }

    public double getFrictionCoefficient() {
        return frictionCoefficient;
    }

    public void setFrictionCoefficient(double value) {
        frictionCoefficient = value;
    }

    public int getSkillTreeSecondaryTierCap() {
        return skillTreeSecondaryTierCap;
    }

    public void setSkillTreeSecondaryTierCap(int value) {
        skillTreeSecondaryTierCap = value;
    }

    public int getVillagerProfessionID() {
        return villagerProfessionID;
    }

    public void setVillagerProfessionID(int value) {
        villagerProfessionID = value;
    }
}
