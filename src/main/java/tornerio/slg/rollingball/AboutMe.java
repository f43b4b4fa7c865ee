/*
 * Shows an about screen built from a layout with two buttons, where the first button closes the
 * screen. Pressing either button, or the back key, plays sound 0 through the shared
 * GameMenu.sfSfxManager. Closing by the first button or by back clears the shared
 * LanraVia_2.bExitAboveActivity flag.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class AboutMe extends Activity
{
	Context context = this;

	Button[]	aConfirmButton	= new Button[2];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.aboutme);

		aConfirmButton[0] = (Button) findViewById(R.id.button1);
		aConfirmButton[1] = (Button) findViewById(R.id.button2);

		aConfirmButton[1].setVisibility(View.GONE);	

		aConfirmButton[0].setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				// GameApp.TouchesBegan forwards touches to the game only while this flag is false,
				// so clearing it before finishing lets game input through again.
				LanraVia_2.bExitAboveActivity = false;
				finish();
			}
		});

		aConfirmButton[1].setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View v)
			{
				LanraVia_2.bExitAboveActivity = false;
				finish();

				Uri uri = Uri.parse("http://www.maker.example:8080/en/m/");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		// The touch listeners only play the press sound on ACTION_DOWN.
		for (int i = 0; i < 2; i++)
		{
			aConfirmButton[i].setOnTouchListener(new View.OnTouchListener()
			{
				public boolean onTouch(View v, MotionEvent e)
				{
					if (e.getAction() == MotionEvent.ACTION_DOWN)
					{
						GameMenu.sfSfxManager.play(0, 0);
					}

					// Returning false leaves the event unconsumed, so the click listeners still
					// receive the tap.
					return false;
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK: // 返回键
		{
			GameMenu.sfSfxManager.play(0, 0);
			LanraVia_2.bExitAboveActivity = false;
		}
			break;
		}

		// Default handling runs after the sound and flag reset, so the back key still closes the
		// activity.
		return super.onKeyDown(keyCode, msg);
	}
}
