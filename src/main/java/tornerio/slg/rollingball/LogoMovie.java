/*
 * Shows a splash layout, prepares the save data that the other screens share, and then hands over
 * to GameMenu. On the first run it seeds the preference file with default settings and per-level
 * entries. onCreate starts two background threads. One counts about two seconds, then finishes
 * this activity and opens GameMenu. The other requests a version page and a notice page and splits
 * each reply on '$' into the static asGetUrl array. onDestroy clears bThreadBegin, which stops the
 * countdown.
 */
package tornerio.slg.rollingball;

import LanraVia.goodteam.en.engine.SaveManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import java.util.StringTokenizer;

public class LogoMovie extends Activity {

	// save file

	public static SaveManager mySaveFile;

	Context context = this;

	Button[] aConfirmButton = new Button[2];
	/**
	 * Counts the countdown thread's one-millisecond sleeps. Each sleep lasts at least 1 ms, so
	 * reaching 2000 takes at least two seconds.
	 */
	int uDelayTime = 0;
	boolean bThreadBegin = true;
	
	serverListener tServerListener;
	startConnectUrlThread scuThread;
	
	/**
	 * Indexes 0 to 2 hold the version reply and indexes 3 to 5 hold the notification reply.
	 */
	static String[] asGetUrl = new String[6];
	static boolean bNotifyed1 = false;
	static boolean bNotifyed2 = false;

	String sVersionId = "1.0.0";
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow( ).setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		// 设定显示内容的View
		setContentView( R.layout.logomovie );

		// 创建存档文件并初始化
		mySaveFile = new SaveManager( );
		// mySaveFile is static so other activities read and write the same preferences through
		// LogoMovie.mySaveFile. The file is private to the app.
		mySaveFile.gameStoreData = getSharedPreferences( mySaveFile.PREFS_NAME, MODE_PRIVATE );
		mySaveFile.editor = mySaveFile.gameStoreData.edit( );

		// 生成存档文件，并写入初始信息
		if ( mySaveFile.getData( "creatSaveFile", 0 ) != 1 ) {
			// Reached only when creatSaveFile does not already read 1. Writing it here keeps the
			// defaults from being written again on later launches.
			mySaveFile.updateData( "creatSaveFile", 1 );
			
			mySaveFile.updateData( "soundEffects", 1 );
			mySaveFile.updateData( "vibrateEffects", 1 );
			mySaveFile.updateData( "sensorx", 0.0f );
			mySaveFile.updateData( "sensory", 0.0f );
			
			// 解锁关卡
			mySaveFile.updateData( "completedLevel", 1 );
			
		    // Writes five keys for each level from 1 to 100, for example leveltime1 through
		    // leveltime100, which makes 500 keys in all. writeDataToFile is then called once,
		    // after every update.
		    for (int i=1;i<=100;++i) {
				// 记录关卡所用时间
				mySaveFile.updateData( "leveltime" + i, 0 );
				// 记录下载关卡信息
				mySaveFile.updateData( "downloadlevelindex" + i, "" );
				mySaveFile.updateData( "downloadmap" + i, "" );
				mySaveFile.updateData( "downloadlevelname" + i, "" );
				mySaveFile.updateData( "downloadleveltime" + i, 0 );
			}
			mySaveFile.updateData( "downloadlevelnum", 0 );
			
			// 写入数据
			mySaveFile.writeDataToFile( );
		}

	
		tServerListener = new serverListener();
		tServerListener.start();
		
		scuThread = new startConnectUrlThread();
		scuThread.start();
		
		// Slot 5 is not set here. It gets a value only from checkNotification.
		asGetUrl[0] = "";
		asGetUrl[1] = "";
		asGetUrl[2] = "";
		asGetUrl[3] = "";
		asGetUrl[4] = "";
		
	}

	public void checkNewVersion(){
		String sResult = null;
		StringTokenizer st;
		String sUrl = "http://www.publisher.example/version.aspx?gid=1&ver="+sVersionId;
		
    	try{
    		sResult = GT_Http.sendToServer(sUrl);
        	
    	}
    	catch(Exception e){
    		Log.i("trace","loading error1!!!");
    		// A failed request returns without touching asGetUrl.
    		return;
    	}
    	
    	Log.i("sResult","sResult = "+sResult);
    	
    	if(sResult == null||sResult == ""||sResult.length()==0){
    		Log.i("trace","loading error2!!!");
    	}else{
    		try{
	    		// Example: the reply "a$b$c" puts a, b and c in slots 0, 1 and 2. With "a$b", one
	    		// token remains, so slot 1 gets b, the third nextToken throws, the catch logs, and
	    		// slot 2 keeps its old value. StringTokenizer skips empty tokens, so "a$$b" acts
	    		// like "a$b".
	    		st = new StringTokenizer( sResult, "$" );
	    		asGetUrl[0] = st.nextToken();
	    		if(st.countTokens()>0){
	    			asGetUrl[1] = st.nextToken();
	    			asGetUrl[2] = st.nextToken();
	    		}
    		}
    		catch (Exception e) {
    			Log.i("trace","loading error4!!!");
    		}
    	}
	}
	
	public void checkNotification(){
		String sResult = null;
		StringTokenizer st;
		// The device's ANDROID_ID is sent as the mid parameter.
		String sAndroidId = android.provider.Settings.System.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);		
		String sUrl = "http://www.publisher.example/push.aspx?gid=1&mid="+sAndroidId;
		
    	try{
    		sResult = GT_Http.sendToServer(sUrl);
        	
    	}
    	catch(Exception e){
    		Log.i("trace","loading error1!!!");
    		return;
    	}
    	
    	Log.i("trace","Notification = "+sResult);    	
    	
    	if(sResult == null||sResult == ""||sResult.length()==0){
    		Log.i("trace","loading error2!!!");
    	}else{
    		try{
	    		// Splits the reply the same way as checkNewVersion, except that the first token
	    		// goes to slot 5 and the next two go to slots 3 and 4.
	    		st = new StringTokenizer( sResult, "$" );
	    		asGetUrl[5] = st.nextToken();
	    		if(st.countTokens()>0){
	    			asGetUrl[3] = st.nextToken();
	    			asGetUrl[4] = st.nextToken();
	    		}    		
    		}
    		catch (Exception e) {
    			Log.i("trace","loading error4!!!");
    		}
    	}
	}
	
	public class startConnectUrlThread extends Thread{		
		public void run(){
			
			// The two requests run one after the other on this thread, version first, and they do
			// not hold up the splash countdown.
			checkNewVersion();
			
			checkNotification();
		}
	}
	
	/**
	 * The delay is counted in passes of one millisecond's sleep. After 2000 passes (about two
	 * seconds) it finishes this activity and opens GameMenu.
	 */
	public class serverListener extends Thread{		
		public void run(){
			
			
			while(bThreadBegin){
				try{ Thread.sleep(1); }catch(InterruptedException e){ }
				++uDelayTime;
				// Clearing bThreadBegin ends the loop, so finish and the GameMenu start happen
				// only once.
				if(uDelayTime>=2000){
					uDelayTime = 0;
					bThreadBegin = false;
					finish( );
					// 进入游戏菜单
					startActivity( new Intent( context, GameMenu.class ) );
				}
			}			
		}
	}

	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {					
		return super.onKeyDown( keyCode, msg );
	}

	// Leaving the splash early ends the delay, so the menu is not opened after the game was left.
	@Override
	protected void onDestroy( ) {
		super.onDestroy( );
		bThreadBegin = false;
	}

}
