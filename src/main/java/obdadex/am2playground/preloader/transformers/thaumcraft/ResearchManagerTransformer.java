/*
 * Patches createClue so the string stored into local 5 after an ArrayList.size call is replaced by
 * a hook result computed from that string and the fragment list in local 4.
 */
package obdadex.am2playground.preloader.transformers.thaumcraft;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ResearchManagerTransformer extends ClassTransformerBase
{
	public ResearchManagerTransformer(byte[] basicClass)
	{
		super(basicClass, 0,

			//Method: createClue

			new MethodData(ResearchManagerTransformer::createClue,
				"createClue")

		);
	}

	private static boolean createClue(MethodNode mnode)
	{
		// Both searches share this iterator, so the ASTORE 5 that gets patched is the first one
		// after the ArrayList.size call, not any earlier one.
		Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		if(getNode(iterator, InsnNodePredicates.Method(INVOKEVIRTUAL, "java/util/ArrayList", "size", "()I")) == null)
			return false;

		//Find node storing string
		AbstractInsnNode node = getNode(iterator, InsnNodePredicates.Var(ASTORE, 5));

		if(node == null)
			return false;

		// Inserted after the original store, the block reloads local 5 and stores strictClue's
		// result back into it, so every later read of local 5 sees the hook's string.
		mnode.instructions.insert(node,
			list(
				//Load list of fragments
				new VarInsnNode(ALOAD, 4),

				//Load string
				new VarInsnNode(ALOAD, 5),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, "strictClue", "(Ljava/util/ArrayList;Ljava/lang/String;)Ljava/lang/String;", false),

				//Set string to result
				new VarInsnNode(ASTORE, 5)

			));

		return true;
	}
}
