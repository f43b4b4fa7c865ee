/*
 * GLSurfaceView subclass that adds only the constructor that layout inflation calls.
 */
package tornerio.slg.rollingball;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GameRun extends GLSurfaceView	{
	public GameRun(Context context, AttributeSet attrs){
		super(context,attrs);
	}
}
