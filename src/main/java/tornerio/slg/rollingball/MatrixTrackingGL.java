/*
 * Forwards each GL10 call to the GL object given to the constructor. Arguments pass through
 * unchanged, and results come back unchanged. The wrapper keeps no state, so anything set through
 * it (bound texture, matrix stacks, client arrays, blend mode) lives in the wrapped GL. Calls
 * therefore behave as if made on that GL directly. The order GL needs, such as choosing a matrix
 * mode before pushing, setting array pointers before drawing, or binding a texture before
 * uploading to it, is up to the caller. Methods with an x suffix take 16.16 fixed-point numbers,
 * as GL ES 1 defines them. Methods with an array and offset, or with an IntBuffer or FloatBuffer,
 * are the two forms of the same call.
 */
package tornerio.slg.rollingball;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL wrapper LanraVia_2 installs on its GLSurfaceView: a GL10 that passes every call on to
 * the GL it wraps, so the renderer draws through it.
 */
public class MatrixTrackingGL implements GL10 {
	/**
	 * The single delegate behind every method; it is final, so one wrapper never switches to
	 * another GL part way through a frame.
	 */
	private final GL10 mgl;

	public MatrixTrackingGL(GL gl) {
		// The cast is done once here, so a GL object that is not a GL10 fails with
		// ClassCastException when the wrapper is built rather than on the first draw.
		mgl = (GL10) gl;
	}

	public void glActiveTexture(int texture) {
		mgl.glActiveTexture(texture);
	}

	public void glAlphaFunc(int func, float ref) {
		mgl.glAlphaFunc(func, ref);
	}

	public void glAlphaFuncx(int func, int ref) {
		mgl.glAlphaFuncx(func, ref);
	}

	/**
	 * Binding is per texture target in the wrapped GL, so later glTexParameterf and glTexImage2D
	 * calls on GL_TEXTURE_2D affect whichever texture was bound last through any path.
	 */
	public void glBindTexture(int target, int texture) {
		mgl.glBindTexture(target, texture);
	}

	/**
	 * With GL_ONE and GL_ONE_MINUS_SRC_ALPHA, as LabelMaker sets, a pixel of alpha 0.25 adds its
	 * colour unscaled and keeps 75% of what lies beneath.
	 */
	public void glBlendFunc(int sfactor, int dfactor) {
		mgl.glBlendFunc(sfactor, dfactor);
	}

	/**
	 * The mask is a bitwise OR of buffer bits; a bit left out leaves that buffer as it was.
	 */
	public void glClear(int mask) {
		mgl.glClear(mask);
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
		mgl.glClearColor(red, green, blue, alpha);
	}

	public void glClearColorx(int red, int green, int blue, int alpha) {
		mgl.glClearColorx(red, green, blue, alpha);
	}

	public void glClearDepthf(float depth) {
		mgl.glClearDepthf(depth);
	}

	public void glClearDepthx(int depth) {
		mgl.glClearDepthx(depth);
	}

	public void glClearStencil(int s) {
		mgl.glClearStencil(s);
	}

	public void glClientActiveTexture(int texture) {
		mgl.glClientActiveTexture(texture);
	}

	public void glColor4f(float red, float green, float blue, float alpha) {
		mgl.glColor4f(red, green, blue, alpha);
	}

	/**
	 * Channels are 16.16 fixed point, so 0x10000 is 1.0; LabelMaker's call with four 0x10000
	 * values sets full white at full alpha.
	 */
	public void glColor4x(int red, int green, int blue, int alpha) {
		mgl.glColor4x(red, green, blue, alpha);
	}

	public void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
		mgl.glColorMask(red, green, blue, alpha);
	}

	/**
	 * As with the vertex and texture-coordinate pointers, GL reads this buffer when a draw call
	 * runs, not here, so its contents must stay in place until then.
	 */
	public void glColorPointer(int size, int type, int stride, Buffer pointer) {
		mgl.glColorPointer(size, type, stride, pointer);
	}

	public void glCompressedTexImage2D(int target, int level, int internalformat, int width, int height, int border, int imageSize, Buffer data) {
		mgl.glCompressedTexImage2D(target, level, internalformat, width, height, border, imageSize, data);
	}

	public void glCompressedTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int imageSize, Buffer data) {
		mgl.glCompressedTexSubImage2D(target, level, xoffset, yoffset, width, height, format, imageSize, data);
	}

	public void glCopyTexImage2D(int target, int level, int internalformat, int x, int y, int width, int height, int border) {
		mgl.glCopyTexImage2D(target, level, internalformat, x, y, width, height, border);
	}

	public void glCopyTexSubImage2D(int target, int level, int xoffset, int yoffset, int x, int y, int width, int height) {
		mgl.glCopyTexSubImage2D(target, level, xoffset, yoffset, x, y, width, height);
	}

	public void glCullFace(int mode) {
		mgl.glCullFace(mode);
	}

	/**
	 * Deletes n names read from the array starting at offset; LabelMaker passes a one-element
	 * array holding its strike texture.
	 */
	public void glDeleteTextures(int n, int[] textures, int offset) {
		mgl.glDeleteTextures(n, textures, offset);
	}

	/**
	 * The same deletion with the names read from the buffer's current position onward.
	 */
	public void glDeleteTextures(int n, IntBuffer textures) {
		mgl.glDeleteTextures(n, textures);
	}

	public void glDepthFunc(int func) {
		mgl.glDepthFunc(func);
	}

	public void glDepthMask(boolean flag) {
		mgl.glDepthMask(flag);
	}

	public void glDepthRangef(float zNear, float zFar) {
		mgl.glDepthRangef(zNear, zFar);
	}

	public void glDepthRangex(int zNear, int zFar) {
		mgl.glDepthRangex(zNear, zFar);
	}

	public void glDisable(int cap) {
		mgl.glDisable(cap);
	}

	public void glDisableClientState(int array) {
		mgl.glDisableClientState(array);
	}

	/**
	 * Vertex and texture-coordinate arrays set earlier are read now; GL_TRIANGLE_STRIP with count
	 * 4 makes triangles from vertices 0-1-2 and 1-2-3, the two halves of a rectangle.
	 */
	public void glDrawArrays(int mode, int first, int count) {
		mgl.glDrawArrays(mode, first, count);
	}

	public void glDrawElements(int mode, int count, int type, Buffer indices) {
		mgl.glDrawElements(mode, count, type, indices);
	}

	public void glEnable(int cap) {
		mgl.glEnable(cap);
	}

	public void glEnableClientState(int array) {
		mgl.glEnableClientState(array);
	}

	public void glFinish() {
		mgl.glFinish();
	}

	public void glFlush() {
		mgl.glFlush();
	}

	public void glFogf(int pname, float param) {
		mgl.glFogf(pname, param);
	}

	public void glFogfv(int pname, float[] params, int offset) {
		mgl.glFogfv(pname, params, offset);
	}

	public void glFogfv(int pname, FloatBuffer params) {
		mgl.glFogfv(pname, params);
	}

	public void glFogx(int pname, int param) {
		mgl.glFogx(pname, param);
	}

	public void glFogxv(int pname, int[] params, int offset) {
		mgl.glFogxv(pname, params, offset);
	}

	public void glFogxv(int pname, IntBuffer params) {
		mgl.glFogxv(pname, params);
	}

	public void glFrontFace(int mode) {
		mgl.glFrontFace(mode);
	}

	public void glFrustumf(float left, float right, float bottom, float top, float zNear, float zFar) {
		mgl.glFrustumf(left, right, bottom, top, zNear, zFar);
	}

	public void glFrustumx(int left, int right, int bottom, int top, int zNear, int zFar) {
		mgl.glFrustumx(left, right, bottom, top, zNear, zFar);
	}

	/**
	 * Writes n new names into the array from offset on; LabelMaker asks for one and keeps
	 * textures[0].
	 */
	public void glGenTextures(int n, int[] textures, int offset) {
		mgl.glGenTextures(n, textures, offset);
	}

	public void glGenTextures(int n, IntBuffer textures) {
		mgl.glGenTextures(n, textures);
	}

	/**
	 * Returns the wrapped GL's error flag, and GL clears a flag once it has been read, so a check
	 * here uses up that error for any later check.
	 */
	public int glGetError() {
		return mgl.glGetError();
	}

	public void glGetIntegerv(int pname, int[] params, int offset) {
		mgl.glGetIntegerv(pname, params, offset);
	}

	public void glGetIntegerv(int pname, IntBuffer params) {
		mgl.glGetIntegerv(pname, params);
	}

	/**
	 * The string is the wrapped GL's own, since nothing here alters results.
	 */
	public String glGetString(int name) {
		return mgl.glGetString(name);
	}

	public void glHint(int target, int mode) {
		mgl.glHint(target, mode);
	}

	public void glLightModelf(int pname, float param) {
		mgl.glLightModelf(pname, param);
	}

	public void glLightModelfv(int pname, float[] params, int offset) {
		mgl.glLightModelfv(pname, params, offset);
	}

	public void glLightModelfv(int pname, FloatBuffer params) {
		mgl.glLightModelfv(pname, params);
	}

	public void glLightModelx(int pname, int param) {
		mgl.glLightModelx(pname, param);
	}

	public void glLightModelxv(int pname, int[] params, int offset) {
		mgl.glLightModelxv(pname, params, offset);
	}

	public void glLightModelxv(int pname, IntBuffer params) {
		mgl.glLightModelxv(pname, params);
	}

	public void glLightf(int light, int pname, float param) {
		mgl.glLightf(light, pname, param);
	}

	public void glLightfv(int light, int pname, float[] params, int offset) {
		mgl.glLightfv(light, pname, params, offset);
	}

	public void glLightfv(int light, int pname, FloatBuffer params) {
		mgl.glLightfv(light, pname, params);
	}

	public void glLightx(int light, int pname, int param) {
		mgl.glLightx(light, pname, param);
	}

	public void glLightxv(int light, int pname, int[] params, int offset) {
		mgl.glLightxv(light, pname, params, offset);
	}

	public void glLightxv(int light, int pname, IntBuffer params) {
		mgl.glLightxv(light, pname, params);
	}

	public void glLineWidth(float width) {
		mgl.glLineWidth(width);
	}

	public void glLineWidthx(int width) {
		mgl.glLineWidthx(width);
	}

	/**
	 * Resets only the stack chosen by the last glMatrixMode call, which is why callers pick the
	 * mode first.
	 */
	public void glLoadIdentity() {
		mgl.glLoadIdentity();
	}

	public void glLoadMatrixf(float[] m, int offset) {
		mgl.glLoadMatrixf(m, offset);
	}

	public void glLoadMatrixf(FloatBuffer m) {
		mgl.glLoadMatrixf(m);
	}

	public void glLoadMatrixx(int[] m, int offset) {
		mgl.glLoadMatrixx(m, offset);
	}

	public void glLoadMatrixx(IntBuffer m) {
		mgl.glLoadMatrixx(m);
	}

	public void glLogicOp(int opcode) {
		mgl.glLogicOp(opcode);
	}

	public void glMaterialf(int face, int pname, float param) {
		mgl.glMaterialf(face, pname, param);
	}

	public void glMaterialfv(int face, int pname, float[] params, int offset) {
		mgl.glMaterialfv(face, pname, params, offset);
	}

	public void glMaterialfv(int face, int pname, FloatBuffer params) {
		mgl.glMaterialfv(face, pname, params);
	}

	public void glMaterialx(int face, int pname, int param) {
		mgl.glMaterialx(face, pname, param);
	}

	public void glMaterialxv(int face, int pname, int[] params, int offset) {
		mgl.glMaterialxv(face, pname, params, offset);
	}

	public void glMaterialxv(int face, int pname, IntBuffer params) {
		mgl.glMaterialxv(face, pname, params);
	}

	/**
	 * Every later push, pop, load or multiply through this wrapper acts on the stack chosen here,
	 * until the next call.
	 */
	public void glMatrixMode(int mode) {
		mgl.glMatrixMode(mode);
	}

	public void glMultMatrixf(float[] m, int offset) {
		mgl.glMultMatrixf(m, offset);
	}

	public void glMultMatrixf(FloatBuffer m) {
		mgl.glMultMatrixf(m);
	}

	public void glMultMatrixx(int[] m, int offset) {
		mgl.glMultMatrixx(m, offset);
	}

	public void glMultMatrixx(IntBuffer m) {
		mgl.glMultMatrixx(m);
	}

	public void glMultiTexCoord4f(int target, float s, float t, float r, float q) {
		mgl.glMultiTexCoord4f(target, s, t, r, q);
	}

	public void glMultiTexCoord4x(int target, int s, int t, int r, int q) {
		mgl.glMultiTexCoord4x(target, s, t, r, q);
	}

	public void glNormal3f(float nx, float ny, float nz) {
		mgl.glNormal3f(nx, ny, nz);
	}

	public void glNormal3x(int nx, int ny, int nz) {
		mgl.glNormal3x(nx, ny, nz);
	}

	public void glNormalPointer(int type, int stride, Buffer pointer) {
		mgl.glNormalPointer(type, stride, pointer);
	}

	/**
	 * LabelMaker's call with (0, width, 0, height, 0, 1) gives one unit per pixel when the
	 * viewport is that size, origin at the lower left. A label drawn at (10, 20) then sits 10
	 * pixels from the left and 20 from the bottom.
	 */
	public void glOrthof(float left, float right, float bottom, float top, float zNear, float zFar) {
		mgl.glOrthof(left, right, bottom, top, zNear, zFar);
	}

	public void glOrthox(int left, int right, int bottom, int top, int zNear, int zFar) {
		mgl.glOrthox(left, right, bottom, top, zNear, zFar);
	}

	public void glPixelStorei(int pname, int param) {
		mgl.glPixelStorei(pname, param);
	}

	public void glPointSize(float size) {
		mgl.glPointSize(size);
	}

	public void glPointSizex(int size) {
		mgl.glPointSizex(size);
	}

	public void glPolygonOffset(float factor, float units) {
		mgl.glPolygonOffset(factor, units);
	}

	public void glPolygonOffsetx(int factor, int units) {
		mgl.glPolygonOffsetx(factor, units);
	}

	/**
	 * Pops the stack of the current mode. LabelMaker therefore selects projection and then
	 * modelview before each pop, matching the order of its two pushes; a pop with no matching push
	 * is left to the wrapped GL.
	 */
	public void glPopMatrix() {
		mgl.glPopMatrix();
	}

	public void glPushMatrix() {
		mgl.glPushMatrix();
	}

	public void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
		mgl.glReadPixels(x, y, width, height, format, type, pixels);
	}

	public void glRotatef(float angle, float x, float y, float z) {
		mgl.glRotatef(angle, x, y, z);
	}

	public void glRotatex(int angle, int x, int y, int z) {
		mgl.glRotatex(angle, x, y, z);
	}

	public void glSampleCoverage(float value, boolean invert) {
		mgl.glSampleCoverage(value, invert);
	}

	public void glSampleCoveragex(int value, boolean invert) {
		mgl.glSampleCoveragex(value, invert);
	}

	public void glScalef(float x, float y, float z) {
		mgl.glScalef(x, y, z);
	}

	public void glScalex(int x, int y, int z) {
		mgl.glScalex(x, y, z);
	}

	public void glScissor(int x, int y, int width, int height) {
		mgl.glScissor(x, y, width, height);
	}

	/**
	 * GL_FLAT, as LabelMaker uses, colours each triangle from a single vertex.
	 */
	public void glShadeModel(int mode) {
		mgl.glShadeModel(mode);
	}

	public void glStencilFunc(int func, int ref, int mask) {
		mgl.glStencilFunc(func, ref, mask);
	}

	public void glStencilMask(int mask) {
		mgl.glStencilMask(mask);
	}

	public void glStencilOp(int fail, int zfail, int zpass) {
		mgl.glStencilOp(fail, zfail, zpass);
	}

	/**
	 * LabelMaker passes two floats per vertex from a direct, native-order buffer rewound to
	 * position 0, which is where GL starts reading.
	 */
	public void glTexCoordPointer(int size, int type, int stride, Buffer pointer) {
		mgl.glTexCoordPointer(size, type, stride, pointer);
	}

	public void glTexEnvf(int target, int pname, float param) {
		mgl.glTexEnvf(target, pname, param);
	}

	public void glTexEnvfv(int target, int pname, float[] params, int offset) {
		mgl.glTexEnvfv(target, pname, params, offset);
	}

	public void glTexEnvfv(int target, int pname, FloatBuffer params) {
		mgl.glTexEnvfv(target, pname, params);
	}

	public void glTexEnvx(int target, int pname, int param) {
		mgl.glTexEnvx(target, pname, param);
	}

	public void glTexEnvxv(int target, int pname, int[] params, int offset) {
		mgl.glTexEnvxv(target, pname, params, offset);
	}

	public void glTexEnvxv(int target, int pname, IntBuffer params) {
		mgl.glTexEnvxv(target, pname, params);
	}

	/**
	 * GL ES 1 needs internalformat and format to match; LabelMaker passes GL_RGBA or GL_ALPHA for
	 * both, following its full-colour setting.
	 */
	public void glTexImage2D(int target, int level, int internalformat, int width, int height, int border, int format, int type, Buffer pixels) {
		mgl.glTexImage2D(target, level, internalformat, width, height, border, format, type, pixels);
	}

	/**
	 * The parameter value is passed as a float even for enums such as GL_NEAREST. LabelMaker's
	 * GL_CLAMP_TO_EDGE keeps sampling at a label's border from wrapping to the far side of the
	 * strike.
	 */
	public void glTexParameterf(int target, int pname, float param) {
		mgl.glTexParameterf(target, pname, param);
	}

	public void glTexParameterx(int target, int pname, int param) {
		mgl.glTexParameterx(target, pname, param);
	}

	public void glTexSubImage2D(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, Buffer pixels) {
		mgl.glTexSubImage2D(target, level, xoffset, yoffset, width, height, format, type, pixels);
	}

	public void glTranslatef(float x, float y, float z) {
		mgl.glTranslatef(x, y, z);
	}

	/**
	 * Fixed-point offsets: 0x18000 moves by 1.5 units.
	 */
	public void glTranslatex(int x, int y, int z) {
		mgl.glTranslatex(x, y, z);
	}

	/**
	 * The buffer reference is handed on as is, so a later put into the same buffer changes what
	 * the next draw reads.
	 */
	public void glVertexPointer(int size, int type, int stride, Buffer pointer) {
		mgl.glVertexPointer(size, type, stride, pointer);
	}

	/**
	 * The rectangle is in window pixels and decides where normalised coordinates land on screen.
	 */
	public void glViewport(int x, int y, int width, int height) {
		mgl.glViewport(x, y, width, height);
	}
}
