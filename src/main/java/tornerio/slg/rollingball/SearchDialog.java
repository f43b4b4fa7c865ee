/*
 * Shows a full-screen dialog with two search text fields, each paired with its own confirm button.
 * Confirming a non-empty field writes the search flag, a type index (0 for the first field, 1 for
 * the second) and the entered text into static fields of ChooseMission, then closes the activity
 * so ChooseMission can read them. The on-screen back button and the hardware back key close the
 * dialog without setting those fields. A touch-down on any of the three buttons plays sound effect
 * 0 through GameMenu.sfSfxManager.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

public class SearchDialog  extends Activity{

	ChooseMission app;
	Context context = this;
	ImageButton[] aConfirmButton = new ImageButton[2];
	EditText[] aetSearchTxt = new EditText[2];
	Button pBack;
	
	boolean bExitAboveActivity = false;
	public void onCreate(Bundle savedInstanceState)
    {  
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the static ChooseMission.context holds any other
        // kind of object.
        app = (ChooseMission)ChooseMission.context;
        // The title feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags( 
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

		setContentView(R.layout.searchdialog);
		
		//----------------------------------------------------------------------------------------
		//Make the hardware volume keys adjust the media stream.
		setVolumeControlStream( AudioManager.STREAM_MUSIC );	
	
		aetSearchTxt[0] = (EditText)findViewById(R.id.searchtext1);
		aetSearchTxt[1] = (EditText)findViewById(R.id.searchtext2);
		aConfirmButton[0] = (ImageButton)findViewById(R.id.searchbtn1);
		aConfirmButton[1] = (ImageButton)findViewById(R.id.searchbtn2);
		pBack = (Button)findViewById(R.id.back);
		
		//----------------------------------------------------------------------------------------
		for( int i=0;i<2;i++)
		{
			aetSearchTxt[i].setOnEditorActionListener(
					new OnEditorActionListener() {
						
						@Override
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							// Setting TYPE_NULL and then TYPE_CLASS_TEXT re-applies the text input
							// type after every editor action.
							v.setInputType( InputType.TYPE_NULL );
							v.setInputType( InputType.TYPE_CLASS_TEXT );
							// Returning false leaves the editor action to the default handling.
							return false;
						}
					}
			);
			aetSearchTxt[i].setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
				}
			});
		}
		
		aConfirmButton[0].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty field does nothing and the dialog stays open; text made only of spaces
				// still passes this check.
				if( aetSearchTxt[0].length() > 0 )
				{
					ChooseMission.bSearchBegin=true;
					// The type index records which field the text came from.
					ChooseMission.uSearchType=0;
					ChooseMission.sSearchContent = aetSearchTxt[0].getText().toString();
					// The static fields are set before finish, so they already hold the search
					// when ChooseMission resumes.
					finish();
				}
			}
		});
		aConfirmButton[1].setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( aetSearchTxt[1].length() > 0 )
				{
					
					ChooseMission.bSearchBegin=true;
					ChooseMission.uSearchType=1;
					ChooseMission.sSearchContent = aetSearchTxt[1].getText().toString();
					finish();
				}
				}
		});
		
		pBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		for( int i=0;i<2;i++)
		{
			aConfirmButton[i].setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if( e.getAction() == MotionEvent.ACTION_DOWN )
					{
						GameMenu.sfSfxManager.play(0,0);
					}
					
					// Returning false lets the event continue, so the click listener still runs
					// after the sound.
					return false;
				}
			});
		}
		pBack.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				if( e.getAction() == MotionEvent.ACTION_DOWN )
				{
					GameMenu.sfSfxManager.play(0,0);
				}
				
				return false;
			}
		});
    }
    
  //---------------------------------------------------------------------------------------
    // User pressed one of the hardware buttons.
	public boolean onKeyDown( int aKeyCode, KeyEvent aMsg )
	{
		// Which key was pressed?
		switch( aKeyCode )
		{
	
		case KeyEvent.KEYCODE_BACK:
			// Close the search dialog.
			{
				
				// The hardware back key plays the same sound as the on-screen buttons before
				// closing.
				GameMenu.sfSfxManager.play(0,0);
				finish();
				break;
			}
	
		// Unhandled keys.
		default:
			return super.onKeyDown( aKeyCode, aMsg );
	
		}
		// Only the back key reaches this point. It reports the key as not consumed, even though
		// finish has already been called.
		return false;
	}

	protected void onResume () {
		super.onResume();
	}
}
