/*
 * Runs the game's main menu screen. It picks one of two layouts by screen height and starts a
 * fresh shared GameData. It loads the shared sound effects once and reads the sound and vibration
 * switches from LogoMovie.mySaveFile. It then wires seven buttons, of which only the first three
 * start visible, to the game, mission selection and option screens. Once per process it may show a
 * new-version prompt or open LinkWeb, driven by the strings in LogoMovie.asGetUrl. The static
 * gameData, sfSfxManager and vibrator are read by other activities, such as LinkWeb and
 * LoadingDialog, so this screen must have run before them.
 */
package tornerio.slg.rollingball;

import LanraVia.goodteam.en.engine.SfxManager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class GameMenu extends AdmobActivity{
	/**
	 * Dialog ids passed to showDialog and matched again in onCreateDialog.
	 */
	private static final int EXIT = 0;
	private static final int ChooseOpting = 1;
	private static final int CheckedNewVersion = 2;
	
	/**
	 * Replaced on every onCreate, so other activities reading GameMenu.gameData always see the
	 * object built by the latest menu.
	 */
	public static GameData gameData = null;
	Context context = this;
	/**
	 * Built once by loadSfxSource and kept across menu instances; every button's press sound plays
	 * slot 0.
	 */
	public static SfxManager sfSfxManager = null;
	public static Vibrator vibrator = null;
	
	/**
	 * Holds btn1..btn7 in that order; indices 3 to 6 are hidden in onCreate.
	 */
	Button[] aConfirmButton = new Button[7];
	boolean bExitAboveActivity = false;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Display display=getWindowManager().getDefaultDisplay(); 
		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Log.i("trace","screenWidth = " + screenWidth +
				"screenHeight =" + screenHeight);
		
		// 根据屏幕分辨率加载布局
		if(screenHeight < 480){
			setContentView(R.layout.gamemenu2);
		}
		else{
			setContentView(R.layout.gamemenu);		
		}

        // Makes the volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		gameData = new GameData();
        gameData.gsGameState = GameData.GAMESTATE.GAMEMENU;
	
		//载入音效
		this.loadSfxSource(); 
		if(vibrator == null){
			vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		}
		
		
		// 读取音效设置
		if(LogoMovie.mySaveFile.getData("soundEffects", 0) == 1){
			gameData.bSoundEffect = true;
		}
		else{
			gameData.bSoundEffect = false;
		}
		if(LogoMovie.mySaveFile.getData("vibrateEffects", 0) == 1){
			gameData.bVibrateEffect = true;
		}
		else{
			gameData.bVibrateEffect = false;
		}

		
		aConfirmButton[0] = (Button)findViewById(R.id.btn1);
		aConfirmButton[1] = (Button)findViewById(R.id.btn2);
		aConfirmButton[2] = (Button)findViewById(R.id.btn3);
		aConfirmButton[3] = (Button)findViewById(R.id.btn4);
		aConfirmButton[4] = (Button)findViewById(R.id.btn5);
		aConfirmButton[5] = (Button)findViewById(R.id.btn6);
		aConfirmButton[6] = (Button)findViewById(R.id.btn7);
		
		aConfirmButton[3].setVisibility(View.GONE);
		aConfirmButton[4].setVisibility(View.GONE);
		aConfirmButton[5].setVisibility(View.GONE);
		aConfirmButton[6].setVisibility(View.GONE);
		// A missing or zero leveltime1 labels the first button as a new game; any other value
		// labels it as continue.
		if(LogoMovie.mySaveFile.getData("leveltime1", 0) == 0){
			aConfirmButton[0].setText(R.string.newgame);			
		}
		else{
			aConfirmButton[0].setText(R.string.continuegame);						
		}
		aConfirmButton[0].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
    			gameData.bViewDownloadGame = false;
    			// Starts at the saved completedLevel, or level 0 when nothing is saved.
    			gameData.uCurrentChooseLevel = LogoMovie.mySaveFile.getData("completedLevel", 0);
    			Log.i("trace","level = "+ gameData.uCurrentChooseLevel);
    			finish();
    			startActivity(new Intent(context, LanraVia_2.class));	
    			// startActivity only queues the launch, so this flag is already false when
    			// LanraVia_2 is created.
    			LanraVia_2.bExit = false;
			}
		});	
		aConfirmButton[1].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
    			gameData.bViewDownloadGame = false;
				finish();
				startActivity(new Intent(context, ChooseMission.class));
			}
		});
		aConfirmButton[2].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				showDialog(ChooseOpting);
			}
		});
		aConfirmButton[3].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){				
				startActivity(new Intent(context, AboutMe.class));	
			}
		});
	    // Buttons 4 and 5 both open ChooseMission and differ only in bViewDownloadGame: false
	    // here, true below.
	    aConfirmButton[4].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				gameData.bViewDownloadGame = false;
    			finish();
    			startActivity(new Intent(context, ChooseMission.class));
			}
		});	    
	    aConfirmButton[5].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				gameData.bViewDownloadGame = true;
    			finish();
    			startActivity(new Intent(context, ChooseMission.class));
			}
		});	    
	    // Restores the first four buttons and hides buttons 4 to 6 again.
	    aConfirmButton[6].setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				aConfirmButton[0].setVisibility(View.VISIBLE);
				aConfirmButton[1].setVisibility(View.VISIBLE);
				aConfirmButton[2].setVisibility(View.VISIBLE);
				aConfirmButton[3].setVisibility(View.VISIBLE);
				aConfirmButton[4].setVisibility(View.GONE);
				aConfirmButton[5].setVisibility(View.GONE);
				aConfirmButton[6].setVisibility(View.GONE);
			}
		});	  
	    // 当触摸按钮时,相应声音
	    for(int i = 0; i < 7; i++){
	    	// Returning false leaves the touch unconsumed, so the click listener still fires after
	    	// the sound plays on ACTION_DOWN.
	    	aConfirmButton[i].setOnTouchListener(new View.OnTouchListener(){
	    		public boolean onTouch(View v, MotionEvent e){
	    			if(e.getAction() == MotionEvent.ACTION_DOWN){
	    				sfSfxManager.play(0, 0);
	    			}
	    			return false;
	    		}
	    	});
	    }
	    
	    // check version and notification
		if(LogoMovie.bNotifyed1 == false && !LogoMovie.asGetUrl[0].equals("") &&
				!LogoMovie.asGetUrl[0].equals("-1")){			
    		// A non-empty slot 0 that is not "-1" triggers the version prompt once per process.
    		// When that prompt is shown, its own buttons open the slot 3 page instead of the
    		// branch below.
    		showDialog(CheckedNewVersion);
    		LogoMovie.bNotifyed1 = true;
		}
		else if(LogoMovie.bNotifyed2 == false && !LogoMovie.asGetUrl[3].equals("") &&
				!LogoMovie.asGetUrl[3].equals("-1")){
			// Opens the slot 3 web page only when no version prompt is due, and only once per
			// process.
			startActivity(new Intent(context, LinkWeb.class));
			LogoMovie.bNotifyed2 = true;
		}
    	
		initAdmob();
    }	
    
	@Override
	public void onPause() { 
		super.onPause();
	}
	@Override
	public void onStop(){
		super.onStop();
	}

	@Override
	public void onStart(){
		super.onStart();		
	}
	
	/**
     * 按下某个按钮
     * @param keyCode
     * @param msg 
     * @return 反馈是否处理了这个事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		 // Back never reaches super.onKeyDown; it plays the press sound and asks for confirmation
		 // through the EXIT dialog.
		 switch(keyCode){
		    case KeyEvent.KEYCODE_BACK:       	
		    		sfSfxManager.play(0, 0);
		    		showDialog(EXIT);
		        return false;
		    default:
		    	break;
		 }
		 return super.onKeyDown(keyCode,msg);
	}

	/**
	 * 建立对话框
	 * @param id 菜单按钮对应的ID
	 * @return 建立成功的对话框
	 */
	protected Dialog onCreateDialog(int id){
    	// Returns null for any id other than the three constants. The framework keeps each created
    	// dialog per id, so each is built once.
    	Dialog dialog = null;
    	if(id == EXIT){
    		dialog = new AlertDialog.Builder(GameMenu.this)
    			.setIcon(R.drawable.icon)
    			.setTitle(R.string.exit_title)
    			.setCancelable(false)
    			.setPositiveButton(R.string.remind_confirm,new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);
    					LogoMovie.bNotifyed1 = false;
    					LogoMovie.bNotifyed2 = false;
    					
    					// Ends the whole process, so every activity and all static state,
    					// including the two flags just reset, go with it.
    					android.os.Process.killProcess(android.os.Process.myPid());
    					bExitAboveActivity = false;
    		        }
    		    })
    		    .setNegativeButton(R.string.remind_cancel,new DialogInterface.OnClickListener(){
    		       public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);
    	    			bExitAboveActivity = false;
    		       }
    		    })
    		    .create();
    		
    		dialog.setOnCancelListener(new Dialog.OnCancelListener(){
    		   public void onCancel(DialogInterface dialog){
    		      Log.i("cancel","cancel!!");
    	    	  bExitAboveActivity = false;
    		    }
    		});
    	}
    	else if(id == ChooseOpting){
    		// Positive opens GameHelp, neutral opens Option, and negative only closes the dialog.
    		dialog = new AlertDialog.Builder(GameMenu.this)
    			.setIcon(R.drawable.icon)
    			.setTitle(R.string.option)
    			.setCancelable(false)
    			.setPositiveButton(R.string.opting_choose_btn1,new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);
    	    			bExitAboveActivity = false;

    	    			startActivity(new Intent(context, GameHelp.class));
    		        }
    		    })
    			.setNeutralButton(R.string.opting_choose_btn2,new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);
    	    			bExitAboveActivity = false;
    	    			startActivity(new Intent(context, Option.class));
    		        }
    		    })
    		    .setNegativeButton(R.string.aboutme_btn1,new DialogInterface.OnClickListener(){
    		       public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);
    	    			bExitAboveActivity = false;
    		       }
    		    })
    		    .create();
    		
    		dialog.setOnCancelListener(new Dialog.OnCancelListener(){
    		   public void onCancel(DialogInterface dialog){
    		      Log.i("cancel","cancel!!");
    	    	  bExitAboveActivity = false;
    		    }
    		});
    	}
    	else if(id == CheckedNewVersion){
			
    		// Message text comes from slot 1; Download hands the slot 2 address to any app that
    		// handles ACTION_VIEW.
    		dialog = new AlertDialog.Builder(GameMenu.this)
    			.setIcon(R.drawable.icon)
    			.setTitle(R.string.checkednewversion)
    			.setMessage(LogoMovie.asGetUrl[1])
    			.setCancelable(false)
    			.setPositiveButton(R.string.download,new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);


    					Uri uri = Uri.parse(LogoMovie.asGetUrl[2]);
    					Intent intent=new Intent(Intent.ACTION_VIEW, uri);
    					startActivity(intent);  
    					
    					// Either button then opens the slot 3 page under the same once-per-process
    					// condition as onCreate, chaining the two notices.
    					if(LogoMovie.bNotifyed2 == false && !LogoMovie.asGetUrl[3].equals("") &&
    							!LogoMovie.asGetUrl[3].equals("-1")){
    		    			startActivity(new Intent(context, LinkWeb.class));
    		    			LogoMovie.bNotifyed2 = true;
    					}

    		        }
    		    })
    		    .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){
    		       public void onClick(DialogInterface dialog, int whichButton){
    		        	sfSfxManager.play(0, 0);

    					if(LogoMovie.bNotifyed2 == false && !LogoMovie.asGetUrl[3].equals("") &&
    							!LogoMovie.asGetUrl[3].equals("-1")){
    		    			startActivity(new Intent(context, LinkWeb.class));
    		    			LogoMovie.bNotifyed2 = true;
    					}
    		       }
    		    })
    		    .create();
    		
    		dialog.setOnCancelListener(new Dialog.OnCancelListener(){
    		   public void onCancel(DialogInterface dialog){
    		      Log.i("cancel","cancel!!");
    	    	  bExitAboveActivity = false;
    		    }
    		});
    	}

    	return dialog;
	}
	
	// 载入音效资源
	public void loadSfxSource(){
		// The null check means the sounds load once per process; the second argument is the slot,
		// so 0 is press, 1 is win and 2 is newrecord.
		if(sfSfxManager == null){
			Log.i("trace","loadsfx!!");
			sfSfxManager = new SfxManager(context);
			sfSfxManager.loadSfx(R.raw.press, 0);
			sfSfxManager.loadSfx(R.raw.win, 1);
			sfSfxManager.loadSfx(R.raw.newrecord, 2);

		}		
	}

	protected void onResume(){
		super.onResume();
	}
	public void onDestroy(){
		super.onDestroy();
		// Drops the button references; the repeated System.gc calls only request a collection.
		for(int i = 0; i < 7; i++){
			aConfirmButton[i] = null;
		}
		
		System.gc();
		System.gc();
		System.gc();
		System.gc();

	}
}
