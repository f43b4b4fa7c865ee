/*
 * Full-screen waiting screen whose text depends on GameMenu.gameData.uConnectServerType. For types
 * 1, 2 and 3 it runs a thread that counts 300 one-millisecond sleeps and then sends one empty
 * message to mPickUpHander of the ChooseMission held in ChooseMission.context. For any other type
 * it only shows the text and sends nothing. The back key is not passed on, so the screen stays
 * until something else closes it.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * 加载等待对话框类
 */
public class LoadingDialog extends Activity {
    Context context = this;
	/**
	 * Created with the activity and started at most once, from onCreate.
	 */
	DelayThread1 delayer = new DelayThread1();
	/**
	 * Keeps the delay loop running; it turns false once the count reaches 300, ending the thread.
	 */
	boolean bDelayBegin = true;
	int uDelayCount = 0;

	TextView tvLoadingText;
	Button pCancel;
	
	/**
	 * ChooseMission对象
	 */
	ChooseMission app;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
			Log.i("trace","I am LOADINGDIALOG!" + GameMenu.gameData.uConnectServerType);
    		// 去掉状态栏
    		requestWindowFeature(Window.FEATURE_NO_TITLE); 
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
    				WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.loadingdialog);
            tvLoadingText = (TextView)findViewById(R.id.loadingtxt);
            // 加载文本
            if(GameMenu.gameData.uConnectServerType == 1 ||
            		GameMenu.gameData.uConnectServerType == 2){
            	// Requires ChooseMission.context to hold a ChooseMission before this screen
            	// starts; otherwise the cast throws.
            	app = (ChooseMission)ChooseMission.context;

            	
    			tvLoadingText.setText("下载列表准备中...");
    			delayer.start();
            }
            else if(GameMenu.gameData.uConnectServerType == 3){
            	app = (ChooseMission)ChooseMission.context;

            	
            	
    			tvLoadingText.setText("下载中，请稍候...");
    			delayer.start();
            }
            else{
    			tvLoadingText.setText("数据加载中...");
            }
    }

	/**
	 * 线程1
	 */
	public class DelayThread1 extends Thread{
		public void run(){
			Log.i("trace","delay begin%%%%%%%%%%%%%%%%%%%%%%%%    " + app);
			while(bDelayBegin){
				// Three hundred sleeps of at least 1 ms each give a delay of about 300 ms or more,
				// since a sleep can overrun.
				try{ Thread.sleep(1); }catch(InterruptedException e){ }
				uDelayCount ++;
				if(uDelayCount >= 300){
					Log.i("trace","connect1   ");
    				// 取消延时
					uDelayCount = 0;
					bDelayBegin = false;
    				if(app != null){
						Log.i("trace","connect2   ");
    					if(app.mPickUpHander != null){
    	    				Log.i("trace","SEND MESSAGE TO MAIN THREAD!");

    						// Sends an empty message; ChooseMission's handler decides what to do
    						// with it, on the thread that owns that handler.
    						app.mPickUpHander.sendMessage(app.mPickUpHander.obtainMessage());
    					}
    				}
    				// Clears the field only; the thread itself ends when the loop next reads
    				// bDelayBegin as false.
    				delayer = null;
				}
			}
		}
	}

	// 按下对话框按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		 switch(keyCode){
		    case KeyEvent.KEYCODE_BACK:       	

		    	// Back is not passed to super.onKeyDown, so the user cannot leave the wait this
		    	// way.
		    	return false;
		    default:
		    	break;
		 }
		 return super.onKeyDown(keyCode,msg);
	}
	
    @Override
    protected void onResume(){

        super.onResume();
    }
    
	protected void onDestroy(){
		super.onDestroy();
		// Drops the reference to ChooseMission once this screen is destroyed.
		app = null;
	}
}
