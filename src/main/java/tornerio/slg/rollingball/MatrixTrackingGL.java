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
	private final GL10 mgl;

	public MatrixTrackingGL(GL gl) {
		mgl = (GL10) gl;
	}

	public void glActiveTexture(int a0) {
		mgl.glActiveTexture(a0);
	}

	public void glAlphaFunc(int a0, float a1) {
		mgl.glAlphaFunc(a0, a1);
	}

	public void glAlphaFuncx(int a0, int a1) {
		mgl.glAlphaFuncx(a0, a1);
	}

	public void glBindTexture(int a0, int a1) {
		mgl.glBindTexture(a0, a1);
	}

	public void glBlendFunc(int a0, int a1) {
		mgl.glBlendFunc(a0, a1);
	}

	public void glClear(int a0) {
		mgl.glClear(a0);
	}

	public void glClearColor(float a0, float a1, float a2, float a3) {
		mgl.glClearColor(a0, a1, a2, a3);
	}

	public void glClearColorx(int a0, int a1, int a2, int a3) {
		mgl.glClearColorx(a0, a1, a2, a3);
	}

	public void glClearDepthf(float a0) {
		mgl.glClearDepthf(a0);
	}

	public void glClearDepthx(int a0) {
		mgl.glClearDepthx(a0);
	}

	public void glClearStencil(int a0) {
		mgl.glClearStencil(a0);
	}

	public void glClientActiveTexture(int a0) {
		mgl.glClientActiveTexture(a0);
	}

	public void glColor4f(float a0, float a1, float a2, float a3) {
		mgl.glColor4f(a0, a1, a2, a3);
	}

	public void glColor4x(int a0, int a1, int a2, int a3) {
		mgl.glColor4x(a0, a1, a2, a3);
	}

	public void glColorMask(boolean a0, boolean a1, boolean a2, boolean a3) {
		mgl.glColorMask(a0, a1, a2, a3);
	}

	public void glColorPointer(int a0, int a1, int a2, Buffer a3) {
		mgl.glColorPointer(a0, a1, a2, a3);
	}

	public void glCompressedTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, Buffer a7) {
		mgl.glCompressedTexImage2D(a0, a1, a2, a3, a4, a5, a6, a7);
	}

	public void glCompressedTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) {
		mgl.glCompressedTexSubImage2D(a0, a1, a2, a3, a4, a5, a6, a7, a8);
	}

	public void glCopyTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
		mgl.glCopyTexImage2D(a0, a1, a2, a3, a4, a5, a6, a7);
	}

	public void glCopyTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
		mgl.glCopyTexSubImage2D(a0, a1, a2, a3, a4, a5, a6, a7);
	}

	public void glCullFace(int a0) {
		mgl.glCullFace(a0);
	}

	public void glDeleteTextures(int a0, int[] a1, int a2) {
		mgl.glDeleteTextures(a0, a1, a2);
	}

	public void glDeleteTextures(int a0, IntBuffer a1) {
		mgl.glDeleteTextures(a0, a1);
	}

	public void glDepthFunc(int a0) {
		mgl.glDepthFunc(a0);
	}

	public void glDepthMask(boolean a0) {
		mgl.glDepthMask(a0);
	}

	public void glDepthRangef(float a0, float a1) {
		mgl.glDepthRangef(a0, a1);
	}

	public void glDepthRangex(int a0, int a1) {
		mgl.glDepthRangex(a0, a1);
	}

	public void glDisable(int a0) {
		mgl.glDisable(a0);
	}

	public void glDisableClientState(int a0) {
		mgl.glDisableClientState(a0);
	}

	public void glDrawArrays(int a0, int a1, int a2) {
		mgl.glDrawArrays(a0, a1, a2);
	}

	public void glDrawElements(int a0, int a1, int a2, Buffer a3) {
		mgl.glDrawElements(a0, a1, a2, a3);
	}

	public void glEnable(int a0) {
		mgl.glEnable(a0);
	}

	public void glEnableClientState(int a0) {
		mgl.glEnableClientState(a0);
	}

	public void glFinish() {
		mgl.glFinish();
	}

	public void glFlush() {
		mgl.glFlush();
	}

	public void glFogf(int a0, float a1) {
		mgl.glFogf(a0, a1);
	}

	public void glFogfv(int a0, float[] a1, int a2) {
		mgl.glFogfv(a0, a1, a2);
	}

	public void glFogfv(int a0, FloatBuffer a1) {
		mgl.glFogfv(a0, a1);
	}

	public void glFogx(int a0, int a1) {
		mgl.glFogx(a0, a1);
	}

	public void glFogxv(int a0, int[] a1, int a2) {
		mgl.glFogxv(a0, a1, a2);
	}

	public void glFogxv(int a0, IntBuffer a1) {
		mgl.glFogxv(a0, a1);
	}

	public void glFrontFace(int a0) {
		mgl.glFrontFace(a0);
	}

	public void glFrustumf(float a0, float a1, float a2, float a3, float a4, float a5) {
		mgl.glFrustumf(a0, a1, a2, a3, a4, a5);
	}

	public void glFrustumx(int a0, int a1, int a2, int a3, int a4, int a5) {
		mgl.glFrustumx(a0, a1, a2, a3, a4, a5);
	}

	public void glGenTextures(int a0, int[] a1, int a2) {
		mgl.glGenTextures(a0, a1, a2);
	}

	public void glGenTextures(int a0, IntBuffer a1) {
		mgl.glGenTextures(a0, a1);
	}

	public int glGetError() {
		return mgl.glGetError();
	}

	public void glGetIntegerv(int a0, int[] a1, int a2) {
		mgl.glGetIntegerv(a0, a1, a2);
	}

	public void glGetIntegerv(int a0, IntBuffer a1) {
		mgl.glGetIntegerv(a0, a1);
	}

	public String glGetString(int a0) {
		return mgl.glGetString(a0);
	}

	public void glHint(int a0, int a1) {
		mgl.glHint(a0, a1);
	}

	public void glLightModelf(int a0, float a1) {
		mgl.glLightModelf(a0, a1);
	}

	public void glLightModelfv(int a0, float[] a1, int a2) {
		mgl.glLightModelfv(a0, a1, a2);
	}

	public void glLightModelfv(int a0, FloatBuffer a1) {
		mgl.glLightModelfv(a0, a1);
	}

	public void glLightModelx(int a0, int a1) {
		mgl.glLightModelx(a0, a1);
	}

	public void glLightModelxv(int a0, int[] a1, int a2) {
		mgl.glLightModelxv(a0, a1, a2);
	}

	public void glLightModelxv(int a0, IntBuffer a1) {
		mgl.glLightModelxv(a0, a1);
	}

	public void glLightf(int a0, int a1, float a2) {
		mgl.glLightf(a0, a1, a2);
	}

	public void glLightfv(int a0, int a1, float[] a2, int a3) {
		mgl.glLightfv(a0, a1, a2, a3);
	}

	public void glLightfv(int a0, int a1, FloatBuffer a2) {
		mgl.glLightfv(a0, a1, a2);
	}

	public void glLightx(int a0, int a1, int a2) {
		mgl.glLightx(a0, a1, a2);
	}

	public void glLightxv(int a0, int a1, int[] a2, int a3) {
		mgl.glLightxv(a0, a1, a2, a3);
	}

	public void glLightxv(int a0, int a1, IntBuffer a2) {
		mgl.glLightxv(a0, a1, a2);
	}

	public void glLineWidth(float a0) {
		mgl.glLineWidth(a0);
	}

	public void glLineWidthx(int a0) {
		mgl.glLineWidthx(a0);
	}

	public void glLoadIdentity() {
		mgl.glLoadIdentity();
	}

	public void glLoadMatrixf(float[] a0, int a1) {
		mgl.glLoadMatrixf(a0, a1);
	}

	public void glLoadMatrixf(FloatBuffer a0) {
		mgl.glLoadMatrixf(a0);
	}

	public void glLoadMatrixx(int[] a0, int a1) {
		mgl.glLoadMatrixx(a0, a1);
	}

	public void glLoadMatrixx(IntBuffer a0) {
		mgl.glLoadMatrixx(a0);
	}

	public void glLogicOp(int a0) {
		mgl.glLogicOp(a0);
	}

	public void glMaterialf(int a0, int a1, float a2) {
		mgl.glMaterialf(a0, a1, a2);
	}

	public void glMaterialfv(int a0, int a1, float[] a2, int a3) {
		mgl.glMaterialfv(a0, a1, a2, a3);
	}

	public void glMaterialfv(int a0, int a1, FloatBuffer a2) {
		mgl.glMaterialfv(a0, a1, a2);
	}

	public void glMaterialx(int a0, int a1, int a2) {
		mgl.glMaterialx(a0, a1, a2);
	}

	public void glMaterialxv(int a0, int a1, int[] a2, int a3) {
		mgl.glMaterialxv(a0, a1, a2, a3);
	}

	public void glMaterialxv(int a0, int a1, IntBuffer a2) {
		mgl.glMaterialxv(a0, a1, a2);
	}

	public void glMatrixMode(int a0) {
		mgl.glMatrixMode(a0);
	}

	public void glMultMatrixf(float[] a0, int a1) {
		mgl.glMultMatrixf(a0, a1);
	}

	public void glMultMatrixf(FloatBuffer a0) {
		mgl.glMultMatrixf(a0);
	}

	public void glMultMatrixx(int[] a0, int a1) {
		mgl.glMultMatrixx(a0, a1);
	}

	public void glMultMatrixx(IntBuffer a0) {
		mgl.glMultMatrixx(a0);
	}

	public void glMultiTexCoord4f(int a0, float a1, float a2, float a3, float a4) {
		mgl.glMultiTexCoord4f(a0, a1, a2, a3, a4);
	}

	public void glMultiTexCoord4x(int a0, int a1, int a2, int a3, int a4) {
		mgl.glMultiTexCoord4x(a0, a1, a2, a3, a4);
	}

	public void glNormal3f(float a0, float a1, float a2) {
		mgl.glNormal3f(a0, a1, a2);
	}

	public void glNormal3x(int a0, int a1, int a2) {
		mgl.glNormal3x(a0, a1, a2);
	}

	public void glNormalPointer(int a0, int a1, Buffer a2) {
		mgl.glNormalPointer(a0, a1, a2);
	}

	public void glOrthof(float a0, float a1, float a2, float a3, float a4, float a5) {
		mgl.glOrthof(a0, a1, a2, a3, a4, a5);
	}

	public void glOrthox(int a0, int a1, int a2, int a3, int a4, int a5) {
		mgl.glOrthox(a0, a1, a2, a3, a4, a5);
	}

	public void glPixelStorei(int a0, int a1) {
		mgl.glPixelStorei(a0, a1);
	}

	public void glPointSize(float a0) {
		mgl.glPointSize(a0);
	}

	public void glPointSizex(int a0) {
		mgl.glPointSizex(a0);
	}

	public void glPolygonOffset(float a0, float a1) {
		mgl.glPolygonOffset(a0, a1);
	}

	public void glPolygonOffsetx(int a0, int a1) {
		mgl.glPolygonOffsetx(a0, a1);
	}

	public void glPopMatrix() {
		mgl.glPopMatrix();
	}

	public void glPushMatrix() {
		mgl.glPushMatrix();
	}

	public void glReadPixels(int a0, int a1, int a2, int a3, int a4, int a5, Buffer a6) {
		mgl.glReadPixels(a0, a1, a2, a3, a4, a5, a6);
	}

	public void glRotatef(float a0, float a1, float a2, float a3) {
		mgl.glRotatef(a0, a1, a2, a3);
	}

	public void glRotatex(int a0, int a1, int a2, int a3) {
		mgl.glRotatex(a0, a1, a2, a3);
	}

	public void glSampleCoverage(float a0, boolean a1) {
		mgl.glSampleCoverage(a0, a1);
	}

	public void glSampleCoveragex(int a0, boolean a1) {
		mgl.glSampleCoveragex(a0, a1);
	}

	public void glScalef(float a0, float a1, float a2) {
		mgl.glScalef(a0, a1, a2);
	}

	public void glScalex(int a0, int a1, int a2) {
		mgl.glScalex(a0, a1, a2);
	}

	public void glScissor(int a0, int a1, int a2, int a3) {
		mgl.glScissor(a0, a1, a2, a3);
	}

	public void glShadeModel(int a0) {
		mgl.glShadeModel(a0);
	}

	public void glStencilFunc(int a0, int a1, int a2) {
		mgl.glStencilFunc(a0, a1, a2);
	}

	public void glStencilMask(int a0) {
		mgl.glStencilMask(a0);
	}

	public void glStencilOp(int a0, int a1, int a2) {
		mgl.glStencilOp(a0, a1, a2);
	}

	public void glTexCoordPointer(int a0, int a1, int a2, Buffer a3) {
		mgl.glTexCoordPointer(a0, a1, a2, a3);
	}

	public void glTexEnvf(int a0, int a1, float a2) {
		mgl.glTexEnvf(a0, a1, a2);
	}

	public void glTexEnvfv(int a0, int a1, float[] a2, int a3) {
		mgl.glTexEnvfv(a0, a1, a2, a3);
	}

	public void glTexEnvfv(int a0, int a1, FloatBuffer a2) {
		mgl.glTexEnvfv(a0, a1, a2);
	}

	public void glTexEnvx(int a0, int a1, int a2) {
		mgl.glTexEnvx(a0, a1, a2);
	}

	public void glTexEnvxv(int a0, int a1, int[] a2, int a3) {
		mgl.glTexEnvxv(a0, a1, a2, a3);
	}

	public void glTexEnvxv(int a0, int a1, IntBuffer a2) {
		mgl.glTexEnvxv(a0, a1, a2);
	}

	public void glTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) {
		mgl.glTexImage2D(a0, a1, a2, a3, a4, a5, a6, a7, a8);
	}

	public void glTexParameterf(int a0, int a1, float a2) {
		mgl.glTexParameterf(a0, a1, a2);
	}

	public void glTexParameterx(int a0, int a1, int a2) {
		mgl.glTexParameterx(a0, a1, a2);
	}

	public void glTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) {
		mgl.glTexSubImage2D(a0, a1, a2, a3, a4, a5, a6, a7, a8);
	}

	public void glTranslatef(float a0, float a1, float a2) {
		mgl.glTranslatef(a0, a1, a2);
	}

	public void glTranslatex(int a0, int a1, int a2) {
		mgl.glTranslatex(a0, a1, a2);
	}

	public void glVertexPointer(int a0, int a1, int a2, Buffer a3) {
		mgl.glVertexPointer(a0, a1, a2, a3);
	}

	public void glViewport(int a0, int a1, int a2, int a3) {
		mgl.glViewport(a0, a1, a2, a3);
	}
}
