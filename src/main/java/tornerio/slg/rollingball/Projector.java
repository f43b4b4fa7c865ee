package tornerio.slg.rollingball;

/**
 * Keeps the current viewport, which the renderer sets whenever the surface changes size.
 */
public class Projector {
	int mX, mY, mViewWidth, mViewHeight;

	public void setCurrentView(int x, int y, int width, int height) {
		mX = x;
		mY = y;
		mViewWidth = width;
		mViewHeight = height;
	}
}
