/*
 * Calibrates tilt input: an accelerometer listener stores folded x and y readings in fSpeedX and
 * fSpeedY, and a custom view keeps redrawing a ball offset from a fixed point by those values. A
 * touch stores the current readings as the sensor offset in GameApp.gamePlay, if one exists, and
 * in the save file, then closes the screen. The listener is registered in onCreate and
 * unregistered only in onDestroy, through releaseResource.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class AdjustSensor extends Activity
{

	private SensorManager	mSensorManager;
	SensorEventListener		lsn;
	Context					context	= this;

	float					fSpeedX, fSpeedY, fX, fY;
	Resources				res;
	Bitmap					bmBg	= null;
	Bitmap					bmBall	= null;
	Bitmap					bmcoord	= null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 设置为标题栏不可见
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 设置为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		// 显示的这个用户自己定义的视图
		GameRun grGameRun = new GameRun(context);
		// 获取传感器管理服务
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// 加速度传感器
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// 监听加速度变化，注册时第三个参数是采样频率
		lsn = new SensorEventListener()
		{
			public void onSensorChanged(SensorEvent e)
			{

				float x = e.values[0];
				float y = e.values[1];

				Log.i("trace", "x = " + x);
				Log.i("trace", "y =                " + y);
				// Readings beyond plus or minus 90 are reflected back into range. For example, y =
				// 120 becomes 180 - 120 = 60, and y = -100 becomes -180 + 100 = -80.
				if(y<-90)
				{
					y=-180-y;
				}
				else if(y>90)
				{
					y=180-y;
				}
				
				if(x<-90)
				{
					x=-180-x;
				}
				else if(x>90)
				{
					x=180-x;
				}
				// X is stored negated and Y as is. These two fields are what onDraw positions the
				// ball from and what a touch saves.
				fSpeedX = -x;
				fSpeedY = y;
			}

			public void onAccuracyChanged(Sensor s, int accuracy)
			{
			}
		};
		// Until this registration, fSpeedX and fSpeedY keep their default of 0, so the ball sits
		// at the base point.
		mSensorManager.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);
		setContentView(grGameRun);
	}

	protected void onDestroy()
	{
		super.onDestroy();
		releaseResource();
	}

	protected void onStop()
	{
		super.onStop();
	}

	protected void onResume()
	{
		super.onResume();
	}

	public class GameRun extends View
	{
		private Paint	mPaint;

		public GameRun(Context context)
		{
			super(context);

			res = context.getResources();

			bmBg = BitmapFactory.decodeResource(res, R.drawable.menu_bg);
			bmcoord = BitmapFactory.decodeResource(res, R.drawable.x);
			bmBall = BitmapFactory.decodeResource(res, R.drawable.ball);
			// 创建画笔
			mPaint = new Paint();
			// 打开抗锯齿
			mPaint.setAntiAlias(true);
			mPaint.setTextSize(14); // 设置大小
			mPaint.setTypeface(Typeface.SANS_SERIF); // 设置样式
			mPaint.setARGB(255, 255, 255, 255); // 设置颜色
			mPaint.setTextAlign(Paint.Align.LEFT); // 左对齐
		}

		protected void onDraw(Canvas canvas)
		{

			float fStep = 75;
			// Every 6 units of reading move the ball 75 pixels from the base point (146, 206). For
			// example, fSpeedX = 6 gives fX = 146 + 75 = 221, and fSpeedX = -3 gives 146 - 37.5 =
			// 108.5.
			fX = 146 + fSpeedX / 6 * fStep;
			fY = 206 + fSpeedY / 6 * fStep;

			canvas.drawBitmap(bmBg, 0, 0, null);
			canvas.drawBitmap(bmcoord, 50, 110, null);
			canvas.drawBitmap(bmBall, fX, fY, null);
			canvas.drawText(getString(R.string.clicktoset), 95, 80, mPaint);

			// Invalidating inside onDraw schedules the next draw, so the ball keeps following the
			// latest sensor values without any timer.
			invalidate();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{

			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			{
				// gamePlay is null unless a game has been set up. The save file is written either
				// way, and committed at once.
				if (GameApp.gamePlay != null)
				{
					GameApp.gamePlay.afSensorAdjust[0] = fSpeedX;
					GameApp.gamePlay.afSensorAdjust[1] = fSpeedY;
				}

				LogoMovie.mySaveFile.updateData("sensorx", fSpeedX);
				LogoMovie.mySaveFile.updateData("sensory", fSpeedY);
				LogoMovie.mySaveFile.writeDataToFile();

				finish();
			}
				break;
			}
			// Returning true consumes every touch event, not only ACTION_DOWN.
			return true;
		}
	}

	/** 释放资源 */
	public void releaseResource()
	{
		// Stops sensor callbacks into fields of this finished activity.
		mSensorManager.unregisterListener(lsn);
	}
}
