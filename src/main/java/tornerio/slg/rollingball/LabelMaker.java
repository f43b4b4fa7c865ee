package tornerio.slg.rollingball;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * One texture (the strike) holding many images. Between beginAdding and endAdding each added
 * drawable is painted into the strike, row by row, and gets a label id; endAdding uploads the
 * strike. Between beginDrawing and endDrawing, draw paints a label's image with its lower-left
 * corner at (x, y) in a view whose origin is the lower-left corner.
 */
public class LabelMaker {
	private final boolean mFullColor;
	private final int mStrikeWidth;
	private final int mStrikeHeight;

	private int mTextureID;
	private Bitmap mBitmap;
	private Canvas mCanvas;

	// where the next image goes, and the height of the current row
	private int mU, mV, mLineHeight;

	// {x, y, width, height} of each label in the strike
	private final ArrayList<int[]> mLabels = new ArrayList<int[]>();

	private final FloatBuffer mVertices = newFloatBuffer(8);
	private final FloatBuffer mTexCoords = newFloatBuffer(8);

	public LabelMaker(boolean fullColor, int strikeWidth, int strikeHeight) {
		mFullColor = fullColor;
		mStrikeWidth = strikeWidth;
		mStrikeHeight = strikeHeight;
	}

	public void initialize(GL10 gl) {
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		mTextureID = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}

	public void shutdown(GL10 gl) {
		gl.glDeleteTextures(1, new int[] { mTextureID }, 0);
	}

	public void beginAdding(GL10 gl) {
		mBitmap = Bitmap.createBitmap(mStrikeWidth, mStrikeHeight,
				mFullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8);
		mCanvas = new Canvas(mBitmap);
		mU = 0;
		mV = 0;
		mLineHeight = 0;
		mLabels.clear();
	}

	/**
	 * Paints the drawable, at least minWidth x minHeight, into the strike and returns its label
	 * id. Throws IllegalArgumentException when the strike has no room left for it.
	 */
	public int add(GL10 gl, Drawable drawable, int minWidth, int minHeight) {
		int width = Math.max(minWidth, drawable.getIntrinsicWidth());
		int height = Math.max(minHeight, drawable.getIntrinsicHeight());
		if (mU + width > mStrikeWidth) {
			mU = 0;
			mV += mLineHeight;
			mLineHeight = 0;
		}
		if (width > mStrikeWidth || mV + height > mStrikeHeight)
			throw new IllegalArgumentException("No room in the " + mStrikeWidth + "x"
					+ mStrikeHeight + " strike for a " + width + "x" + height + " image");
		drawable.setBounds(mU, mV, mU + width, mV + height);
		drawable.draw(mCanvas);
		mLabels.add(new int[] { mU, mV, width, height });
		mU += width;
		mLineHeight = Math.max(mLineHeight, height);
		return mLabels.size() - 1;
	}

	public void endAdding(GL10 gl) {
		int format = mFullColor ? GL10.GL_RGBA : GL10.GL_ALPHA;
		ByteBuffer pixels = ByteBuffer.allocateDirect(mBitmap.getByteCount());
		mBitmap.copyPixelsToBuffer(pixels);
		pixels.position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, format, mStrikeWidth, mStrikeHeight, 0, format,
				GL10.GL_UNSIGNED_BYTE, pixels);
		mBitmap.recycle();
		mBitmap = null;
		mCanvas = null;
	}

	public void beginDrawing(GL10 gl, float viewWidth, float viewHeight) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glShadeModel(GL10.GL_FLAT);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glColor4x(0x10000, 0x10000, 0x10000, 0x10000);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, 0.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	public void draw(GL10 gl, float x, float y, int labelID) {
		int[] label = mLabels.get(labelID);
		float width = label[2], height = label[3];
		float left = label[0] / (float) mStrikeWidth;
		float right = (label[0] + label[2]) / (float) mStrikeWidth;
		float top = label[1] / (float) mStrikeHeight;
		float bottom = (label[1] + label[3]) / (float) mStrikeHeight;
		// a strip of two triangles: lower left, lower right, upper left, upper right
		mVertices.put(new float[] { x, y, x + width, y, x, y + height, x + width, y + height });
		mTexCoords.put(new float[] { left, bottom, right, bottom, left, top, right, top });
		mVertices.position(0);
		mTexCoords.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void endDrawing(GL10 gl) {
		gl.glDisable(GL10.GL_BLEND);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}

	private static FloatBuffer newFloatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
}
