/*
 * Settings screen built in code, with checkboxes for sound and vibration, an entry that opens
 * AdjustSensor, and a back entry. The checkboxes start from the soundEffects and vibrateEffects
 * values in LogoMovie.mySaveFile. Their change listeners update GameMenu.gameData or give a short
 * vibration as a box is toggled. Leaving through the back key or the back entry runs the same
 * save. Each key is written as 1 when its box is checked and 0 otherwise, the file is written, and
 * bSoundEffect and bVibrateEffect are set to match the saved values.
 */
package tornerio.slg.rollingball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;

public class Option extends PreferenceActivity {
	Context context = this;
    boolean bNameFull = false;
    int uDataType = 0;
    int adCalibrateTimeCount = 0;
    
	EditText mTextView1;
	EditText mTextView2;
	
	SeekBar sbAdjustBar;
	SeekBar sbAdjustBar1;
	
	
	AlertDialog adCalibrateDialog;
	AlertDialog adNameRemindDialog;
	static boolean bUpdateNameRemind = false;
	
	
	/**
	 * togglePref is the sound box and togglePref1 the vibration box. Both are assigned in
	 * createPreferenceHierarchy.
	 */
	CheckBoxPreference togglePref;
	CheckBoxPreference togglePref1;
	CheckBoxPreference togglePref2;
	Preference backPref;	
	Preference sensorPref;
	Preference Preference2;
	Preference Preference3;
	Preference Preference4;
	
	
	Preference.OnPreferenceClickListener onPreferenceClickListener1;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		getWindow( ).setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
		setVolumeControlStream( AudioManager.STREAM_MUSIC );
		

		// The listener must exist before createPreferenceHierarchy runs, because that method hands
		// it to sensorPref and backPref. Created afterwards, both entries would get null.
		onPreferenceClickListener1 = new CheckPreferenceClickListener( );
		// createPreferenceHierarchy also assigns togglePref and togglePref1, which the checks
		// below rely on.
		setPreferenceScreen( createPreferenceHierarchy() );
		mTextView1 = new EditText(context);
		mTextView2 = new EditText(context);
		sbAdjustBar = new SeekBar(context);
		sbAdjustBar1 = new SeekBar(context);
		sbAdjustBar1.setEnabled(false);
		
		// Only a saved 1 ticks a box here. Any other value leaves the box in the state it was
		// built with.
		if(LogoMovie.mySaveFile.getData( "soundEffects", 0 )==1){
			togglePref.setChecked(true);
		}
		
		if(LogoMovie.mySaveFile.getData( "vibrateEffects", 0 )==1){
			togglePref1.setChecked(true);
		}


	}

	private PreferenceScreen createPreferenceHierarchy() {
		
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);

        
        PreferenceCategory inlinePrefCat = new PreferenceCategory(this);
        inlinePrefCat.setTitle(R.string.option_title1);
        root.addPreference(inlinePrefCat);

        // Toggle preference
        togglePref = new CheckBoxPreference(this);
        togglePref.setKey("toggle_preference1");
        togglePref.setTitle(R.string.option_effects1);

        inlinePrefCat.addPreference(togglePref);
        togglePref.setOnPreferenceChangeListener( new OnPreferenceChangeListener( ) {
			public boolean onPreferenceChange( Preference pref, Object newValue ) {
	
				// onPreferenceChange runs before the new state is stored, so isChecked() still
				// shows the old state. Clearing a checked box sets bSoundEffect false, and ticking
				// an unchecked box sets it true. Returning true lets the change through.
				if(togglePref.isChecked( )){
					GameMenu.gameData.bSoundEffect = false;
				}
				else{
					GameMenu.gameData.bSoundEffect = true;
				}
				
				// 播放按键音效
				GameMenu.sfSfxManager.play(0,0);

				return true;
			}
		} );
        // Vibrate toggle preference
        togglePref1 = new CheckBoxPreference(this);
        togglePref1.setKey("toggle_preference2");
        togglePref1.setTitle(R.string.option_effects2);

        inlinePrefCat.addPreference(togglePref1);
        
        togglePref1.setOnPreferenceChangeListener( new OnPreferenceChangeListener( ) {
			public boolean onPreferenceChange( Preference pref, Object newValue ) {
	
				// 播放按键音效
				GameMenu.sfSfxManager.play(0,0);
				// isChecked() is again the old state, so the 70 ms vibration plays only when
				// vibration is being turned on.
				if(!togglePref1.isChecked( )){
					GameMenu.vibrator.vibrate( 70 );
				}
				return true;
			}
		} );

		PreferenceCategory dialogBasedPrefCat2 = new PreferenceCategory( this );
		dialogBasedPrefCat2.setTitle( R.string.other_word);
		root.addPreference( dialogBasedPrefCat2 );

		// The sensor entry and the back entry share onPreferenceClickListener1, which tells them
		// apart by identity.
		sensorPref = new Preference( this );
		sensorPref.setTitle( getString(R.string.sensor) );
		sensorPref.setKey( "preference0" );
		sensorPref.setOnPreferenceClickListener( onPreferenceClickListener1 );

		dialogBasedPrefCat2.addPreference( sensorPref );
		
		//back
		
		PreferenceCategory dialogBasedPrefCat3 = new PreferenceCategory( this );
		// This category has an empty title and holds only the back entry.
		dialogBasedPrefCat3.setTitle( "" );
		root.addPreference( dialogBasedPrefCat3 );

		backPref = new Preference( this );
		backPref.setTitle( getString(R.string.back) );
		backPref.setKey( "preference1" );
		backPref.setOnPreferenceClickListener( onPreferenceClickListener1 );

		dialogBasedPrefCat3.addPreference( backPref );
		
		
		return root;
	}

	
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {

		boolean bRet = false;

		switch ( keyCode ) {
			// D-pad keys are consumed, so they do nothing on this screen.
			case KeyEvent.KEYCODE_DPAD_UP: // 上方向键
				bRet = true;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN: // 下方向键
				bRet = true;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT: // 左方向键
				bRet = true;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT: // 右方向键
				bRet = true;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER: // 确定键enter
				bRet = true;
				break;
			case KeyEvent.KEYCODE_BACK: // 返回键
                            // 播放按键音效
                        GameMenu.sfSfxManager.play(0, 0);

                        // Stops any vibration still running from the toggle preview.
                        GameMenu.vibrator.cancel();

                        // Both keys are first set to 0 and then to 1 where the box is checked, so
                        // each ends as exactly 0 or 1. For example, sound ticked and vibration
                        // cleared saves soundEffects 1 and vibrateEffects 0.
                        LogoMovie.mySaveFile.updateData( "soundEffects",
                                        0 );
                        LogoMovie.mySaveFile.updateData(
                                        "vibrateEffects", 0 );

                        if(togglePref.isChecked( )){
                                LogoMovie.mySaveFile.updateData( "soundEffects",
                                                1 );
                        }

                        if(togglePref1.isChecked( )){
                                LogoMovie.mySaveFile
                                                .updateData( "vibrateEffects",
                                                                1 );
                        }

                        // 写入数据
                        LogoMovie.mySaveFile.writeDataToFile( );
                        
                        // The game flags are set true and then cleared from the values just saved.
                        // They end up following the file, whatever the checkbox listeners set
                        // earlier.
                        GameMenu.gameData.bSoundEffect = true;
                        GameMenu.gameData.bVibrateEffect = true;
                        if(LogoMovie.mySaveFile.getData( "soundEffects", 0 )==0)
                        	GameMenu.gameData.bSoundEffect = false;
                        if(LogoMovie.mySaveFile.getData( "vibrateEffects", 0 )==0)
                        	GameMenu.gameData.bVibrateEffect = false;

                        System.gc( );
                        System.gc( );
                        System.gc( );
                        
				// After the save, super.onKeyDown gives back its normal handling, which closes
				// this screen.
				bRet = super.onKeyDown( keyCode, msg );
				break;

			default:
				bRet = super.onKeyDown( keyCode, msg );
				break;
		}

		return bRet;
	}
	
	protected void onResume() {
		super.onResume();
	
	}
	
	protected void onStop(){
		super.onStop();
		
	}


	class CheckPreferenceClickListener implements
			OnPreferenceClickListener {
		
		
		/**
		 * Every click is reported as handled, including clicks on preferences other than these
		 * two.
		 */
		public boolean onPreferenceClick( Preference oPreference ) {
			Log.i("trace","enter!");
			if ( oPreference == sensorPref ) {
	
				// Option stays on the back stack beneath AdjustSensor.
				startActivity( new Intent( context, AdjustSensor.class ) );
				
			}
			
			else if(oPreference == backPref ) {
                    // 播放按键音效
                GameMenu.sfSfxManager.play(0, 0);

                // Same save sequence as the back key, ending with finish() instead of
                // super.onKeyDown.
                GameMenu.vibrator.cancel();

                LogoMovie.mySaveFile.updateData( "soundEffects",
                                0 );
                LogoMovie.mySaveFile.updateData(
                                "vibrateEffects", 0 );

                if(togglePref.isChecked( )){
                        LogoMovie.mySaveFile.updateData( "soundEffects",
                                        1 );
                }

                if(togglePref1.isChecked( )){
                        LogoMovie.mySaveFile
                                        .updateData( "vibrateEffects",
                                                        1 );
                }

                // 写入数据
                LogoMovie.mySaveFile.writeDataToFile( );
                
                GameMenu.gameData.bSoundEffect = true;
                GameMenu.gameData.bVibrateEffect = true;
                if(LogoMovie.mySaveFile.getData( "soundEffects", 0 )==0)
                	GameMenu.gameData.bSoundEffect = false;
                if(LogoMovie.mySaveFile.getData( "vibrateEffects", 0 )==0)
                	GameMenu.gameData.bVibrateEffect = false;

                System.gc( );
                System.gc( );
                System.gc( );
                
                finish();
			}
			
			return true;
		}
	}

	

	
	
	
}
