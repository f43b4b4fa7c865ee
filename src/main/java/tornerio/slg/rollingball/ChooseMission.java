/*
 * Shows one scrolling list of reusable rows that switches between six modes: the classic levels,
 * the pages of saved maps, the saved maps of one page, the server's pages, the maps on one server
 * page, and search results. The three bottom buttons and each row change meaning with uMode, and
 * each list builder clears the layout, relabels the buttons and adds the rows at fixed 90-pixel
 * steps. Server work starts in startConnectUrl, which opens a loading activity and records in
 * uConnectUrlType which request myhandlerPickUp runs. TimeOutListener raises an error after about
 * 30 seconds unless killTimeOutListerner stops it first. Map previews are fetched by up to five
 * worker threads, each owning a block of ten rows and one bitmap slot, and each hands its images
 * one at a time to a matching handler on the main thread.
 */
package tornerio.slg.rollingball;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class ChooseMission extends AdmobActivity {

	 /**
	  * Set to this activity in onCreate and used for every intent and resource lookup, including
	  * those made from the worker threads.
	  */
	 static Context context;
	 /**
	  * onResume starts the delayed search when it finds this set; this class itself only ever
	  * clears it.
	  */
	 static boolean bSearchBegin=false;
	 /**
	  * 0 makes initSearchResultList search by map id, any other value by keyword; this class only
	  * reads it.
	  */
	 static int uSearchType=0;
	 /**
	  * Request run by the pickup handler and repeated by the retry button: 1 the server's page
	  * list, 2 the maps of one page, 3 one map's data, 4 a search.
	  */
	 static int uConnectUrlType=0;
	 /**
	  * Search text, passed unchanged to initSearchResultList, which encodes it into the query.
	  */
	 static String sSearchContent="";
	    /**
	     * Progress dialog made by onCreateDialog for id 2; the search code and cancelDownloading
	     * dismiss it when the request ends.
	     */
	    ProgressDialog dSearchWaitting;
	    
	    /**
	     * Thread of the delayed search; nulled when it fires and by cancelDownloading.
	     */
	    DelayThread delayer;
	    /**
	     * Preview loaders, one per block of ten rows, with the last covering rows 40 to 69; each
	     * nulls its own field when it ends.
	     */
	    serverListener0 tServerListener0;
	    serverListener1 tServerListener1;
	    serverListener2 tServerListener2;
	    serverListener3 tServerListener3;
	    serverListener4 tServerListener4;
	    serverListener100 tServerListener100;
	    /**
	     * Best time in hundredths of a second, split into minutes, seconds and hundredths below
	     * for display.
	     */
	    int uGameTime;
	    int uTempMin;
	    int uTempSec;
	    int uTempMillSec;
	    
	/**
	 * The three bottom buttons; their labels and what they do depend on uMode.
	 */
	Button[] aConfirmButton=new Button[3];
	/**
	 * Handlers 0 to 4 are paired by number with loaders 0 to 4; handler 100 shows the error dialog
	 * for the timeout thread, and the pickup handler runs the request named by uConnectUrlType.
	 */
	myhandler0 mHandler0;
	myhandler1 mHandler1;
	myhandler2 mHandler2;
	myhandler3 mHandler3;
	myhandler4 mHandler4;
	myhandler100 mHandler100;
	myhandler200 mHandler200;
	myhandlerPickUp mPickUpHander;
    /**
     * Outer scroll view and the absolute layout inside it that holds every row of every mode.
     */
    ScrollView svScroll;
    AbsoluteLayout svScroll1;
    
/**
 * Number of row view sets, the most rows shown on one page, and the number of classic levels.
 */
final int VIRTUAL_LEVEL_NUM=70;

    /**
     * Shown list: 0 classic levels, 1 pages of saved maps, 2 server pages, 3 maps of one server
     * page, 4 saved maps of one page, 5 search results.
     */
    int uMode=0;
    /**
     * Rows in the list on screen; it bounds clearScrollView, checkIsDownLoaded, the loaders' end
     * rows, the name-reset loops and onDestroy.
     */
    int uMaxLevelNum=VIRTUAL_LEVEL_NUM;
    /**
     * Page size and length of every per-row array; it stays equal to VIRTUAL_LEVEL_NUM.
     */
    int uMaxLimitNum=VIRTUAL_LEVEL_NUM;
    /**
     * Total maps on the server, from the first field of the page-list reply; initDownloadList uses
     * it to size the last page.
     */
    int uMaxListNum=0;
    /**
     * Server page count from the second field of that reply, cut to 70 because only 70 rows exist.
     */
    int uTotalPage=0;
    /**
     * Pages of saved maps, counted by initMyLevelGroup.
     */
    int uMyLevelPage=0;
    /** Saved entry shown by row 0 of the open My-levels page. */
    int uMyLevelFirst=0;
    
    /**
     * 1-based server page asked for by a row of the page list and read when request type 2 runs.
     */
    int uCurrentDownloadPageId=0;
    /**
     * Row whose map is being downloaded; getUrlMap marks that row once the data is saved.
     */
    int uCurrentDownloadListId=0;
    /**
     * Map id sent by getUrlMap when request type 3 runs.
     */
    String sCurrentDownloadContentId="";
    
    /**
     * Per-row map id, name and preview path from the server reply, aligned by index with the row
     * views; the lengths are 70 because uMaxLimitNum is declared and set above these initializers,
     * which run in order.
     */
    String[] asMapIndex=new String[uMaxLimitNum];;
    String[] asPicPath=new String[uMaxLimitNum];;
    String[] asUrlName=new String[uMaxLimitNum];;
    
    /**
     * Row views built once in onCreate; every list builder re-adds the same objects to the layout.
     */
    TextView[] atvLevelIndex=new TextView[uMaxLimitNum];
    TextView[] atvLevelName=new TextView[uMaxLimitNum];
    TextView[] atvMissionTime=new TextView[uMaxLimitNum];
    
    Button[] abMissionButton=new Button[uMaxLimitNum];
    ImageView[] ivLevelImage=new ImageView[uMaxLimitNum];
    ImageView[] ivClockImage=new ImageView[uMaxLimitNum];
    
    /**
     * One slot per loader: the loader with the same number fills it and its handler shows it. Slot
     * 0 is also the scratch slot for the bundled images the list builders decode.
     */
    Bitmap[] abitmap=new Bitmap[5];
    BitmapDrawable[] acBitmap=new BitmapDrawable[5];
    
    /**
     * Loop flag of TimeOutListener; clearing it ends that thread at its next pass.
     */
    boolean bTimeOutCheckBegin=false;
    /**
     * Raised by the error paths; onResume shows the error dialog when it finds it set.
     */
    boolean bLinkDataError=false;
    
		 TimeOutListener timeOutListener;
		 /**
		  * Passes of the timeout loop so far, about one per millisecond; reset to 0 when the timer
		  * is stopped.
		  */
		 int uTimeOutStep;
		 
		 /**
		  * Name and id of the map being downloaded, written to the save file by getUrlMap.
		  */
		 String sBeSavedMapName;
		 String sBeSavedMapIndex;
	    
	    /**
	     * Loop flag and pass counter of DelayThread; the thread runs while the flag is set.
	     */
	    boolean bDelayBegin;
	    int uDelayCount;
	    
	    
	    /**
	     * Set when back is pressed on a server page while previews load; the last loader to end
	     * then requests the page list again.
	     */
	    boolean bReadyBackToDownloadGroup=false;
	    
	    /**
	     * Raised while another activity is being opened; every button and row ignores presses
	     * until onResume clears it.
	     */
	    boolean bStartNewActivity=false;
	    
	    /**
	     * Sets the list and loading state, including the loader arrays declared after it: every
	     * loader slot starts ready to fetch and at the first row of its block, 0, 10, 20, 30 and
	     * 40.
	     */
	    public ChooseMission(){
	    	
	    	bReadyBackToDownloadGroup=false;
	    	bStartNewActivity=false;
	    	 bDelayBegin=true;
	    	 uDelayCount=0;
	    	
	    	sBeSavedMapName="";
	    	sBeSavedMapIndex="";
	    	uTimeOutStep=0;
	    	 bHanderPickupOver=true;
	    	
	    	    uMode=0;
	    	     uMaxLevelNum=VIRTUAL_LEVEL_NUM;
	    	 uMaxLimitNum=VIRTUAL_LEVEL_NUM;
	    	    uMaxListNum=0;
	    	    uTotalPage=0;
	    	    uMyLevelPage=0;
	    	    
	    	    uCurrentDownloadPageId=0;
	    	     uCurrentDownloadListId=0;
	    	     sCurrentDownloadContentId="";
	    	    
	    	    asMapIndex=new String[uMaxLimitNum];;
	    	    asPicPath=new String[uMaxLimitNum];;
	    	    asUrlName=new String[uMaxLimitNum];;
	    	    
	    	    atvLevelIndex=new TextView[uMaxLimitNum];
	    	    atvLevelName=new TextView[uMaxLimitNum];
	    	    atvMissionTime=new TextView[uMaxLimitNum];
	    	    
	    	    abMissionButton=new Button[uMaxLimitNum];
	    	    ivLevelImage=new ImageView[uMaxLimitNum];
	    	    ivClockImage=new ImageView[uMaxLimitNum];
	    	    
	    	    abitmap=new Bitmap[5];
	    	    acBitmap=new BitmapDrawable[5];
	    	    
	    	    bTimeOutCheckBegin=false;
	    	    bLinkDataError=false;
	    		
	    		 abLoadPic=new boolean[5];
	    		
			     // True lets a loader fetch its next image; the loader clears it when it posts an
			     // image and the handler sets it again after showing it.
			     abHanderAccpeted=new boolean[5];
		    	 abHanderAccpeted[0]=true;
		    	 abHanderAccpeted[1]=true;
		    	 abHanderAccpeted[2]=true;
		    	 abHanderAccpeted[3]=true;
		    	 abHanderAccpeted[4]=true;
		    	 
		    	 auCurrentLevelMapId=new int[5];
			     auCurrentLevelMapId[0]=0;
			     auCurrentLevelMapId[1]=10;
			     auCurrentLevelMapId[2]=20;
			     auCurrentLevelMapId[3]=30;
			     auCurrentLevelMapId[4]=40;
			     
			     // Exclusive end row of each loader's block, set when the loader starts and by
			     // cancelDownloading.
			     auMaxConnectIndex=new int[5];
			     
	    }
	    
  /**
   * True while the loader with that number runs; its handler also ignores messages while it is
   * false.
   */
  boolean[] abLoadPic;
	     boolean[] abHanderAccpeted;	
	     int[] auCurrentLevelMapId;
	     int[] auMaxConnectIndex;
	     
  /**
   * False while the pickup handler is running a request, true otherwise.
   */
  boolean bHanderPickupOver;  
	
	 
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      // Clears flags a previous use of the screen may have left, since bSearchBegin is static and
      // outlives the activity.
      context=this;
      
      bSearchBegin=false;
      bLinkDataError=false;
      
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                     WindowManager.LayoutParams.FLAG_FULLSCREEN); 
      setContentView(R.layout.choosemission);
      setVolumeControlStream(AudioManager.STREAM_MUSIC);
      
      aConfirmButton[0]=(Button)findViewById(R.id.mission0);
      aConfirmButton[1]=(Button)findViewById(R.id.mission1);
      aConfirmButton[2]=(Button)findViewById(R.id.mission2);

      // The handlers are made here, on the main thread, so their messages are handled on it and
      // may touch the views.
      mHandler0=new myhandler0();
      mHandler1=new myhandler1();
      mHandler2=new myhandler2();
      mHandler3=new myhandler3();
      mHandler4=new myhandler4();
      mHandler100=new myhandler100();
      mHandler200=new myhandler200();
      mPickUpHander=new myhandlerPickUp();
      
      svScroll=(ScrollView)findViewById(R.id.scrollview);
      svScroll1=(AbsoluteLayout)findViewById(R.id.scrollview1);
      
      // Left button: from modes 0 and 1 it returns to the main menu; otherwise it steps back, from
      // server pages to the classic list, from a server page to the page list, and from saved maps
      // or search results to the saved pages.
      aConfirmButton[0].setOnClickListener(new Button.OnClickListener()
      {
          public void onClick(View v)
          {
        	  if(!bStartNewActivity){
        		  
        	  
          switch(uMode){
          case 0:
          finish();
          startActivity(new Intent(context, GameMenu.class));
          break;

          case 1:
          finish();
          startActivity(new Intent(context, GameMenu.class));
          break;
          
          case 2:
        	  cancelDownloading();
        	  initClassiscLevelList();
          break;
          
          case 3:
        	  // When no loader runs the page list is requested at once; otherwise loading is
        	  // cancelled and the last loader to stop requests it, because
        	  // bReadyBackToDownloadGroup is set.
        	  if(!abLoadPic[0]&&!abLoadPic[1]&&
        			  !abLoadPic[2]&&!abLoadPic[3]&&
        			  !abLoadPic[4]){
        	  startConnectUrl(1);
        	  }else{
        		  cancelDownloading();
            	  bReadyBackToDownloadGroup=true;
        	  }
      break;
          
          case 4:
        	  
        	  // Row names are reset to the default label before the saved pages are drawn, since
        	  // the rows are reused.
        	  for(int i=0;i<uMaxLevelNum;i++){
    	    	atvLevelName[i].setText(getString(R.string.levelname));

    	        }
        	  
        	  initMyLevelGroup();
          break;
          
          case 5:
        	  cancelDownloading();
        	  for(int i=0;i<uMaxLevelNum;i++){
      	    	atvLevelName[i].setText(getString(R.string.levelname));

      	        }
          	  initMyLevelGroup();
            break;
          }
        	  }
        	  
          }
      });

      
      // Middle button: in the classic and saved lists it switches between those two; in the server
      // modes it cancels loading and opens the search activity under request code 1.
      aConfirmButton[1].setOnClickListener(new Button.OnClickListener()
      {
          public void onClick(View v)
          {
        	  if(!bStartNewActivity){
        	  
          switch(uMode){
          case 0:
             initMyLevelGroup();
      break;
          
          case 1:
           initClassiscLevelList();
        break;
      
          case 2:
        	  cancelDownloading();
        	  bStartNewActivity=true;
        	  bReadyBackToDownloadGroup=false;
              startActivityForResult(new Intent(context, SearchDialog.class),1);

          break;
          
          case 3:
        	  
        	  cancelDownloading();
        	  bStartNewActivity=true;
        	  bReadyBackToDownloadGroup=false;
              startActivityForResult(new Intent(context, SearchDialog.class),1);

          break;
          
          case 4:
        	  
              initClassiscLevelList();
              
          break;
          
          case 5:
        	  cancelDownloading();
        	  bStartNewActivity=true;
        	  bReadyBackToDownloadGroup=false;
              startActivityForResult(new Intent(context, SearchDialog.class),1);

            break;
          }
        	  }
        	  
          }
      });
      
      
      // Right button: from the classic list, the saved pages or a saved page it requests the
      // server's page list; from the server pages or a server page it shows the saved pages; from
      // search results it cancels and requests the page list again.
      aConfirmButton[2].setOnClickListener(new Button.OnClickListener()
      {
          public void onClick(View v)
          {
        	  if(!bStartNewActivity){
        	  
          switch(uMode){
          case 0:
        	  startConnectUrl(1);
          break;
          
          case 1:
        	  startConnectUrl(1);
        	  
        	  
          break;
          
          case 2:
        	  cancelDownloading();
        	  initMyLevelGroup();
          break;
          
          case 3:
        	  cancelDownloading();
        	  bReadyBackToDownloadGroup=false;
        	  initMyLevelGroup();
          break;
          
          case 4:
        	  startConnectUrl(1);
        	  
          break;
          

          case 5:
        	  cancelDownloading();
        	  startConnectUrl(1);
            break;
          }
        	  }
      }
      });
      
      
      

      
      int i;
      
      
      // The click sound plays on press; returning false leaves the press to the button, so its
      // click listener still runs.
      for(i=0;i<3;i++){
    		 aConfirmButton[i].setOnTouchListener(new Button.OnTouchListener()
    	      {
    		         public boolean onTouch(View v, MotionEvent e)
    		         {
    		        	 if(!bStartNewActivity&&e.getAction()==MotionEvent.ACTION_DOWN){
    		        	 GameMenu.sfSfxManager.play(0, 0);
    		        	 }
    		        	 
    		        	return false;
    		         }
    	      });
      }
      
      // Builds the 70 row view sets used by every mode; j fixes the row number seen by that row's
      // listeners.
      for(i=0;i<uMaxLimitNum;i++){
    	     atvLevelIndex[i]=new TextView(this);
    	     atvLevelName[i]=new TextView(this);
    	     atvMissionTime[i]=new TextView(this);
    	     abMissionButton[i]=new Button(this);
    	     ivLevelImage[i]=new ImageView(this);
    	     ivClockImage[i]=new ImageView(this);
    	     
    	     
    	     atvLevelName[i].setTextColor(Color.WHITE);
    	     atvLevelIndex[i].setTextColor(Color.WHITE);
    	     abMissionButton[i].setBackgroundResource(R.drawable.choosemission_button);
      
         ivClockImage[i].setBackgroundResource(R.drawable.lock);
      
      final int j=i;
         abMissionButton[j].setOnClickListener(new Button.OnClickListener()
           {
              public void onClick(View v)
              {
            	  if(!bStartNewActivity){

                  
                  // A row's action follows the mode: play a classic or saved level, open a page of
                  // saved maps or of the server, or download one map.
                  switch(uMode){
                  case 0:
                  // Plays only when the lock image is hidden, which initClassiscLevelList does for
                  // levels up to the saved completedLevel value: with 3, rows 0 to 2 play and row
                  // 3 does not.
                  if(ivClockImage[j].getVisibility()==View.GONE){
                  
                  // Row j starts bundled level j+1, so row 0 is level 1.
                  GameMenu.gameData.uConnectServerType=0;
                  GameMenu.gameData.bDownloadGame=false;
                  GameMenu.gameData.uCurrentChooseLevel=j+1;
                  finish();
                  startActivity(new Intent(context, LanraVia_2.class));
                  LanraVia_2.bExit=false;
                  }
                  break;
                  
                  case 1:
                	  cancelDownloading();
                	  initMyLevelList(j+1);
                  break;
                  
                  case 2:
                	  
                	  // The timer starts before the loading activity so the page request is
                	  // covered, then page j+1 is requested as type 2.
                	  for(int i=0;i<uMaxLevelNum;i++){
             	    	atvLevelName[i].setText(getString(R.string.levelname));

             	        }
                	  clearScrollView();
                	     timeOutListener =new TimeOutListener();
             		    timeOutListener.start();     
						 uCurrentDownloadPageId=j+1;
						 startConnectUrl(2);

                  break;
                  
                  
                  case 3:
                	  // Skipped when the label already reads downloaded, as set by
                	  // checkIsDownLoaded or getUrlMap; the id and name are kept for getUrlMap,
                	  // which saves them under the next free number.
                	  if(!atvMissionTime[j].getText().equals(getString(R.string.downloaded))){
                		  
                		  sBeSavedMapName=asUrlName[j];
                		  sBeSavedMapIndex=asMapIndex[j];
                		  
               		     uCurrentDownloadListId=j;
                		 sCurrentDownloadContentId=asMapIndex[j];
                		 startConnectUrl(3);
                	  }
                	  
                  break;
                 
                  case 4:
                	  
                	  GameMenu.gameData.uConnectServerType=0;
                	  GameMenu.gameData.bDownloadGame=true;
                	  // Here the stored level is the 0-based saved entry that the row shows, unlike
                	  // the 1-based number in mode 0.
                	  GameMenu.gameData.uCurrentChooseLevel=uMyLevelFirst+j;
                	  
      	              Log.i("trace","uCurrentChooseLevel = "+ GameMenu.gameData.uCurrentChooseLevel);
                	  
                	  finish();
                      startActivity(new Intent(context, LanraVia_2.class));
                      LanraVia_2.bExit=false;
                  
                  
              break;
              

              case 5:
            	  // Same download step as mode 3, for a row of the search results.
            	  if(!atvMissionTime[j].getText().equals(getString(R.string.downloaded))){
            		    
            		    sBeSavedMapName=asUrlName[j];
            		    sBeSavedMapIndex=asMapIndex[j];
            		  
           		       uCurrentDownloadListId=j;
            		   sCurrentDownloadContentId=asMapIndex[j];
            		  startConnectUrl(3);
            	  }
                  
                	
                  
                break;
                  }
              }
              }
           });
         
         abMissionButton[j].setOnTouchListener(new Button.OnTouchListener()
         {
                public boolean onTouch(View v, MotionEvent e)
                {
                   	 if(!bStartNewActivity&&e.getAction()==MotionEvent.ACTION_DOWN){
	        	 GameMenu.sfSfxManager.play(0, 0);
                   	 }
                   	
                   return false;
                }
         });
          }
      
      
      // The game data decides whether the screen opens on the saved pages or on the classic list.
      if(GameMenu.gameData.bViewDownloadGame){
    	  initMyLevelGroup();
       }else{
      initClassiscLevelList();
       }
      
      initAdmob();
      
  }

  

/**
 * Empties the list: drops the preview images of the current rows, then detaches every view so the
 * builders can add the same views again, since addView refuses a view that still has a parent.
 */
public void clearScrollView(){
  int j;

for(j=0;j<uMaxLevelNum;j++){
  ivLevelImage[j].setImageDrawable(null);
}


svScroll1.removeAllViews();

svScroll1.postInvalidate();
svScroll.postInvalidate();

System.gc();
System.gc();
}

/**
 * Mode 0: shows the 70 classic levels with their best times and previews and hides the lock of
 * completed levels; no network is used.
 */
public void initClassiscLevelList(){
	
      uMode=0;
      bSearchBegin=false;
      bLinkDataError=false;
      
      clearScrollView();
      aConfirmButton[0].setText(getString(R.string.mainmenu));
      aConfirmButton[1].setText(getString(R.string.mylevel));
      aConfirmButton[2].setText(getString(R.string.downloadmore));
      
      aConfirmButton[2].setBackgroundResource(R.drawable.download_button);
      
      
      
      for(int i=0;i<VIRTUAL_LEVEL_NUM;i++){
    	     int uLevel=i+1;
    	     
    	     atvLevelName[i].setText(getString(R.string.level)+uLevel);
    	     
    	     atvMissionTime[i].setTextColor(Color.WHITE);
    	                	  uGameTime=LogoMovie.mySaveFile.getData("leveltime"+(uLevel),0);
                	  
                	  // Times are stored in hundredths of a second: 12345 gives 12345 / 6000 = 2
                	  // minutes, 123 % 60 = 3 seconds and 45, shown as 02 : 03 : 45 after the
                	  // best-time label.
                	  uTempMin=uGameTime/6000;
                	  uTempSec=(uGameTime/100)%60;
                	  uTempMillSec=uGameTime%100;
                	  String sTimeContent;
                	
                	  if(uTempMin<10){
                		  sTimeContent=getString(R.string.best)+"0"+uTempMin+" : ";
                	  }else{
                		  sTimeContent=getString(R.string.best)+uTempMin+" : ";
                	  }
                	  
                	  if(uTempSec<10){
                		  sTimeContent+="0"+uTempSec+" : ";
                	  }else{
                		  sTimeContent+=uTempSec+" : ";
                	  }
                	  
                	  if(uTempMillSec<10){
                		  sTimeContent+="0"+uTempMillSec;
                	  }else{
                		  sTimeContent+=uTempMillSec;
                	  }
                	  
                	  atvMissionTime[i].setText(sTimeContent);
          
           // the level preview drawables have consecutive resource ids
           abitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.level0001 + i);
           acBitmap[0] = new BitmapDrawable(abitmap[0]);
           
    	     ivLevelImage[i].setImageDrawable(acBitmap[0]);
    	     
    	     // Locks are only hidden here, never shown again, so a level unlocked once stays
    	     // playable in this list.
    	     if(uLevel<=LogoMovie.mySaveFile.getData("completedLevel",0)){
    	     ivClockImage[i].setVisibility(View.GONE);
    	     }
    	     
    	     // Rows are 90 pixels apart: row 2's button starts at 2*90+13 = 193 and its preview at
    	     // 2*90+24 = 204.
    	     svScroll1.addView(abMissionButton[i],new AbsoluteLayout .LayoutParams(274, 88, 21, i*90+13));
         svScroll1.addView(ivLevelImage[i],new AbsoluteLayout .LayoutParams(96, 64, 31, i*90+24));
         svScroll1.addView(ivClockImage[i],new AbsoluteLayout .LayoutParams(31, 42, 62, i*90+36));
         svScroll1.addView(atvLevelName[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+49));
         svScroll1.addView(atvMissionTime[i],new AbsoluteLayout.LayoutParams(150, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+71));

          atvLevelName[i].postInvalidate();
          ivLevelImage[i].postInvalidate();
          ivClockImage[i].postInvalidate();
          atvMissionTime[i].postInvalidate();
      }
      
      svScroll1.postInvalidate();
      svScroll.postInvalidate();
}



/**
 * Mode 2: asks the server for its map and page counts and shows one row per page. The reply is
 * fields split by '$'; a failed request, an empty reply, a parse error or a map count of -1 shows
 * the error dialog and cancels loading.
 */
public void initDownloadGroup(){
	
	uMode=2;
	bReadyBackToDownloadGroup=false;
	 bSearchBegin=false;
	 bLinkDataError=false;
    
     // The timer runs until the rows are shown or an error path stops it.
     timeOutListener =new TimeOutListener();
    timeOutListener.start();
	
      clearScrollView();
      aConfirmButton[0].setText(getString(R.string.classiclevel));
      aConfirmButton[1].setText(getString(R.string.searchlevel));
      aConfirmButton[2].setText(getString(R.string.mylevel));
      
      aConfirmButton[2].setBackgroundResource(R.drawable.my_button);

      String sResult;
      try{
    	      sResult=sendToServer("http://levels.example/gmap.aspx?act=rec&game=2");
      }catch (Exception e) {
    	   Log.i("trace","loading error1!!!");

    	    killTimeOutListerner();
    	    bLinkDataError=true;
    	    showDialog(0);
    	         cancelDownloading();
    	   return;
    	    }
      
      Log.i("sResult","sResult = "+sResult);
      
      if(sResult!=null&&sResult!=""&&sResult.length()!=0){

    	        try{
    	      StringTokenizer st = new StringTokenizer(sResult, "$");
    	      
    	      // A non-numeric or missing field throws here, which lands in the error path below.
    	      uMaxListNum=Integer.parseInt(st.nextToken());
    	      uTotalPage=Integer.parseInt(st.nextToken());
    	      // Only 70 page rows exist, so a count of 90 pages shows as 70.
    	      if(uTotalPage>uMaxLimitNum){
    	    	  uTotalPage=uMaxLimitNum;
    	      }

    	      Log.i("trace","uMaxListNum = "+uMaxListNum);

    	      if(uMaxListNum!=-1){
    	    	  
     for(int i=0;i<uTotalPage;i++){
    	 
    	 int j=i+1;
    	 
    	 atvLevelIndex[i].setText(getString(R.string.selflevel));
    	 atvLevelName[i].setText(getString(R.string.di)+j+getString(R.string.zu));
    	 
    	 abitmap[0]=BitmapFactory.decodeResource(context.getResources(), R.drawable.pagebox);
    	 acBitmap[0]=new BitmapDrawable(abitmap[0]);
	     ivLevelImage[i].setImageDrawable(acBitmap[0]);
 	     
 	     svScroll1.addView(abMissionButton[i],new AbsoluteLayout .LayoutParams(274, 88, 21, i*90+13));
         svScroll1.addView(ivLevelImage[i],new AbsoluteLayout .LayoutParams(96, 64, 31, i*90+24));
         svScroll1.addView(atvLevelIndex[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+24));
         svScroll1.addView(atvLevelName[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+49));
    	     
          atvLevelName[i].postInvalidate();
          ivLevelImage[i].postInvalidate();
          
          svScroll1.postInvalidate();
          svScroll.postInvalidate();
	          
      }
      
      svScroll1.postInvalidate();
      svScroll.postInvalidate();
       // The rows are on screen, so the timer and the loading activity are closed.
       killTimeOutListerner();
    	      }else{
    	    	  Log.i("trace","loading error3!!!");

        	   killTimeOutListerner();
        	   bLinkDataError=true;
        	   showDialog(0);
             cancelDownloading();
    	      }
    	        }catch(Exception e){
    	        	 Log.i("trace","loading error4!!!");
    	        	 
    	        	 killTimeOutListerner();
    	        	 bLinkDataError=true;
    	        	 showDialog(0);
                    cancelDownloading();
    	        	 
    	        }
       }else{
    	   
    	   Log.i("trace","loading error2!!!");
    	   
    	   killTimeOutListerner();
    	                   bLinkDataError=true;
        	   showDialog(0);
     cancelDownloading();
         return;     
       }
}

/**
 * Mode 3: fetches the maps of server page uPage, shows one row per map, starts the preview loaders
 * and marks maps already saved. Failure paths match initDownloadGroup.
 */
public void initDownloadList(int uPage){

	uMode=3;
	
	bReadyBackToDownloadGroup=false;
	
	 bSearchBegin=false;
	 
	 bLinkDataError=false;
	  
  timeOutListener =new TimeOutListener();
  timeOutListener.start();
	 
	    clearScrollView();
	    aConfirmButton[0].setText(getString(R.string.back));
	    aConfirmButton[1].setText(getString(R.string.searchlevel));
	    aConfirmButton[2].setText(getString(R.string.mylevel));
	    
	    aConfirmButton[2].setBackgroundResource(R.drawable.my_button);
	    
	    String sUrl="http://levels.example/gmap.aspx?act=li&p="+uPage;
	    String sResult;
	    try{
  	      sResult=sendToServer(sUrl);
    }catch (Exception e) {
  	     Log.i("trace","loading error1!!!");

  	    killTimeOutListerner();
  	                   bLinkDataError=true;
      	   showDialog(0);
        cancelDownloading();
  	   return;
  	    }
	    
	    Log.i("sResult","sResult = "+sResult);
	    
	    if(sResult!=null&&sResult!=""&&sResult.length()!=0){
	    	
	        try{
	      StringTokenizer st = new StringTokenizer(sResult, "$");
	      
	      // Rows on this page are a full 70 before the last page, else the remainder: with 150
	      // maps and 3 pages, page 3 gets 150 - 2*70 = 10. The result is clamped to 0 to 70.
	      if(uPage<uTotalPage){
	    	  uMaxLevelNum=uMaxLimitNum;
	      }else{
              uMaxLevelNum=uMaxListNum-(uPage-1)*uMaxLimitNum;
	      }
	      if(uMaxLevelNum>uMaxLimitNum){
	    	  uMaxLevelNum=uMaxLimitNum;
	      }else if(uMaxLevelNum<0){
	    	  uMaxLevelNum=0;
	      }
          Log.i("trace","uMaxLevelNum = "+uMaxLevelNum);
	      
for(int i=0;i<uMaxLevelNum;i++){
	    	     
	       // Each map takes three fields, id, name and preview path; a short reply throws from
	       // nextToken and lands in the error path.
	       asMapIndex[i]=st.nextToken();
	       asUrlName[i]=st.nextToken();
	       asPicPath[i]=st.nextToken();
    	 
     Log.i("trace","name = "+asUrlName[i]);

     atvLevelIndex[i].setText(getString(R.string.levelid)+asMapIndex[i]);
     atvLevelName[i].setText(asUrlName[i]);
     
     atvMissionTime[i].setTextColor(Color.RED);

    // The status label stays hidden until checkIsDownLoaded has chosen between click-to-download
    // and downloaded.
    atvMissionTime[i].setText(getString(R.string.clickdownload));
    atvMissionTime[i].setVisibility(View.GONE);
	   
	     svScroll1.addView(abMissionButton[i],new AbsoluteLayout .LayoutParams(274, 88, 21, i*90+13));
         svScroll1.addView(ivLevelImage[i],new AbsoluteLayout .LayoutParams(96, 64, 31, i*90+24));
         svScroll1.addView(atvLevelIndex[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+24));
         svScroll1.addView(atvLevelName[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+49));
         svScroll1.addView(atvMissionTime[i],new AbsoluteLayout.LayoutParams(150, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+71));
    	   
         atvMissionTime[i].postInvalidate();
          atvLevelName[i].postInvalidate();
          ivLevelImage[i].postInvalidate();
          
          svScroll1.postInvalidate();
          svScroll.postInvalidate();
	          
   }

        svScroll1.postInvalidate();
        svScroll.postInvalidate();
        
// Loader k starts only when the page has more than 10k rows, and it fetches rows 10k up to the
// next ten or the row count. With 25 rows loaders 0, 1 and 2 run, covering rows 0-9, 10-19 and
// 20-24.
to_be_stop:{
         
         Log.i("trace","tServerListener0 new start!!");
	     // Each flag is raised and each start row set before its thread starts, because the
	     // loader's outer loop ends as soon as it reads its flag false.
	     abLoadPic[0]=true;
	       auCurrentLevelMapId[0]=0;
	       
	       tServerListener0=new serverListener0();
	       tServerListener0.start();
	       
	       if(uMaxLevelNum>10){
		       abLoadPic[1]=true;
			   auCurrentLevelMapId[1]=10;
			   
			   tServerListener1=new serverListener1();
			   tServerListener1.start();
			   }
			   
	       if(uMaxLevelNum>20){
			       abLoadPic[2]=true;
				   auCurrentLevelMapId[2]=20;
				   
				   tServerListener2=new serverListener2();
				   tServerListener2.start();
				   }
			   
	       
	       if(uMaxLevelNum>30){
			       abLoadPic[3]=true;
				   auCurrentLevelMapId[3]=30;
				   
				   tServerListener3=new serverListener3();
				   tServerListener3.start();
				   }
			   
	       if(uMaxLevelNum>40){
			       abLoadPic[4]=true;
				   auCurrentLevelMapId[4]=40;
				   
				   tServerListener4=new serverListener4();
				   tServerListener4.start();
				   }
         
       
       }
	    }catch(Exception e){
	    	 Log.i("trace","loading error4!!!");
	    	 
	    	 killTimeOutListerner();
	    	 bLinkDataError=true;
	    	 showDialog(0);
                  cancelDownloading();
	    	 return;
	    }
        
        // With rows set up the timer is stopped, so the previews load with no timeout; the last
        // loader to end calls killTimeOutListerner again.
        checkIsDownLoaded();
        killTimeOutListerner();
	    	
	    }else{
	    	 Log.i("trace","loading error2!!!");
	    	   
	    	   killTimeOutListerner();
	    	   bLinkDataError=true;
	    	            showDialog(0);
	    	          cancelDownloading();
	    	   return;
	    }
}

/**
 * Mode 1: shows one row per page of saved maps, with no network use.
 */
public void initMyLevelGroup(){
	
	uMode=1;
	
	bSearchBegin=false;
	bLinkDataError=false;
      clearScrollView();
      
     
      aConfirmButton[0].setText(getString(R.string.mainmenu));
      aConfirmButton[1].setText(getString(R.string.classiclevel));
      aConfirmButton[2].setText(getString(R.string.downloadmore));
      
      aConfirmButton[2].setBackgroundResource(R.drawable.download_button);
      
      // Pages are the saved count over 70, rounded up: 100 saved maps give 1 page plus 1 for the
      // remaining 30, so 2; no saved maps give no rows.
      uMyLevelPage=LogoMovie.mySaveFile.getData("downloadlevelnum",0)/uMaxLimitNum;
      if(LogoMovie.mySaveFile.getData("downloadlevelnum",0)%uMaxLimitNum>0){
      uMyLevelPage++;
      }
for(int i=0;i<uMyLevelPage;i++){
   	 
    	 int j=i+1;
    	 
    	 atvLevelIndex[i].setText(getString(R.string.mylevel));
    	 atvLevelName[i].setText(getString(R.string.di)+j+getString(R.string.zu));
    	 
    	 abitmap[0]=BitmapFactory.decodeResource(context.getResources(), R.drawable.pagebox_in);
    	 acBitmap[0]=new BitmapDrawable(abitmap[0]);
	     ivLevelImage[i].setImageDrawable(acBitmap[0]);
   	     
   	     svScroll1.addView(abMissionButton[i],new AbsoluteLayout .LayoutParams(274, 88, 21, i*90+13));
           svScroll1.addView(ivLevelImage[i],new AbsoluteLayout .LayoutParams(96, 64, 31, i*90+24));
           svScroll1.addView(atvLevelIndex[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+24));
           svScroll1.addView(atvLevelName[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+49));
      	     
            atvLevelName[i].postInvalidate();
            ivLevelImage[i].postInvalidate();
            
            svScroll1.postInvalidate();
            svScroll.postInvalidate();
   }

          svScroll1.postInvalidate();
          svScroll.postInvalidate();

}
   
/**
 * Mode 4: lists the saved maps of page uPage with their ids, names and best times, read from the
 * numbered save keys that getUrlMap writes.
 */
public void initMyLevelList(int uPage){

	uMode=4;
	
	 bSearchBegin=false;
	 bLinkDataError=false;
	 
	clearScrollView();
	    aConfirmButton[0].setText(getString(R.string.back));
	    aConfirmButton[1].setText(getString(R.string.classiclevel));
	    aConfirmButton[2].setText(getString(R.string.downloadmore));
	    
	    aConfirmButton[2].setBackgroundResource(R.drawable.download_button);
	    
	    clearScrollView();
  	      
  	       // Every page shows at most 70 maps. A later page shows what remains after the earlier
  	       // pages, so 100 saved maps give 30 rows on page 2, read from saved entries 70 to 99.
  	       uMaxLevelNum=LogoMovie.mySaveFile.getData("downloadlevelnum",0);
  	                 if(uPage>1){
  	                	  uMaxLevelNum-=(uPage-1)*uMaxLimitNum;
  	                 }
  	                	if(uMaxLevelNum>uMaxLimitNum){
  	                		uMaxLevelNum=uMaxLimitNum;
  	                	}
  	                 
  	                 Log.i("trace","my level "+uPage+"   "+uMaxLevelNum);
  	                 
  	                
  	                uMyLevelFirst=(uPage-1)*uMaxLimitNum;
for(int i=0;i<uMaxLevelNum;i++){
	    	     
	    	   int j=uMyLevelFirst+i;
	 
           atvLevelIndex[i].setText(getString(R.string.levelid)+LogoMovie.mySaveFile.getData("downloadlevelindex"+j,""));
           atvLevelName[i].setText(LogoMovie.mySaveFile.getData("downloadlevelname"+j,""));
           
	                	  uGameTime=LogoMovie.mySaveFile.getData("downloadleveltime"+j,0);
             	  
             	  // Same split as the classic list: 6100 hundredths show as 01 : 01 : 00.
             	  uTempMin=uGameTime/6000;
             	  uTempSec=(uGameTime/100)%60;
             	  uTempMillSec=uGameTime%100;
             	  String sTimeContent;
             	
             	  if(uTempMin<10){
             		  sTimeContent=getString(R.string.best)+"0"+uTempMin+" : ";
             	  }else{
             		  sTimeContent=getString(R.string.best)+uTempMin+" : ";
             	  }
             	  
             	  if(uTempSec<10){
             		  sTimeContent+="0"+uTempSec+" : ";
             	  }else{
             		  sTimeContent+=uTempSec+" : ";
             	  }
             	  
             	  if(uTempMillSec<10){
             		  sTimeContent+="0"+uTempMillSec;
             	  }else{
             		  sTimeContent+=uTempMillSec;
             	  }
             	  
             	  atvMissionTime[i].setText(sTimeContent);
          
           atvMissionTime[i].setTextColor(Color.WHITE);
        		   
		   // Rows are reused from other modes, so the button background, preview and lock image
		   // are set again for each row here.
		   abMissionButton[i].setBackgroundResource(R.drawable.choosemission_button);
  	 
  	 abitmap[0]=BitmapFactory.decodeResource(context.getResources(), R.drawable.selfmap);
	 acBitmap[0]=new BitmapDrawable(abitmap[0]);
     ivLevelImage[i].setImageDrawable(acBitmap[0]);
     
     ivClockImage[i].setBackgroundResource(R.drawable.lock);
     
  	 svScroll1.addView(abMissionButton[i],new AbsoluteLayout .LayoutParams(274, 88, 21, i*90+13));
     svScroll1.addView(ivLevelImage[i],new AbsoluteLayout .LayoutParams(96, 64, 31, i*90+24));
     svScroll1.addView(ivClockImage[i],new AbsoluteLayout .LayoutParams(31, 42, 62, i*90+36));
     svScroll1.addView(atvLevelIndex[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+24));
     svScroll1.addView(atvLevelName[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+49));
     svScroll1.addView(atvMissionTime[i],new AbsoluteLayout.LayoutParams(150, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+71));
	   
     atvLevelName[i].postInvalidate();
      ivLevelImage[i].postInvalidate();
      ivClockImage[i].postInvalidate();
      atvMissionTime[i].postInvalidate();
	        
   }

        svScroll1.postInvalidate();
        svScroll.postInvalidate();

}

/**
 * Mode 5: sends the search and lists the found maps as initDownloadList does, then starts the
 * preview loaders and marks saved maps. A reply of 0 means nothing was found and shows dialog 1.
 */
public void initSearchResultList(String sValue,int uType){
	
	uMode=5;
	
	  clearScrollView();
  	    
  	      String URL;
  	      
  	      timeOutListener =new TimeOutListener();
  		  timeOutListener.start();
  		  
  		aConfirmButton[0].setText(getString(R.string.mylevel));
  	    aConfirmButton[1].setText(getString(R.string.searchlevel));
  	    aConfirmButton[2].setText(getString(R.string.downloadmore));
  	    
  	    aConfirmButton[2].setBackgroundResource(R.drawable.download_button);
  		  
  	      // Type 0 searches by map id, any other by keyword; Uri.encode escapes the text for the
  	      // query string.
  	      if(uType==0){
  	      URL="http://levels.example/gmap.aspx?act=find&id="+Uri.encode(sValue);
	      Log.i("trace","URL = "+URL);
  	      }else{
  	    	  URL="http://levels.example/gmap.aspx?act=find&key="+Uri.encode(sValue);
  	      }
  	                 
	    String sResult;
	    try{
  	      sResult=sendToServer(URL);
    }catch (Exception e) {
  	     Log.i("trace","loading error1!!!");

  	    killTimeOutListerner();
  	                   bLinkDataError=true;
      	   showDialog(0);
      	 cancelDownloading();
  	   return;
  	    }
	    
	    Log.i("sResult","sResult = "+sResult);
	    
	    if(sResult!=null&&sResult!=""&&sResult.length()!=0){
	    	
	        if(sResult.equals("0")){
                // The progress dialog from onResume's search path is closed before the no-result
                // dialog is shown.
                dSearchWaitting.dismiss();
	        	
	        	showDialog(1);
	        	killTimeOutListerner();
	      }else{	    	

	        try{
	      StringTokenizer st = new StringTokenizer(sResult, "$");
	      
	      // The first field is the hit count, capped at 70 rows; the second is skipped, then three
	      // fields per map follow.
	      uMaxLevelNum=Integer.parseInt(st.nextToken());
	      
	      if(uMaxLevelNum>VIRTUAL_LEVEL_NUM){
	    	  uMaxLevelNum=VIRTUAL_LEVEL_NUM;
	      }
	      
	      st.nextToken();
	      
for(int i=0;i<uMaxLevelNum;i++){
	    	     
	       asMapIndex[i]=st.nextToken();
	       asUrlName[i]=st.nextToken();
	       asPicPath[i]=st.nextToken();
    	 
     Log.i("trace","name = "+asUrlName[i]);

     atvLevelIndex[i].setText(getString(R.string.levelid)+asMapIndex[i]);
     atvLevelName[i].setText(asUrlName[i]);
     atvMissionTime[i].setTextColor(Color.RED);
     atvMissionTime[i].setText(getString(R.string.clickdownload));
    atvMissionTime[i].setVisibility(View.GONE);
	   
	     svScroll1.addView(abMissionButton[i],new AbsoluteLayout .LayoutParams(274, 88, 21, i*90+13));
         svScroll1.addView(ivLevelImage[i],new AbsoluteLayout .LayoutParams(96, 64, 31, i*90+24));
         svScroll1.addView(atvLevelIndex[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+24));
         svScroll1.addView(atvLevelName[i],new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+49));
         svScroll1.addView(atvMissionTime[i],new AbsoluteLayout.LayoutParams(150, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 143, i*90+71));

         atvMissionTime[i].postInvalidate();
          atvLevelName[i].postInvalidate();
          ivLevelImage[i].postInvalidate();
          
          svScroll1.postInvalidate();
          svScroll.postInvalidate();
	          
   }

        svScroll1.postInvalidate();
        svScroll.postInvalidate();
        
// The start rows are not set here: each loader begins from the row left by cancelDownloading or by
// its own last end, 0, 10, 20, 30 or 40.
to_be_stop:{
         
         Log.i("trace","tServerListener0 new start!!");
	     abLoadPic[0]=true;
	       
	       tServerListener0=new serverListener0();
	       tServerListener0.start();
	       
	       if(uMaxLevelNum>10){
		       abLoadPic[1]=true;
			   
			   tServerListener1=new serverListener1();
			   tServerListener1.start();
			   }
			   
	       if(uMaxLevelNum>20){
			       abLoadPic[2]=true;
				   
				   tServerListener2=new serverListener2();
				   tServerListener2.start();
				   }
			   
	       
	       if(uMaxLevelNum>30){
			       abLoadPic[3]=true;
				   
				   tServerListener3=new serverListener3();
				   tServerListener3.start();
				   }
			   
	       if(uMaxLevelNum>40){
			       abLoadPic[4]=true;
				   
				   tServerListener4=new serverListener4();
				   tServerListener4.start();
				   }
         
       
       }
       	}catch (Exception e) {
	    	               Log.i("trace","loading error4!!!");

	        killTimeOutListerner();
	    	     bLinkDataError=true;
	    	     showDialog(0);
	      cancelDownloading();
	    	 return;
	    }
        
             checkIsDownLoaded();
             
             // Stops the timer by clearing its loop flag without finishActivity, since the search
             // runs under the progress dialog, which is dismissed next.
             uTimeOutStep=0;
             bTimeOutCheckBegin=false;
             timeOutListener=null;
   
             dSearchWaitting.dismiss();
	      }
	    }else{
	    	 Log.i("trace","loading error2!!!");

		     killTimeOutListerner();
		   bLinkDataError=true;
		   showDialog(0);
		 cancelDownloading();
	    	   return;
	    }

}

/**
 * Downloads the data of map sIndex, appends it to the save file as the next saved map and marks
 * its row downloaded. Failures show the error dialog and cancel loading.
 */
public void getUrlMap(String sIndex){
	  
  timeOutListener =new TimeOutListener();
  timeOutListener.start();
  
	  String sUrl="http://levels.example/gmap.aspx?act=dat&mapid="+sIndex;
	    
		    String sResult;
		    try{
	  	      sResult=sendToServer(sUrl);
	    }catch (Exception e) {
	       Log.i("trace","loading error1!!!");
	  	  
         killTimeOutListerner();
         
				 bLinkDataError=true;  
		            showDialog(0);
		          cancelDownloading();
	  	   return;
	  	    }
		    
		    Log.i("sResult","sResult = "+sResult);
		    
		    if(sResult!=null&&sResult!=""&&sResult.length()!=0){
		    	
		    	BitmapDrawable bdCurrentDrawableBitmap=((BitmapDrawable)ivLevelImage[uCurrentDownloadListId].getDrawable());
		    	// the preview image may not have been loaded yet
		    	if(bdCurrentDrawableBitmap!=null){
		        bdCurrentDrawableBitmap.getBitmap();
		    	}
		    	
		    	// New entries go at index downloadlevelnum: with 5 saved maps the new one is
		    	// stored under number 5 and the count becomes 6, which the saved-map lists then
		    	// read.
		    	int uDownloadLevel=LogoMovie.mySaveFile.getData("downloadlevelnum",0);
		    	LogoMovie.mySaveFile.updateData("downloadlevelindex"+uDownloadLevel,sBeSavedMapIndex);
		    	LogoMovie.mySaveFile.updateData("downloadmap"+uDownloadLevel,sResult);
		    	LogoMovie.mySaveFile.updateData("downloadlevelname"+uDownloadLevel,sBeSavedMapName);
		    	
		    	uDownloadLevel++;
		    	LogoMovie.mySaveFile.updateData("downloadlevelnum",uDownloadLevel);
		    	
    	                      // The index, map data, name and new count are all updated before the
    	                      // single write to the file.
    	                      LogoMovie.mySaveFile.writeDataToFile();
		    	  
		    	  // uCurrentDownloadListId was set when the row was pressed, so the right row
		    	  // turns green.
		    	  atvMissionTime[uCurrentDownloadListId].setTextColor(Color.GREEN);
		    		atvMissionTime[uCurrentDownloadListId].setText(getString(R.string.downloaded));
		    		
		    		atvMissionTime[uCurrentDownloadListId].postInvalidate();
		        svScroll1.postInvalidate();
		        svScroll.postInvalidate();
		        
		      killTimeOutListerner();
		  
		        return;     
		    	 
		       }else{
		    	   
	    	   Log.i("trace","loading error2!!!");
		    	   
		    	   killTimeOutListerner();
		    	   bLinkDataError=true;
		    	            showDialog(0);
		    	    cancelDownloading();
		    	    return;
		    }
	 
}


/**
 * Stops the timer by clearing its loop flag, resets the search and error flags and closes the
 * activity started under request code 0, the loading activity of startConnectUrl. It runs on
 * success as well as on failure.
 */
public void killTimeOutListerner(){
	uTimeOutStep=0;
   bTimeOutCheckBegin=false;
   
   bSearchBegin=false;
   bLinkDataError=false;
   timeOutListener=null;
   
   finishActivity(0);
   
}

/**
 * Marks each shown map whose id matches a saved entry's id as downloaded, comparing every row with
 * every saved entry, then shows every status label. With 3 rows and 2 saved maps it makes six
 * comparisons.
 */
public void checkIsDownLoaded(){
	
	int uNum=LogoMovie.mySaveFile.getData("downloadlevelnum",0);
	
	Log.i("trace","checkIsDownLoaded!!"+uMaxLevelNum+"   "+uNum);
	
	for(int i=0;i<uMaxLevelNum;i++){
		for(int j=0;j<uNum;j++){
    	 if(LogoMovie.mySaveFile.getData("downloadlevelindex"+j,"").equals(asMapIndex[i])){
    	 atvMissionTime[i].setTextColor(Color.GREEN);
    	 atvMissionTime[i].setText(getString(R.string.downloaded));
    	 }
	 }
	atvMissionTime[i].setVisibility(View.VISIBLE);
	}
}

   /**
    * Asks a server on a worker thread and waits for the reply: the list builders run on the main
    * thread, where Android refuses network I/O. A failed request throws as GT_Http's does.
    */
   static String sendToServer(final String sUrl) throws Exception {
	   FutureTask<String> request = new FutureTask<String>(new Callable<String>() {
		   public String call() throws Exception {
			   return GT_Http.sendToServer(sUrl);
		   }
	   });
	   new Thread(request).start();
	   // get blocks the calling thread until the worker thread has the reply or has failed.
	   return request.get();
   }

   /**
    * Records the request type for the game data, the pickup handler and retry, blocks further
    * presses, and opens the loading activity under request code 0, which killTimeOutListerner
    * closes.
    */
   public void startConnectUrl(int uValue){
	   Log.i("trace","start dialog!!!");
	   GameMenu.gameData.uConnectServerType=uValue;
	   uConnectUrlType=uValue;
	   
	   bStartNewActivity=true;
	   
	   startActivityForResult(new Intent(context, LoadingDialog.class),0);
   }
   
   /**
    * Stops loading: each loader's start and end rows are set equal (0, 10, 20, 30, 40), so its
    * inner loop ends at its next check and it clears its own flag, and every slot is marked ready
    * for the next run. It also stops the timer and dismisses the search progress dialog.
    */
   public void cancelDownloading(){
	   Log.i("trace","cancelDownloading!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	    killTimeOutListerner();
	    for(int i=0;i<5;i++){
            abHanderAccpeted[i]=true;
	    	 auCurrentLevelMapId[i]=i*10;
	    	 auMaxConnectIndex[i]=i*10;
	   }
       tServerListener0=null;
	   tServerListener1=null;
	   tServerListener2=null;
	   tServerListener3=null;
	   tServerListener4=null;
	   delayer=null;
    if(dSearchWaitting!=null){
      dSearchWaitting.dismiss();
      }
	   
   }
   
   /**
    * Back returns to the main menu only in modes 0 and 1; in the other modes this method neither
    * acts on the key nor passes it to super.
    */
   @Override  
   public boolean onKeyDown(int keyCode, KeyEvent msg) { 
           boolean result = false;
           switch (keyCode) {
   
           case KeyEvent.KEYCODE_BACK:
        	   
                   
                   if(uMode ==0||uMode ==1){
                	   GameMenu.sfSfxManager.play(0, 0);
                       finish();
                       startActivity(new Intent(context, GameMenu.class));
                   }
                   
                   break;
              default:
                   result = super.onKeyDown(keyCode, msg);
           }
           return result;   
   }
   
   /**
    * Builds the three managed dialogs by id: 0 the connection error with retry, 1 no search
    * result, 2 the search progress.
    */
   @Override
   protected Dialog onCreateDialog(int id)
   {
         Dialog dialog = null;
         if(id==0){
         AlertDialog.Builder builder = new AlertDialog.Builder(this)
         .setIcon(R.drawable.icon)
         .setTitle(getString(R.string.connecterror))
         .setMessage(getString(R.string.getdatadisconnect))
         .setCancelable(false)
         .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener()
         {
               public void onClick(DialogInterface dialog, int whichButton)
               {
            	   // Retry repeats the failed request type; a search, type 4, repeats the delayed
            	   // path with its progress dialog instead.
            	   if(uConnectUrlType!=4){
            	   startConnectUrl(uConnectUrlType);
            	   }else{
            		   
            		   bDelayBegin=true;
            		   showDialog(2);
            		   delayer=new DelayThread();
            		   delayer.start();
            		   
            	   }
               }
         })
         .setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener()
         {
               // Cancel only closes the dialog; the screen stays as it was left.
               public void onClick(DialogInterface dialog, int whichButton)
               {
            	   
               }
         });
         dialog=builder.create();
         dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
         {
           public void onCancel(DialogInterface dialog)
           {
                 Log.i("cancel","cancel!!");
           }
   });
}else if(id==1){
	   AlertDialog.Builder builder = new AlertDialog.Builder(this)
       .setIcon(R.drawable.icon)
       .setTitle(getString(R.string.nosearchresult))
       .setMessage(getString(R.string.nodata))
       .setCancelable(false)
       .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener()
       {
             public void onClick(DialogInterface dialog, int whichButton)
             {
            	   
             }
       });
       dialog=builder.create();
       dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
       {
         public void onCancel(DialogInterface dialog)
         {
               Log.i("cancel","cancel!!");
         }
 });	
	
}else if(id==2){
	
	// Kept in a field so the search code and cancelDownloading can dismiss it; it cannot be
	// cancelled by the user.
	dSearchWaitting = new ProgressDialog(this); 
	dSearchWaitting.setMessage(getString(R.string.insearch));
	dSearchWaitting.setIndeterminate(true);
	dSearchWaitting.setCancelable(false); 
	
	return dSearchWaitting;
}
         
         return dialog;
   }
   
   @Override
   protected void onPause() {
       super.onPause();
      }
   
   /**
    * Runs on return from the loading, search or error path: presses are allowed again, then either
    * a pending error is shown or a pending search starts after the delay thread.
    */
   @Override
   protected void onResume() {
       super.onResume();
       
       bStartNewActivity=false;
       
       if(bLinkDataError){
    	   showDialog(0);
    	   bLinkDataError=false;
       }else{
    	   
           if(bSearchBegin){
    		   Log.i("trace","search%%%%%%%%%%%%%%%%%%%%$$$$$$$$$$$$$$$$$$!!");
        	   bSearchBegin=false;
        	   
        	   bDelayBegin=true;
        	   showDialog(2);
               delayer=new DelayThread();
               delayer.start();
           }
          }
   }

   /**
    * Waits 300 passes of one millisecond's sleep, then hands a search (type 4) to the pickup
    * handler on the main thread.
    */
   public class DelayThread extends Thread {
		public void run() {
			Log.i("trace","delay begin%%%%%%%%%%%%%%%%%%%%%%%%"+bDelayBegin+"  "+uDelayCount);
			while(bDelayBegin){
				try{ Thread.sleep(1); }catch(InterruptedException e){ }
				uDelayCount++;
			if(uDelayCount>=300){
				Log.i("trace","connect1");
				  uDelayCount=0;
				  bDelayBegin=false;
				  if(mPickUpHander!=null){
				  // The type is set before posting so the pickup handler runs the search, and so a
				  // retry after a failed search takes this delay path again.
				  uConnectUrlType=4;
                  mPickUpHander.sendMessage(mPickUpHander.obtainMessage());
	                   }
				  delayer=null;
			     }
			}
			
		}
	}
    
		  /**
		   * Counts passes of one millisecond's sleep while a request is open, and
		   * killTimeOutListerner stops it by clearing bTimeOutCheckBegin. After 30,000 passes
		   * (about 30 seconds) it flags the error, cancels
		   * all loading and posts to mHandler100, because the error dialog has to be shown from
		   * the main thread.
		   */
		  public class TimeOutListener extends Thread {
			public void run() {
			bTimeOutCheckBegin=true;
			while(bTimeOutCheckBegin){
				try{ Thread.sleep(1); }catch(InterruptedException e){ }
				uTimeOutStep++;
			if(uTimeOutStep>=30000){
				   killTimeOutListerner();
				   
    	                bLinkDataError=true;
						   
						   cancelDownloading();
						   
						   if(mHandler100!=null){
							mHandler100.sendMessage(mHandler100.obtainMessage());   
						   }
			     }
			}
			}
			}


    public class myhandler200 extends Handler {  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            Log.i("trace","200 recept data!!");
            
        }  
    } 

   
   /**
    * Shows the connection error on the main thread on behalf of TimeOutListener.
    */
   public class myhandler100 extends Handler {  
       @Override  
       public void handleMessage(Message msg) {  
           super.handleMessage(msg);  
            Log.i("trace","100 recept data!!");
           showDialog(0);
       }  
   } 
   
   public class myhandler0 extends Handler {  
       @Override  
       public void handleMessage(Message msg) {  
           super.handleMessage(msg);  
           
           Log.i("trace","abLoadPic[0] =====  "+abLoadPic[0]);
           
           if(abLoadPic[0]){
        	   
           Log.i("trace","0 recept data!!"+auCurrentLevelMapId[0]+"picture = "+acBitmap[0]);
          // The row just fetched gets the image and the loader moves on by one row. Accepting
          // comes last: it lets loader 0 fetch its next row, which must not see the old index.
           
           ivLevelImage[auCurrentLevelMapId[0]].setImageDrawable(acBitmap[0]);
           atvLevelName[auCurrentLevelMapId[0]].postInvalidate();
          ivLevelImage[auCurrentLevelMapId[0]].postInvalidate();
           
           svScroll1.postInvalidate();
           svScroll.postInvalidate();
           
           auCurrentLevelMapId[0]++;
           abHanderAccpeted[0]=true;
           }
       }  
   } 
      
      /**
       * Same as handler 0 for loader 1's slot, starting at row 10.
       */
      public class myhandler1 extends Handler {  
          @Override  
          public void handleMessage(Message msg) {  
              super.handleMessage(msg);  
              
              if(abLoadPic[1]){
               Log.i("trace","1 recept data!!"+auCurrentLevelMapId[1]);
              
              ivLevelImage[auCurrentLevelMapId[1]].setImageDrawable(acBitmap[1]);
             atvLevelName[auCurrentLevelMapId[1]].postInvalidate();
              ivLevelImage[auCurrentLevelMapId[1]].postInvalidate();
              
              svScroll1.postInvalidate();
              svScroll.postInvalidate();
              
              auCurrentLevelMapId[1]++;
              abHanderAccpeted[1]=true;
              }
          }  
      } 
   
 /**
  * Same as handler 0 for loader 2's slot, starting at row 20.
  */
 public class myhandler2 extends Handler {  
   @Override  
   public void handleMessage(Message msg) {  
       super.handleMessage(msg);  
   
       if(abLoadPic[2]){
       Log.i("trace","2 recept data!!"+auCurrentLevelMapId[2]);

       ivLevelImage[auCurrentLevelMapId[2]].setImageDrawable(acBitmap[2]);
      atvLevelName[auCurrentLevelMapId[2]].postInvalidate();
       ivLevelImage[auCurrentLevelMapId[2]].postInvalidate();
       
       svScroll1.postInvalidate();
       svScroll.postInvalidate();

       auCurrentLevelMapId[2]++;
       abHanderAccpeted[2]=true;
       }
   }};   
   

/**
 * Same as handler 0 for loader 3's slot, starting at row 30.
 */
public class myhandler3 extends Handler {    @Override  
       public void handleMessage(Message msg) {      super.handleMessage(msg);  
       if(abLoadPic[3]){
           Log.i("trace","3 recept data!!"+auCurrentLevelMapId[3]);
           
           ivLevelImage[auCurrentLevelMapId[3]].setImageDrawable(acBitmap[3]);
          atvLevelName[auCurrentLevelMapId[3]].postInvalidate();
           ivLevelImage[auCurrentLevelMapId[3]].postInvalidate();
           
           svScroll1.postInvalidate();
           svScroll.postInvalidate();
           
           auCurrentLevelMapId[3]++;
           abHanderAccpeted[3]=true;
       }
       }
   }

/**
 * Same as handler 0 for loader 4's slot, starting at row 40.
 */
public class myhandler4 extends Handler {  @Override  
       public void handleMessage(Message msg) {      super.handleMessage(msg);  if(abLoadPic[4]){
           Log.i("trace","4 recept data!!"+auCurrentLevelMapId[4]);
           
           ivLevelImage[auCurrentLevelMapId[4]].setImageDrawable(acBitmap[4]);
          atvLevelName[auCurrentLevelMapId[4]].postInvalidate();
           ivLevelImage[auCurrentLevelMapId[4]].postInvalidate();
           
           svScroll1.postInvalidate();
           svScroll.postInvalidate();
           
           auCurrentLevelMapId[4]++;
           abHanderAccpeted[4]=true;
       }
       }
}


 /**
  * Fetches and decodes the previews of rows 0 to 9, fewer when the list is shorter, one at a time,
  * and hands each to handler 0 on the main thread.
  */
 public class serverListener0 extends Thread {
		public void run() {
			
            Log.i("trace","serverListener0 start!");
			  
            abHanderAccpeted[0]=true;
      // The end row is exclusive: a list of 7 rows makes this loader fetch rows 0 to 6.
      if(uMaxLevelNum>10){
             auMaxConnectIndex[0]=10;
            }else{
            auMaxConnectIndex[0]=uMaxLevelNum;
            	}
            
            while(abLoadPic[0]){
            	
            Log.i("trace","auCurrentLevelMapId[0] = "+auCurrentLevelMapId[0]+"auMaxConnectIndex[0] = "+auMaxConnectIndex[0]);
            
            // Loader and handler take turns on one slot, the loader looking once a millisecond. The
            // loader posts only after the handler has accepted the previous image, and the handler advances
            // auCurrentLevelMapId[0] past a row it shows, so acBitmap[0] is never replaced before it is shown. A
            // failed fetch or an undecodable image is passed over: the loader advances the index
            // itself, and that row keeps no image.
            while(auCurrentLevelMapId[0]<auMaxConnectIndex[0]){
            	try{ Thread.sleep(1); }catch(InterruptedException e){ }
            	if(abHanderAccpeted[0]&&auCurrentLevelMapId[0]<auMaxConnectIndex[0]){
                   
	            	   try{
			            	final URL url = new URL(asPicPath[auCurrentLevelMapId[0]]);  
			            	final URLConnection conn = url.openConnection();  
			            	conn.connect();  
			            	final InputStream in = conn.getInputStream(); 
			  
			            	final BufferedInputStream bis = new BufferedInputStream(in); 
			  
		                       abitmap[0] = BitmapFactory.decodeStream(bis);  
				       in.close();
	                       
				       if(abitmap[0]!=null){
				    	   acBitmap[0] = new BitmapDrawable(abitmap[0]);  
				    	  
				    	  Log.i("trace","abitmap[0] != null");

				            	 if(mHandler0!=null){
				            		 Log.i("trace","0 send to mainthread!"+auCurrentLevelMapId[0]);
						       abHanderAccpeted[0]=false;
						       mHandler0.sendMessage(mHandler0.obtainMessage()); 
				             }
				            	
				       }else{
				       	auCurrentLevelMapId[0]++;
				       }
			          }catch(Exception e){
			        	  Log.i("trace","fillagain error!");
			        	  auCurrentLevelMapId[0]++;
			          }
	                  
			         }
            }
            
            Log.i("trace","******************   abLoadPic[0] = false");
            
            abLoadPic[0]=false;
            }
            
            // Returns to its block's first row for the next run; if it is the last loader still
            // marked running it stops the timer and, when back was pressed while loading, asks for
            // the page list.
            auCurrentLevelMapId[0]=0;
            Log.i("trace","0 loading over!");
            tServerListener0=null;
            
            if(!abLoadPic[0]&&!abLoadPic[1]&&
          			  !abLoadPic[2]&&!abLoadPic[3]&&
          			  !abLoadPic[4]){
            	
	      	killTimeOutListerner();
	      	
            	if(bReadyBackToDownloadGroup){
            		startConnectUrl(1);
            	}
	                   }
		 }}
 
 /**
  * Same as loader 0 for rows 10 to 19, slot 1 and handler 1; with 14 rows it fetches rows 10 to
  * 13.
  */
 public class serverListener1 extends Thread {
		public void run() {
			
            Log.i("trace","serverListener1 start!");
			  
            abHanderAccpeted[1]=true;
       if(uMaxLevelNum>20){
             auMaxConnectIndex[1]=20;
            }else{
            auMaxConnectIndex[1]=uMaxLevelNum;
            	}
       while(abLoadPic[1]){
            while(auCurrentLevelMapId[1]<auMaxConnectIndex[1]){
            	try{ Thread.sleep(1); }catch(InterruptedException e){ }
            	if(abHanderAccpeted[1]&&auCurrentLevelMapId[1]<auMaxConnectIndex[1]){
	            	   try{
			            	final URL url = new URL(asPicPath[auCurrentLevelMapId[1]]);  
			            	final URLConnection conn = url.openConnection();  
			            	conn.connect();  
			            	final InputStream in = conn.getInputStream(); 
			  
			            	final BufferedInputStream bis = new BufferedInputStream(in); 
			  
		                       abitmap[1] = BitmapFactory.decodeStream(bis);  
				       in.close();
	                       
				       if(abitmap[1]!=null){
				    	   acBitmap[1] = new BitmapDrawable(abitmap[1]);  
				    	  
				            	 if(mHandler1!=null){
				            		 Log.i("trace","send to mainthread!"+auCurrentLevelMapId[1]);
				            		 abHanderAccpeted[1]=false;
						       mHandler1.sendMessage(mHandler1.obtainMessage()); 
				             }
				            	
				       }else{
				       	auCurrentLevelMapId[1]++;
				       }
			          }catch(Exception e){
			        	  Log.i("trace","fillagain error!");
			        	  auCurrentLevelMapId[1]++;
			          }
	                  
			         }
            }
        abLoadPic[1]=false;
            }
            auCurrentLevelMapId[1]=10;
            Log.i("trace","1 loading over!");
            tServerListener1=null;
            
if(!abLoadPic[0]&&!abLoadPic[1]&&
    			  !abLoadPic[2]&&!abLoadPic[3]&&
    			  !abLoadPic[4]){
            	
	      	killTimeOutListerner();
	      	
            	if(bReadyBackToDownloadGroup){
            		startConnectUrl(1);
            	}
	                   }
		 }}
 
 public class serverListener100 extends Thread {
		public void run() {
            Log.i("trace","serverListener100 start!");
		 }}
 

 /**
  * Same as loader 0 for rows 20 to 29, slot 2 and handler 2.
  */
 public class serverListener2 extends Thread {
	 int uIndext=2;
		public void run() {
			
            Log.i("trace","serverListener2 start!");
			  
            abHanderAccpeted[2]=true;
     if(uMaxLevelNum>30){
             auMaxConnectIndex[uIndext]=30;
            }else{
            auMaxConnectIndex[uIndext]=uMaxLevelNum;
            	}
       while(abLoadPic[uIndext]){
     whilt:{
            while(auCurrentLevelMapId[uIndext]<auMaxConnectIndex[uIndext]){
            	try{ Thread.sleep(1); }catch(InterruptedException e){ }
            	if(abHanderAccpeted[uIndext]&&auCurrentLevelMapId[uIndext]<auMaxConnectIndex[uIndext]){
	            	   try{
			            	final URL url = new URL(asPicPath[auCurrentLevelMapId[uIndext]]);  
			            	final URLConnection conn = url.openConnection();  
			            	conn.connect();  
			            	final InputStream in = conn.getInputStream(); 
			  
			            	final BufferedInputStream bis = new BufferedInputStream(in); 
			  
		                       abitmap[uIndext] = BitmapFactory.decodeStream(bis);  
				       in.close();
	                       
				       if(abitmap[uIndext]!=null){
				    	   acBitmap[2] = new BitmapDrawable(abitmap[uIndext]);  
				    	  
				            	 if(mHandler2!=null){
				            		 Log.i("trace","send to mainthread!"+auCurrentLevelMapId[uIndext]);
				            		 abHanderAccpeted[2]=false;
						       mHandler2.sendMessage(mHandler2.obtainMessage()); 
				                }
				            	
				       }else{
				       	auCurrentLevelMapId[uIndext]++;
				       }
			          }catch(Exception e){
			        	  Log.i("trace","fillagain error!");
			        	  auCurrentLevelMapId[uIndext]++;
			          }
	                  
			         }
            }
         abLoadPic[uIndext]=false;
     }
            }
            auCurrentLevelMapId[uIndext]=20;
            Log.i("trace","2 loading over!");
            tServerListener2=null;
            
if(!abLoadPic[0]&&!abLoadPic[1]&&
    			  !abLoadPic[2]&&!abLoadPic[3]&&
    			  !abLoadPic[4]){
            	
	      	killTimeOutListerner();
	      	
            	if(bReadyBackToDownloadGroup){
            		startConnectUrl(1);
            	}
	                   }
		 }}



 /**
  * Same as loader 0 for rows 30 to 39, slot 3 and handler 3.
  */
 public class serverListener3 extends Thread {
	 int uIndext=3;
		public void run() {
			
            Log.i("trace","serverListener3 start!");
			  
            abHanderAccpeted[3]=true;
     if(uMaxLevelNum>40){
             auMaxConnectIndex[uIndext]=40;
            }else{
            auMaxConnectIndex[uIndext]=uMaxLevelNum;
            	}
       while(abLoadPic[uIndext]){
            while(auCurrentLevelMapId[uIndext]<auMaxConnectIndex[uIndext]){
            	try{ Thread.sleep(1); }catch(InterruptedException e){ }
            	if(abHanderAccpeted[uIndext]&&auCurrentLevelMapId[uIndext]<auMaxConnectIndex[uIndext]){
	            	   try{
			            	final URL url = new URL(asPicPath[auCurrentLevelMapId[uIndext]]);  
			            	final URLConnection conn = url.openConnection();  
			            	conn.connect();  
			            	final InputStream in = conn.getInputStream(); 
			  
			            	final BufferedInputStream bis = new BufferedInputStream(in); 
			  
		                       abitmap[uIndext] = BitmapFactory.decodeStream(bis);  
				       in.close();
	                       
				       if(abitmap[uIndext]!=null){
				    	   acBitmap[3] = new BitmapDrawable(abitmap[uIndext]);  
				    	  
				            	 if(mHandler3!=null){
				            		 
				            		 Log.i("trace","send to mainthread!"+auCurrentLevelMapId[uIndext]);
				            		 
				            		 abHanderAccpeted[uIndext]=false;
						       mHandler3.sendMessage(mHandler3.obtainMessage()); 
				            		 
				             }
				            	
				       }else{
				       	auCurrentLevelMapId[uIndext]++;
				       }
			          }catch(Exception e){
			        	  Log.i("trace","fillagain error!");
			        	  auCurrentLevelMapId[uIndext]++;
			          }
	                  
			         }
            }
         abLoadPic[uIndext]=false;
            }
            auCurrentLevelMapId[uIndext]=30;
            Log.i("trace","3 loading over!");
            tServerListener3=null;
            
if(!abLoadPic[0]&&!abLoadPic[1]&&
    			  !abLoadPic[2]&&!abLoadPic[3]&&
    			  !abLoadPic[4]){
            	
	      	killTimeOutListerner();
	      	
            	if(bReadyBackToDownloadGroup){
            		startConnectUrl(1);
            	}
	                   }
		 }}
 
 /**
  * Same as loader 0 for slot 4 and handler 4, but its block runs from row 40 to the end of the
  * page, up to row 69.
  */
 public class serverListener4 extends Thread {
	 
	 int uIndext=4;
		public void run() {
			
            Log.i("trace","serverListener4 start!"+auCurrentLevelMapId[uIndext]);
			  
            abHanderAccpeted[4]=true;
            if(uMaxLevelNum>VIRTUAL_LEVEL_NUM){
             auMaxConnectIndex[uIndext]=VIRTUAL_LEVEL_NUM;
            }else{
            auMaxConnectIndex[uIndext]=uMaxLevelNum;
            	}
       while(abLoadPic[uIndext]){
            while(auCurrentLevelMapId[uIndext]<auMaxConnectIndex[uIndext]){
            	try{ Thread.sleep(1); }catch(InterruptedException e){ }
            	if(abHanderAccpeted[uIndext]&&auCurrentLevelMapId[uIndext]<auMaxConnectIndex[uIndext]){
	            	   try{
			            	final URL url = new URL(asPicPath[auCurrentLevelMapId[uIndext]]);  
			            	Log.i("trace","url = "+url);
			            	final URLConnection conn = url.openConnection();  
			            	conn.connect();  
			            	final InputStream in = conn.getInputStream(); 
			  
			            	final BufferedInputStream bis = new BufferedInputStream(in); 
			  
		                       abitmap[uIndext] = BitmapFactory.decodeStream(bis);  
				       in.close();
	                       
				       if(abitmap[uIndext]!=null){
				    	   acBitmap[4] = new BitmapDrawable(abitmap[uIndext]);  
				    	  
				            	 if(mHandler4!=null){
				            		 abHanderAccpeted[uIndext]=false;
						       mHandler4.sendMessage(mHandler4.obtainMessage()); 
				            		 
				             }
				            	
				       }else{
				       	auCurrentLevelMapId[uIndext]++;
				       }
			          }catch(Exception e){
			        	  Log.i("trace","fillagain error!");
			        	  auCurrentLevelMapId[uIndext]++;
			          }
	                  
			         }
            }
         abLoadPic[uIndext]=false;
            }
            auCurrentLevelMapId[uIndext]=40;
            Log.i("trace","4 loading over!");
            tServerListener4=null;
            if(!abLoadPic[0]&&!abLoadPic[1]&&
          			  !abLoadPic[2]&&!abLoadPic[3]&&
          			  !abLoadPic[4]){
            	
	      	killTimeOutListerner();
	      	
            	if(bReadyBackToDownloadGroup){
            		startConnectUrl(1);
            	}
	                   }
		 }}

 /**
  * Runs on the main thread the request named by uConnectUrlType: 1 the page list, 2 the maps of
  * uCurrentDownloadPageId, 3 the data of sCurrentDownloadContentId, 4 the search; other values do
  * nothing. bHanderPickupOver is false meanwhile.
  */
 public class myhandlerPickUp extends Handler{
	 
	 @Override
     public void handleMessage(Message msg) {
       super.handleMessage(msg);
       
       bHanderPickupOver=false;
                     
       switch(uConnectUrlType){
       case 1:
    	   
    	   Log.i("trace","initDownloadGroup!!!");
    	   
           initDownloadGroup();
       break;
       
       case 2:
    	   initDownloadList(uCurrentDownloadPageId);
       break;
       
       case 3:
    	   getUrlMap(sCurrentDownloadContentId);
       break;
       
       case 4:
           initSearchResultList(sSearchContent,uSearchType);
       break;
       }
       
       bHanderPickupOver=true;
       
   }
 }
   
   @Override
   public void onDestroy()
   {
	 
         Log.i("trace","choosemission ondestroy!");
         

         super.onDestroy();

         
         int i;
         // Ends the search delay, the timeout and the preview loaders, so none of them acts on this
         // screen once it is gone; a loader's message still queued is then ignored.
         bDelayBegin=false;
         bReadyBackToDownloadGroup=false;
         cancelDownloading();
         // Clears the loader flags so each handler ignores late messages, then drops the drawables
         // and recycles the bitmaps of every slot.
         for(i=0;i<5;i++){
        	 abLoadPic[i]=false;
         }
         for(i=0;i<5;i++){
        	 acBitmap[i]=null;
         if(abitmap[i]!=null)
         {
        	 abitmap[i].recycle(); 
           abitmap[i] = null;
           
        }
         }
         acBitmap=null;

         svScroll1.removeAllViews();
         svScroll1=null;
         svScroll.removeAllViews();
         svScroll=null;
         // Only the rows of the last list are walked; the view and text references are dropped so
         // they can be collected.
         for(i=0;i<uMaxLevelNum;i++){
        	 atvLevelIndex[i].destroyDrawingCache();
        	 atvLevelName[i].destroyDrawingCache();
        	 atvMissionTime[i].destroyDrawingCache();
        	 abMissionButton[i].destroyDrawingCache();
        	 ivLevelImage[i].getBackground();
        	 ivClockImage[i].getBackground();
        
       	 atvLevelIndex[i]=null;
    	 atvLevelName[i]=null;
    	 atvMissionTime[i]=null;
    	 abMissionButton[i]=null;
    	 ivLevelImage[i]=null;
    	 ivClockImage[i]=null;
    	 
    	 asMapIndex[i]=null;
         asPicPath[i]=null;
         asUrlName[i]=null;
        	 
         }
         
         // Nulling the handlers stops late posts, because every worker thread checks its handler
         // for null before sending.
         mHandler0=null;
         mHandler1=null;
         mHandler2=null;
         mHandler3=null;
         mHandler4=null;
         mHandler100=null;
         mHandler200=null;
         mPickUpHander=null;
         
         dSearchWaitting=null;
         timeOutListener=null;
         
         tServerListener0=null;
         tServerListener1=null;
         tServerListener2=null;
         tServerListener3=null;
         tServerListener4=null;
         tServerListener100=null;
         
         delayer=null;
         
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         System.gc();
         
   }
}
