/*
 * Shows the web page named by LogoMovie.asGetUrl[3] in a WebView with a progress bar. At the same
 * time, a background thread reports to a push server that the notice was handled, sending slot 5
 * and the device ANDROID_ID. The first button opens slot 4 in an outside app and closes the
 * screen, and it is hidden when slot 4 is empty. The second button only closes the screen. Both
 * buttons clear LanraVia_2.bExitAboveActivity and play GameMenu.sfSfxManager slot 0, so GameMenu
 * must have loaded the sounds first.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

public class LinkWeb extends Activity{
	Button[] aConfirmButton = new Button[2];
	WebView webView;
	ProgressBar pbLoadingBar;
	Dialog dLoadingDialog;
	WebViewClient webViewClient;
	WebChromeCallback mWebChromeCallback;
	Context context = this;
	markNotiThread mnThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.linkweb);
		
		// Started before any view is looked up, so the report runs off the main thread regardless
		// of what the page does.
		mnThread = new markNotiThread();
		mnThread.start();
		
		aConfirmButton[0] = (Button)findViewById(R.id.linkwebbutton1);
		aConfirmButton[1] = (Button)findViewById(R.id.linkwebbutton2);
		
		// An empty slot 4 leaves only the close button, with a different label.
		if(LogoMovie.asGetUrl[4].equals("")){
			aConfirmButton[0].setVisibility(View.GONE);
			aConfirmButton[1].setText("\u0237    \ufffd\ufffd");
		}
		webView = (WebView) findViewById(R.id.wv1);
		webViewClient = new WebViewClient();
		webViewClient.shouldOverrideUrlLoading(webView, LogoMovie.asGetUrl[3]);
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setPluginsEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);

		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setSupportZoom(true);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser.
		webView.setWebViewClient(webViewClient);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		
		webView.loadUrl(LogoMovie.asGetUrl[3]);
		mWebChromeCallback = new WebChromeCallback();
		webView.setWebChromeClient(mWebChromeCallback);
		webView.requestFocus();
		// Progress callbacks arrive on the main thread after onCreate returns, so the bar is
		// assigned before its first use.
		pbLoadingBar = (ProgressBar)findViewById(R.id.loadingbar);
		
	    aConfirmButton[0].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				LanraVia_2.bExitAboveActivity = false;
        		Uri uri = Uri.parse(LogoMovie.asGetUrl[4]);
        		Intent intent=new Intent(Intent.ACTION_VIEW, uri);
        		startActivity(intent);

				finish();

			}
		});	
	    aConfirmButton[1].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				LanraVia_2.bExitAboveActivity = false;
				finish();
			}
		});	
	    for(int i = 0; i < 2; i++){
	    	aConfirmButton[i].setOnTouchListener(new View.OnTouchListener(){
	    		public boolean onTouch(View v, MotionEvent e){
	    			if(e.getAction() == MotionEvent.ACTION_DOWN){
	    				GameMenu.sfSfxManager.play(0, 0);
	    			}
	    			return false;
	    		}
	    	});
	    }		    
	}
	
    public void markNotification() {
    	
    	// The request carries slot 5 as done and the device ANDROID_ID as mid.
    	String strUrl = "http://www.push-server.example/push.aspx?done=" + LogoMovie.asGetUrl[5] + "&mid="
    	+ Settings.System.getString(context.getContentResolver(),Settings.System.ANDROID_ID);;
			
		String sResult;
		try {
			// Any exception from GT_Http.sendToServer is logged and ends the report; nothing is
			// retried.
			sResult = GT_Http.sendToServer(strUrl);
		} catch (Exception e) {
			Log.i("trace","loading error1!!!");
			return;
		}
		Log.i("trace","Notification = " + sResult);

		// The reply is only logged; an empty or missing reply logs an error and nothing else
		// happens.
		if((sResult == null) || (sResult == "")){
			// 数据接收出错
			Log.i("trace","loading error2!!!");
			return;
		}
		else if(sResult.length() == 0){
			// 获取数据失败
			Log.i("trace","loading error2!!!");
			return;
		}
    }
		
	// 在后台线程向服务器上报通知已处理
	public class markNotiThread extends Thread{
		public void run(){
			markNotification();
		}
	}
	
	private class WebChromeCallback extends WebChromeClient {
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Log.i("newProgress","newProgress = " + newProgress);
			// The bar is made visible on every update and hidden once progress reaches 100.
			pbLoadingBar.setProgress(newProgress);
			pbLoadingBar.setVisibility(View.VISIBLE);
			setProgressBarIndeterminateVisibility(true);
			if(newProgress == 100){
				Log.i("load over!","load over!!!");
				pbLoadingBar.setVisibility(View.GONE);
			}
		}
	}

}
