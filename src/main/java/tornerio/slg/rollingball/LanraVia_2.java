/*
 * Runs a level in a fullscreen OpenGL view whose GL calls pass through MatrixTrackingGL and whose
 * drawing is done by SpriteTextRenderer. Accelerometer readings are folded into a ±90 range and
 * written to static tilt fields of SpriteTextRenderer, and touch-downs go to the renderer's game
 * app. During play the back key opens MenuList. When that menu sets the static bExit flag,
 * onResume releases the renderer, finishes this activity and opens GameMenu or ChooseMission,
 * chosen by GameMenu.gameData.uBackType.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.GLWrapper;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import javax.microedition.khronos.opengles.GL;

public class LanraVia_2 extends Activity  {
	private GLSurfaceView mGLSurfaceView;
	SpriteTextRenderer sRender; 
	Context context = this;
	private SensorManager mSensorManager;
	Sensor sensor;
	SensorEventListener lsn;
	
	public static boolean bExitAboveActivity = false;

	// 提示框
	public static ProgressDialog loadingDialog;
	/**
	 * Set by MenuList's abandon and level-select buttons. It is read in onResume and onKeyDown,
	 * and while it is true the back key no longer opens the menu.
	 */
	static boolean bExit = false;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow( ).setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		setContentView( R.layout.main);
		
		mGLSurfaceView = ( GLSurfaceView )findViewById(R.id.mainview_id);
		
		// The wrapper is applied to each GL object the view hands out, so the renderer draws
		// through a MatrixTrackingGL rather than the raw GL.
		mGLSurfaceView.setGLWrapper(new GLWrapper(){
			public GL wrap(GL gl) {
				return new MatrixTrackingGL(gl);
			}});
		
		sRender = new SpriteTextRenderer( this );
		
	
		mSensorManager = ( SensorManager )getSystemService( SENSOR_SERVICE );
		 
		sensor = mSensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
 
		lsn = new SensorEventListener() {
 
		 	public void onSensorChanged(SensorEvent e) {
		 		float x = e.values[ SensorManager.DATA_X ];
		 		float y = e.values[ SensorManager.DATA_Y ];
		 		
		 		// 将超过 ±90 的值折回到 [-90, 90] 范围内
		 		if (y < -90) {
		 			// Example: y = -120 gives -180 - (-120) = -60, and y = 100 gives 180 - 100 =
		 			// 80. X is folded the same way.
		 			y = -180 - y;
		 		} else if (y > 90) {
		 			y = 180 - y;
		 		}
		 		
		 		if (x < -90) {
		 			x = -180 - x;
		 		} else if (x > 90) {
		 			x = 180 - x;
		 		}
		 		
		 		// X is stored negated and Y keeps its sign, so a reading x = 3 becomes fSensorX =
		 		// -3. The renderer reads these static fields instead of receiving the event.
		 		SpriteTextRenderer.fSensorX = -x;
		 		SpriteTextRenderer.fSensorY = y;
			}
		 
			public void onAccuracyChanged( Sensor s, int accuracy ) { }
		};
 
		// Registered here and again on each resume; onPause and onDestroy unregister it.
		mSensorManager.registerListener( lsn, sensor, SensorManager.SENSOR_DELAY_GAME );
		
		mGLSurfaceView.setKeepScreenOn( true );
		
		// setRenderer starts the render thread and may be called only once per view. From then on
		// the view's onPause and onResume must be forwarded, as the lifecycle methods below do.
		mGLSurfaceView.setRenderer( sRender );
		
	}
	
	public void initMobclixAd(RelativeLayout ll){
	}
	

	public void onStop( ) {
		super.onStop( );
		
	}
	
	public void onStart( ) {
		super.onStart( );
		
	}


	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		
		final float x = event.getX( );
		final float y = event.getY( );
		
		// Only ACTION_DOWN is forwarded, in view pixel coordinates. The null checks cover the time
		// after onResume has released and cleared sRender. Every event is reported as handled.
		switch ( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:
				if ( sRender != null && sRender.agGameApp != null )
					sRender.agGameApp.TouchesBegan( x, y );

				break;
		}
		
		return true;
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {
		
		boolean bRet = false;
		
		switch ( keyCode ) {			
			case KeyEvent.KEYCODE_BACK: //  返回键
				if(GameMenu.gameData.gsGameState == GameData.GAMESTATE.GAMEPLAY){
					if(!bExit&&!GameApp.gamePlay.bDelayBegin&&!GameApp.gamePlay.bWinMoving){
						GameMenu.sfSfxManager.play(0,0);
						startActivity( new Intent( context, MenuList.class ) );
					}
				}
				
				// super.onKeyDown is not called for back, so Activity's default back handling does
				// not run here.
				bRet = false;
				break;
			default:
				bRet = super.onKeyDown( keyCode, msg );
				break;
		}

		return bRet;
	}
	
	@Override
	protected void onPause( ) {
		super.onPause( );
		// Pausing the view stops its render thread. Removing the listener stops tilt updates while
		// the activity is in the background.
		mGLSurfaceView.onPause();
		mSensorManager.unregisterListener( lsn, sensor );
			
	}
	
	@Override
	protected void onDestroy( ) {
		super.onDestroy( );
		mSensorManager.unregisterListener( lsn, sensor );
	}
	
	@Override
	protected void onResume( ) {
		super.onResume( );
		mGLSurfaceView.onResume();
		mSensorManager.registerListener( lsn, sensor, SensorManager.SENSOR_DELAY_GAME );
        // The renderer's resources are released and sRender cleared before finishing. The next
        // screen follows uBackType: 0 opens GameMenu, and any other value opens ChooseMission.
        if(bExit){
        	sRender.releaseResource();
        	
        	sRender = null;
        	
        	finish( );
			System.gc( );
			System.gc( );
			
			if(GameMenu.gameData.uBackType==0)
				startActivity( new Intent( context, GameMenu.class ) );
			else
				startActivity( new Intent( context, ChooseMission.class ) );
			
			System.gc( );
			System.gc( );
			System.gc( );
			
			Log.i( "trace", "EXIT OFF!" );
        
        }
        	
	}

	

}
