package obdadex.am2playground.preloader.transformers.tinkersconstruct;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class TravelGearTransformer extends ClassTransformerBase
{
	public TravelGearTransformer(byte[] basicClass)
	{
		super(basicClass,

			//Method: registerModifiers

			new MethodData(TravelGearTransformer::registerModifiers,
				"registerModifiers")

		);
	}

	private static boolean registerModifiers(MethodNode mnode)
	{
		//Get instructions starting at instruction 0
		Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();

		//Handle each of the first four put instructions
		for(int i = 0; i < 4; i++)
		{
			//Find the next put instruction
			AbstractInsnNode node = getNode(iterator, InsnNodePredicates.Opcode(PUTFIELD));

			if(node == null)
				return false;

			//Remove the two instructions before the put
			mnode.instructions.remove(node.getPrevious());
			mnode.instructions.remove(node.getPrevious());

			//Insert the icon array modifier
			mnode.instructions.insertBefore(node,
				list(
					//Load register
					new VarInsnNode(ALOAD, 1),

					//Load index
					new InsnNode(ICONST_0 + i),

					//Call the hook method
					new MethodInsnNode(INVOKESTATIC, EVENTS, "onTinkersArmorIcons",
						"(Lnet/minecraft/client/renderer/texture/IIconRegister;I)[Lnet/minecraft/util/IIcon;", false)

				));
		}

		return true;
	}
}
