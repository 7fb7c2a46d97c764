/*
 * Patches three methods of the inscription table tile entity through ClassTransformerBase, each
 * patch receiving the method tree and returning false when its anchor instruction is missing. One
 * patch caps the shape-group count held in local 3 at five. The other two pass the spell name
 * through the nameSpell and nameSpellBook hooks, whether it is read from currentSpellName or held
 * in local 3.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class TileEntityInscriptionTableTransformer extends ClassTransformerBase {

	public TileEntityInscriptionTableTransformer(byte[] basicClass) {
		super(basicClass, 2,
			new MethodData(TileEntityInscriptionTableTransformer::reverseEngineerSpell, "reverseEngineerSpell"),
			new MethodData(TileEntityInscriptionTableTransformer::createSpellForPlayer, "createSpellForPlayer"),
			new MethodData(TileEntityInscriptionTableTransformer::writeRecipeAndDataToBook, "writeRecipeAndDataToBook")
		);
	}
	
	private static boolean reverseEngineerSpell(MethodNode mnode) {
		AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Method(Opcodes.INVOKEVIRTUAL, "numShapeGroups"));
		if (node == null) return false;
		
		LabelNode skip = new LabelNode();		
		// Inserting after the instruction that follows the call assumes that instruction stores
		// the count into local 3, so the cap sees the fresh value; for example 7 becomes 5 while 4
		// passes through unchanged.
		mnode.instructions.insert(node.getNext(), list(
			// if (numShapeGroups >= 5) { numShapeGroups = 5 }
			new VarInsnNode(Opcodes.ILOAD, 3),
			new InsnNode(Opcodes.ICONST_5),
			new JumpInsnNode(Opcodes.IF_ICMPLT, skip),			
			new InsnNode(Opcodes.ICONST_5),
			new VarInsnNode(Opcodes.ISTORE, 3),
			skip
		));
		
		return true;
	}
	
	private static boolean createSpellForPlayer(MethodNode mnode) {		
		AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Field(Opcodes.GETFIELD, "currentSpellName"));
		if (node == null) return false;
		
		// The hook takes and returns a String, so placing it right after the field read keeps the
		// stack shape and every later use sees the hook's result.
		mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "nameSpell", "(Ljava/lang/String;)Ljava/lang/String;", false));
		
		return true;
	}
	
	private static boolean writeRecipeAndDataToBook(MethodNode mnode) {
		// Added at the very start, before the search below, so local 3 is renamed on entry.
		mnode.instructions.insert(list(
			new VarInsnNode(Opcodes.ALOAD, 3),
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "nameSpell", "(Ljava/lang/String;)Ljava/lang/String;", false),
			new VarInsnNode(Opcodes.ASTORE, 3)
		));
			
		AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Field(Opcodes.GETFIELD, "currentSpellName"));
		if (node == null) return false;
		
		// The receiver already pushed for the original read stays underneath as the later PUTFIELD
		// target, while this extra reference is what the existing GETFIELD consumes.
		mnode.instructions.insertBefore(node, new VarInsnNode(Opcodes.ALOAD, 0));
		// The hook's result is written back into the field, which is then read again so the code
		// after the original read still finds a name on the stack, now the rewritten one.
		mnode.instructions.insert(node, list(
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "nameSpellBook", "(Ljava/lang/String;)Ljava/lang/String;", false),
			new FieldInsnNode(Opcodes.PUTFIELD, "am2/blocks/tileentities/TileEntityInscriptionTable", "currentSpellName", "Ljava/lang/String;"),
			new VarInsnNode(Opcodes.ALOAD, 0),
			new FieldInsnNode(Opcodes.GETFIELD, "am2/blocks/tileentities/TileEntityInscriptionTable", "currentSpellName", "Ljava/lang/String;")
		));
		
		return true;
    }
}
