package obdadex.am2playground.preloader.transformers;

import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;

/** Base of the mod's transformers: the fasmtel base with the owners of the hooks they inject calls to. */
public abstract class ClassTransformerBase extends obdadex.fasmtel.transformers.ClassTransformerBase implements Opcodes {
	public static final String HOOKS = "obdadex/am2playground/preloader/PGHooks";
	public static final String EVENTS = "obdadex/am2playground/preloader/PGEventFactories";
	public static final String WHOOKS = "obdadex/am2playground/preloader/PGWitcheryHooks";

	protected ClassTransformerBase(byte[] basicClass, MethodData... methods) {
		super(basicClass, methods);
	}

	protected ClassTransformerBase(byte[] basicClass, int writerFlags, MethodData... methods) {
		super(basicClass, writerFlags, methods);
	}
}
