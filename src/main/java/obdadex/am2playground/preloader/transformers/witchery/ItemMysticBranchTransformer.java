/*
 * Patches two methods of the item so hooks can intercept the channelling and binding of spells.
 * Each patch adds early returns guarded by boolean hooks and routes a SymbolEffect through a hook
 * before the original code uses or stores it. A patch returns false as soon as an anchor cannot be
 * found, with any earlier insertions already made.
 */
package obdadex.am2playground.preloader.transformers.witchery;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ItemMysticBranchTransformer extends ClassTransformerBase
{
	public ItemMysticBranchTransformer(byte[] basicClass)
	{
		super(basicClass,

			//Method: onUsingTick

			new MethodData(ItemMysticBranchTransformer::onUsingTick,
				"onUsingTick"),


			//Method: onPlayerStoppedUsing

			new MethodData(ItemMysticBranchTransformer::onPlayerStoppedUsing,
				"onPlayerStoppedUsing", "func_77615_a")

		);
	}

	private static boolean onUsingTick(MethodNode mnode)
	{
		// Inserted at the very start, this guard ends onUsingTick before any original code when
		// channelSpell returns true; a RETURN with no value fits only a void method.
		LabelNode skip = new LabelNode();

		mnode.instructions.insert(
			list(
				//Load player
				new VarInsnNode(ALOAD, 2),

				//Load duration
				new VarInsnNode(ILOAD, 3),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, WHOOKS, "channelSpell", "(Lnet/minecraft/entity/player/EntityPlayer;I)Z", false),

				//Skip the return if false
				new JumpInsnNode(IFEQ, skip),

				//Return
				new InsnNode(RETURN),

				skip

			));

		// A fresh iterator starts at the inserted guard, which holds no BIPUSH, so the match is
		// the first original BIPUSH.
		Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		AbstractInsnNode node = getNode(iterator,
			InsnNodePredicates.Opcode(BIPUSH));

		if(node == null)
			return false;

		// A label node can appear in the list only once, so the second guard needs its own target.
		skip = new LabelNode();

		mnode.instructions.insert(node.getNext(),
			list(
				//Load player
				new VarInsnNode(ALOAD, 2),

				//Load symbol
				new VarInsnNode(ALOAD, 7),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, WHOOKS, "checkWitcherySpell",
					"(Lnet/minecraft/entity/player/EntityPlayer;[B)Z", false),
				
				//Skip the return if false
				new JumpInsnNode(IFEQ, skip),

				//Return
				new InsnNode(RETURN),

				skip

			));

		// The search continues on the same iterator past the BIPUSH; after ALOAD 9 the loaded
		// SymbolEffect becomes the hook's first argument, followed by the player and local 7, and
		// the hook's returned SymbolEffect is what the original code goes on to use.
		node = getNode(iterator, InsnNodePredicates.Var(ALOAD, 9));

		if(node == null)
			return false;

		mnode.instructions.insert(node,
			list(
				//Load player
				new VarInsnNode(ALOAD, 2),

				//Load symbol
				new VarInsnNode(ALOAD, 7),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, WHOOKS, "checkAndSendIDToServer",
					"(Lcom/emoniph/witchery/infusion/infusions/symbols/SymbolEffect;Lnet/minecraft/entity/player/EntityPlayer;[B)Lcom/emoniph/witchery/infusion/infusions/symbols/SymbolEffect;", false)

			));

		return true;
	}


	private static boolean onPlayerStoppedUsing(MethodNode mnode)
	{
		// removeChannelSpell runs on every call, before any guard below can return.
		mnode.instructions.insert(
			list(
				//Load player
				new VarInsnNode(ALOAD, 3),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, WHOOKS, "removeChannelSpell",
					"(Lnet/minecraft/entity/player/EntityPlayer;)V", false)

			));

		Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		AbstractInsnNode node = getNode(iterator,
			InsnNodePredicates.Ldc("WITCSpellEffectID"));

		if(node == null)
			return false;

		LabelNode skip = new LabelNode();

		// The guard lands before the instruction preceding the constant load, so when
		// finishBindingSpell returns true the method returns before that string is used.
		mnode.instructions.insertBefore(node.getPrevious(),
			list(
				//Load player
				new VarInsnNode(ALOAD, 3),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, WHOOKS, "finishBindingSpell",
					"(Lnet/minecraft/entity/player/EntityPlayer;)Z", false),

				//Skip the return if false
				new JumpInsnNode(IFEQ, skip),

				//Return
				new InsnNode(RETURN),

				skip

			));

		node = getNode(iterator, InsnNodePredicates.Var(ASTORE, 8));

		if(node == null)
			return false;

		// Inserting after the store's predecessor places the hook between the value being stored
		// and ASTORE 8: the SymbolEffect on the stack, the player and the int in local 6 go in,
		// and the hook's result is what local 8 receives.
		mnode.instructions.insert(node.getPrevious(),
			list(
				//Load player
				new VarInsnNode(ALOAD, 3),

				//Load spell ID
				new VarInsnNode(ILOAD, 6),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, WHOOKS, "storeSpell",
					"(Lcom/emoniph/witchery/infusion/infusions/symbols/SymbolEffect;Lnet/minecraft/entity/player/EntityPlayer;I)Lcom/emoniph/witchery/infusion/infusions/symbols/SymbolEffect;", false)

			));

		return true;
	}
}
