/*
 * Patches renderTick so that, when a hook allows it, the sanity HUD renderer of the same class
 * runs just ahead of the first read of a field typed InventoryPlayer. The inserted block reads
 * locals 0, 1, 4 and 5 of the target method and is skipped whole when the hook returns false.
 */
package obdadex.am2playground.preloader.transformers.thaumcraft;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ClientTickEventsFMLTransformer extends ClassTransformerBase
{
	public ClientTickEventsFMLTransformer(byte[] basicClass)
	{
		//Class: thaumcraft.client.lib.ClientTickEventsFML

		super(basicClass, 0,

			//Method: ClientTickEventsFML.renderTick

			new MethodData(ClientTickEventsFMLTransformer::renderTick,
				"renderTick")

		);
	}

	/**
	 * The block leaves the operand stack as it found it: IFEQ pops the hook's boolean, and
	 * renderSanityHud consumes this, the render time, the player and the long held in locals 5 and
	 * 6, returning nothing. The float field is boxed with Float.valueOf because the called
	 * descriptor takes a Float.
	 */
	private static boolean renderTick(MethodNode mnode)
	{
		//Find inventory player
		AbstractInsnNode node = getNode(mnode,	InsnNodePredicates.FieldDesc(GETFIELD,
			"Lnet/minecraft/entity/player/InventoryPlayer;"));

		if(node == null)
			return false;

		// Placed as the block's last node, this label lets the IFEQ jump past the whole render
		// call when canSeeSanityBar returns 0.
		LabelNode skip = new LabelNode();

		//Insert get player sanity handler method
		mnode.instructions.insertBefore(node.getPrevious(),
			list(

				//Load player
				new VarInsnNode(ALOAD, 4),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, "canSeeSanityBar","(Lnet/minecraft/entity/player/EntityPlayer;)Z", false),

				//Skip if can't see
				new JumpInsnNode(IFEQ, skip),

				//Load 'this'
				new VarInsnNode(ALOAD, 0),

				//Load event
				new VarInsnNode(ALOAD, 1),

				//Load event.renderTickTime
				new FieldInsnNode(GETFIELD, "cpw/mods/fml/common/gameevent/TickEvent$RenderTickEvent","renderTickTime","F"),

				//Load renderTickTime:Float
				new MethodInsnNode(INVOKESTATIC, "java/lang/Float", "valueOf", "(F)Ljava/lang/Float;", false),

				//Load player
				new VarInsnNode(ALOAD, 4),

				//Load data
				new VarInsnNode(LLOAD, 5),

				//Call renderSanityHud
				new MethodInsnNode(INVOKESPECIAL, "thaumcraft/client/lib/ClientTickEventsFML",
					"renderSanityHud", "(Ljava/lang/Float;Lnet/minecraft/entity/player/EntityPlayer;J)V", false),

				skip

			));

		return true;
	}
}
