/*
 * Activity that can attach an AdMob banner: initAdmob creates a banner view, places it at the
 * bottom right of the window, and requests an ad. The listener's callbacks are all empty, so load
 * results are ignored. onDestroy destroys the banner only if initAdmob created one.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdmobActivity extends Activity {
		public AdView adView_admob;//admob
		public String publisherid = "YOUR_ADMOB_PUBLISHER_ID";
		@Override
		protected void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
		}
		public void initAdmob(){ 	
			adView_admob = new AdView(this,AdSize.BANNER, publisherid);
			FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(  
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT );
			params.gravity =  Gravity.BOTTOM |Gravity.RIGHT;
			// addContentView adds the banner alongside the current content instead of replacing
			// it, so the banner overlays whatever layout is already set.
			addContentView(adView_admob, params);
			AdRequest adreq = new AdRequest();
			AdListener adlis = new AdListener(){
				public void onReceiveAd(Ad ad)   
				{   
				}   

				public void onDismissScreen(Ad ad)   
				{   
				}   

				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error)   
				{
				}   

				public void onLeaveApplication(Ad ad)   
				{   
				}   

				public void onPresentScreen(Ad ad)   
				{   
				}   
			}; 
			adView_admob.setAdListener(adlis);
			adView_admob.loadAd(adreq);
		}
		@Override 
		public void onDestroy(){
			// the banner only exists once initAdmob() has run
			if (adView_admob != null)
				adView_admob.destroy();
			super.onDestroy();
		}
}
