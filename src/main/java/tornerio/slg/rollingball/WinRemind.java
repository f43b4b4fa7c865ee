/*
 * Shows a full-screen result dialog after a level is cleared, filling it from the result fields of
 * the shared GameApp.gamePlay object. When GamePlay.bAllPassed is set, it first shows only a win
 * title and a fourth button, which switches to the usual time view. The three other buttons resume
 * play, record exit flags in static fields of other classes, or advance to the next level. Every
 * button plays sound 0 on press.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class WinRemind extends Activity {
	
	Context context = this;
	TextView	tWinRemindTitle;
	TextView	tWinRemindText;
	
	/**
	 * Index 0 resumes, 1 records the exit flags, 2 starts the next level, 3 switches from the
	 * all-passed view to the time view.
	 */
	Button[] aConfirmButton = new Button[4];
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		
		setContentView(R.layout.winremind);
		
		// Lets the hardware volume keys adjust the music stream while this dialog is showing.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		tWinRemindTitle = (TextView)findViewById(R.id.winremindtitle);
		tWinRemindText = (TextView)findViewById(R.id.winremindtxt);
		
		aConfirmButton[0] = (Button)findViewById(R.id.winbtn1);
		aConfirmButton[1] = (Button)findViewById(R.id.winbtn2);
		aConfirmButton[2] = (Button)findViewById(R.id.winbtn3);
		aConfirmButton[3] = (Button)findViewById(R.id.winbtn4);
		
		if(GamePlay.bAllPassed == false)
		{
			aConfirmButton[3].setVisibility(View.GONE);
			setContent();
		}
		else
		{
			//游戏全部通关
			tWinRemindText.setVisibility(View.GONE);
			aConfirmButton[0].setVisibility(View.GONE);
			aConfirmButton[1].setVisibility(View.GONE);
			aConfirmButton[2].setVisibility(View.GONE);
			GameMenu.sfSfxManager.play(2, 0);
			tWinRemindTitle.setText(getString(R.string.win));
		}
		// finish() only schedules teardown, so recoverGame still runs after it.
		aConfirmButton[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				GameApp.gamePlay.recoverGame();
			}
	    });
		aConfirmButton[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only stores the choice in static state and closes; this activity does no
				// navigation itself.
				LanraVia_2.bExitAboveActivity = false;
				GameMenu.gameData.uBackType = 1;
				LanraVia_2.bExit = true;
				finish();
			}
	    });
		aConfirmButton[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				GameApp.gamePlay.nextLevel();	//下一关
				// The shared reference is cleared after nextLevel returns, so later code here must
				// not read it.
				GameApp.gamePlay = null;
			}
	    });
		// setContent reads GameApp.gamePlay, so this path needs it non-null.
		aConfirmButton[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tWinRemindText.setVisibility(View.VISIBLE);
				aConfirmButton[0].setVisibility(View.VISIBLE);
				aConfirmButton[1].setVisibility(View.VISIBLE);
				aConfirmButton[2].setVisibility(View.VISIBLE);
				aConfirmButton[3].setVisibility(View.GONE);
				setContent();
			}
	    });
		for(int i = 0;i < 4;i ++)
		{
			aConfirmButton[i].setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the event unconsumed, so the click listener still
					// fires after the sound.
					if(event.getAction() == MotionEvent.ACTION_DOWN)	//按下事件
						GameMenu.sfSfxManager.play(0, 0);	//按钮按下时的声音
					return false;
				}
			});
		}
	}
	/**
	 * Pads each part below 10 with one zero. For example, 5 min, 7 s and 42 gives the wintime text
	 * then "05 : 07 : 42". A third field of 123 prints as "123".
	 */
	public void setContent()
	{
		if(GameApp.gamePlay.bNewRecord == true)
		{
			GameMenu.sfSfxManager.play(2, 0);	//音效――挑战记录
			tWinRemindTitle.setText(getString(R.string.newrecord));
		}
		else
		{
			tWinRemindTitle.setText(getString(R.string.win));
		}
		String sTimeContent;
		if(GameApp.gamePlay.uTempMin < 10)
			sTimeContent = getString(R.string.wintime) + "0" + GameApp.gamePlay.uTempMin + " : ";
		else
			sTimeContent = getString(R.string.wintime) + GameApp.gamePlay.uTempMin + " : "; 
		
		if(GameApp.gamePlay.uTempSec < 10)
			sTimeContent = sTimeContent + "0" + GameApp.gamePlay.uTempSec + " : ";
		else
			sTimeContent = sTimeContent + GameApp.gamePlay.uTempSec + " : ";
		
		if(GameApp.gamePlay.uTempMillSec < 10)
			sTimeContent = sTimeContent + "0" + GameApp.gamePlay.uTempMillSec;
		else
			sTimeContent = sTimeContent + GameApp.gamePlay.uTempMillSec;
		tWinRemindText.setText(sTimeContent);
	}
	//按下手机按钮时
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        switch (keyCode)
        {      
        case KeyEvent.KEYCODE_BACK:
            // Skipping super stops the default back action from closing the dialog, so only its
            // buttons can close it.
            return false; //直接忽略此事件  
        default:
            return super.onKeyDown(keyCode,event);
        }
    }

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
}
