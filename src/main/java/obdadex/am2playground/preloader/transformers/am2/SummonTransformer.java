/*
 * Adds two summon hooks. summonCreature calls buffSummoned right after its first INVOKEVIRTUAL
 * owned by World. checkForSpecialSpawns lets onSummonSpecial replace its Class argument before any
 * original code runs.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class SummonTransformer extends ClassTransformerBase
{
    public SummonTransformer(byte[] ba)
    {
        super(ba, 0, new MethodData(SummonTransformer::summonCreature, "summonCreature"),
                new MethodData(SummonTransformer::checkForSpecialSpawns, "checkForSpecialSpawns"));
    }

    private static boolean summonCreature(MethodNode mnode)
    {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.MethodOwner(Opcodes.INVOKEVIRTUAL, "net/minecraft/world/World"));

        if (node == null)
            return false;

        // The hook receives World, EntityLivingBase and EntityLiving from locals 4, 2 and 12,
        // which must hold those types at this point. It returns void, so whatever the World call
        // left on the stack is untouched.
        mnode.instructions.insert(node, list(
                new VarInsnNode(Opcodes.ALOAD, 4),
                new VarInsnNode(Opcodes.ALOAD, 2),
                new VarInsnNode(Opcodes.ALOAD, 12),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "buffSummoned",
                        "(Lnet/minecraft/world/World;" +
                                "Lnet/minecraft/entity/EntityLivingBase;" +
                                "Lnet/minecraft/entity/EntityLiving;)V", false)
        ));

        return true;
    }

    private static boolean checkForSpecialSpawns(MethodNode mnode)
    {
        // insert with no anchor prepends to the method. The hook's returned Class overwrites local
        // 2 for all of the method's original code.
        mnode.instructions.insert(list(
                new VarInsnNode(Opcodes.ALOAD, 1),
                new VarInsnNode(Opcodes.ALOAD, 2),
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onSummonSpecial",
                        "(Lnet/minecraft/item/ItemStack;" +
                                "Ljava/lang/Class;)Ljava/lang/Class;", false),
                new VarInsnNode(Opcodes.ASTORE, 2)
        ));

        return true;
    }
}
