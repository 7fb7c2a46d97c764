// Stand-in for LWJGL 2.9 (OpenGL 1.1): only the members this mod uses. There is no GL context here, so the calls
// draw nothing; the constants keep LWJGL's (OpenGL's) values.
package org.lwjgl.opengl;

public final class GL11 {
    public static final int GL_ZERO = 0;
    public static final int GL_ONE = 1;
    public static final int GL_LIGHTING_BIT = 64;
    public static final int GL_DEPTH_BUFFER_BIT = 256;
    public static final int GL_GREATER = 516;
    public static final int GL_SRC_ALPHA = 770;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 771;
    public static final int GL_CULL_FACE = 2884;
    public static final int GL_LIGHTING = 2896;
    public static final int GL_DEPTH_TEST = 2929;
    public static final int GL_ALPHA_TEST = 3008;
    public static final int GL_BLEND = 3042;
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_MODELVIEW = 5888;
    public static final int GL_TEXTURE = 5890;
    public static final int GL_SMOOTH = 7425;
    public static final int GL_ENABLE_BIT = 8192;
    public static final int GL_COLOR_BUFFER_BIT = 16384;
    public static final int GL_TEXTURE_BIT = 262144;

    private GL11() {
    }

    /**
     * Every call here has an empty body, so none changes or checks any state, while LWJGL's calls
     * act on the thread's current GL context and throw a RuntimeException when the thread has
     * none.
     */
    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glAlphaFunc(int func, float ref) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glShadeModel(int mode) {
    }

    public static void glColor3f(float red, float green, float blue) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glColor4ub(byte red, byte green, byte blue, byte alpha) {
    }

    public static void glNormal3f(float nx, float ny, float nz) {
    }

    public static void glMatrixMode(int mode) {
    }

    public static void glLoadIdentity() {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glTranslated(double x, double y, double z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glRotated(double angle, double x, double y, double z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glScaled(double x, double y, double z) {
    }
}
