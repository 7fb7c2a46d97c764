// Stand-in for LWJGL 2.9 (OpenGL 1.2): only the constant this mod uses, with LWJGL's (OpenGL's) value.
package org.lwjgl.opengl;

public final class GL12 {
    public static final int GL_RESCALE_NORMAL = 32826;

    private GL12() {
    }
}
