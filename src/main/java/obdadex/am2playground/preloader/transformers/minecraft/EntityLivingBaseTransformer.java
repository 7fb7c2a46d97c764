package obdadex.am2playground.preloader.transformers.minecraft;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class EntityLivingBaseTransformer extends ClassTransformerBase
{
	public EntityLivingBaseTransformer(byte[] basicClass)
	{
		//Class: net.minecraft.entity.EntityLivingBase

		super(basicClass, 0,

			//Method: addPotionEffect

			new MethodData(EntityLivingBaseTransformer::addPotionEffect,
				"addPotionEffect", "func_70690_d"),


			//Method: readEntityFromNBT

			new MethodData(EntityLivingBaseTransformer::readEntityFromNBT,
				"readEntityFromNBT", "func_70037_a")

		);
	}

	/**
	 * Runs at method entry, so the PotionEffect in local 1 is replaced before any original code
	 * reads it.
	 */
	private static boolean addPotionEffect(MethodNode mnode)
	{
		mnode.instructions.insert(
			list(
				//Load potion effect
				new VarInsnNode(ALOAD, 1),

				//Load 'this'
				new VarInsnNode(ALOAD, 0),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, "fixAM2Potions",
					"(Lnet/minecraft/potion/PotionEffect;Lnet/minecraft/entity/EntityLivingBase;)Lnet/minecraft/potion/PotionEffect;", false),

				//Store the modified potion effect
				new VarInsnNode(ASTORE, 1)
			));

		return true;
	}

	private static boolean readEntityFromNBT(MethodNode mnode)
	{
		// Only the first readCustomPotionEffectFromNBT (SRG func_82722_b) call is patched.
		AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Method(INVOKESTATIC, "readCustomPotionEffectFromNBT").or(InsnNodePredicates.Method(INVOKESTATIC, "func_82722_b")));

		if(node == null)
			return false;

		//Insert the hook method
		mnode.instructions.insert(node,
			list(

				//Load 'this'
				new VarInsnNode(ALOAD, 0),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, "fixAM2Potions",
					"(Lnet/minecraft/potion/PotionEffect;Lnet/minecraft/entity/EntityLivingBase;)Lnet/minecraft/potion/PotionEffect;", false)

			));

		return true;
	}
}
