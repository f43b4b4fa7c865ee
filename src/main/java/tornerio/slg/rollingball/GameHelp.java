/*
 * Help screen loaded from a layout with one back button. The button and the back key both play
 * sound 0 through GameMenu.sfSfxManager. The button finishes the activity directly, and the back
 * key relies on default handling.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

public class GameHelp extends Activity 
{
	Context context = this;
	Button pBack;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		setContentView(R.layout.gamehelp);
		
		pBack = (Button)findViewById(R.id.helpbtn);
		
		pBack.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				GameMenu.sfSfxManager.play(0, 0);
				finish();
			}
		});
	}
	
    @Override
	public boolean onKeyDown(int keyCode ,KeyEvent msg){

            switch(keyCode)
            {
                    case KeyEvent.KEYCODE_BACK://返回键
                    {
                    	GameMenu.sfSfxManager.play(0, 0);
                    }
                    break;
            } 

            // Passing the key on keeps the default back behaviour, which closes this screen after
            // the sound starts.
            return super.onKeyDown(keyCode, msg);
	}
}
