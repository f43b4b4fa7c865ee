/*
 * Pause menu opened by LanraVia_2's back key. Each button plays sound 0 first. The resume button
 * clears GamePlay.bPause and finishes. The options button shows dialog 0, whose buttons open
 * GameHelp or Option or just close it. The abandon and level-select buttons set
 * GameMenu.gameData.uBackType and LanraVia_2.bExit before finishing, and LanraVia_2.onResume then
 * acts on them. The options button leaves bExitAboveActivity unchanged.
 */
package tornerio.slg.rollingball;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

/**
 * In-game pause menu shown over LanraVia_2. Every button clears
 * LanraVia_2.bExitAboveActivity before finishing.
 */
public class MenuList extends Activity {

	Context context = this;

	/**
	 * Index 2 is bound to button4 and index 3 to button3, so the array order does not follow the
	 * layout IDs.
	 */
	Button aMenuButton[] = new Button[ 4 ];

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// The window feature is requested before setContentView, as Android requires, and its icon
		// is set after the content view.
		requestWindowFeature(Window.FEATURE_LEFT_ICON);

		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		// 设定显示内容的View
		setContentView( R.layout.menulist );
		
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,android.R.drawable.ic_dialog_alert);
		// 返回游戏按钮
		aMenuButton[ 0 ] = ( Button )findViewById( R.id.button1 );
		// 游戏选项按钮
		aMenuButton[ 1 ] = ( Button )findViewById( R.id.button2 );

		// 放弃关卡按钮
		aMenuButton[ 2 ] = ( Button )findViewById( R.id.button4 );

		// 返回选关按钮
		aMenuButton[ 3 ] = ( Button )findViewById( R.id.button3 );

		// 返回游戏按钮监听
		aMenuButton[ 0 ].setOnClickListener( new OnClickListener( ) {
			@Override
			public void onClick( View v ) {
				// 播放按键音效
				GameMenu.sfSfxManager.play(0,0);
				// Resuming clears only the pause flag. bExit stays false, so
				// LanraVia_2.onResume carries on with the level.
				GamePlay.bPause = false;

				LanraVia_2.bExitAboveActivity = false;
				finish( );
			}
		} );
		
		

		// 游戏选项按钮监听
		aMenuButton[ 1 ].setOnClickListener( new OnClickListener( ) {
			// The first showDialog(0) builds the dialog through onCreateDialog(0). Later calls
			// show the same managed dialog again.
			@Override
			public void onClick( View v ) {
				// 播放按键音效
				GameMenu.sfSfxManager.play(0,0);
				// 显示选项对话框
				showDialog( 0 );
				
			}
		} );

		// 放弃关卡按钮监听
		aMenuButton[ 2 ].setOnClickListener( new OnClickListener( ) {
			@Override
			public void onClick( View v ) {
				// 播放按键音效
				GameMenu.sfSfxManager.play(0,0);

				LanraVia_2.bExitAboveActivity = false;
				// uBackType 0 makes LanraVia_2.onResume return to GameMenu. bExit must be set
				// before finish() so LanraVia_2 sees it when it comes back to the front.
				GameMenu.gameData.uBackType = 0;
				LanraVia_2.bExit = true;

				finish( );

			}
		} );

		// 返回选关按钮监听
		aMenuButton[ 3 ].setOnClickListener( new OnClickListener( ) {
			@Override
			public void onClick( View v ) {
				// 播放按键音效
				GameMenu.sfSfxManager.play(0,0);

				LanraVia_2.bExitAboveActivity = false;
				// uBackType 1 makes LanraVia_2 return to ChooseMission instead.
				GameMenu.gameData.uBackType = 1;
				LanraVia_2.bExit = true;

				finish( );

			}
		} );
		
	}

	@Override
	public void onPause( ) {
		super.onPause( );

	}

	@Override
	public void onStop( ) {
		super.onStop( );

	}

	@Override
	public void onStart( ) {
		super.onStart( );

	}


	@Override
	public void onResume( ) {
		super.onResume( );
        
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent msg ) {

		boolean bRet = false;

		// D-pad keys are reported as handled and do nothing. Back, home and space return false
		// without calling super, so Activity's default handling for them does not run here. Every
		// other key goes to super.
		switch ( keyCode ) {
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
				bRet = false;
				break;
			case KeyEvent.KEYCODE_HOME: // 主页键
				bRet = false;
				break;
			case KeyEvent.KEYCODE_SPACE: // 空格键
				bRet = false;
				break;
			default:
				bRet = super.onKeyDown( keyCode, msg );
				break;
		}

		return bRet;
	}

	// 创建选项对话框
	protected Dialog onCreateDialog( int id ) {

		Dialog dialog = null;

		// Only id 0 builds a dialog. Any other id gets null.
		if ( id == 0 ) {

			AlertDialog.Builder oBuilder = new AlertDialog.Builder(	MenuList.this );
			// setCancelable(false) stops the back key from dismissing the dialog, so it closes
			// through one of its three buttons.
			oBuilder = oBuilder.setIcon( R.drawable.icon ).setTitle( R.string.option_choose_title ).setCancelable( false );

			// Help and Option open on top of this menu, which stays beneath them.
			oBuilder = oBuilder.setPositiveButton(
					R.string.opting_choose_btn1,
					new DialogInterface.OnClickListener( ) {
						public void onClick( DialogInterface dialog,
								int whichButton ) {
							// 播放按键音效
							GameMenu.sfSfxManager.play( 0, 0 );

							// 选中帮助
							startActivity( new Intent( context, GameHelp.class ) );

						}
					} );

			oBuilder = oBuilder.setNeutralButton(
					R.string.opting_choose_btn2,
					new DialogInterface.OnClickListener( ) {
						public void onClick( DialogInterface dialog,
								int whichButton ) {
							// 播放按键音效
							GameMenu.sfSfxManager.play( 0, 0 );

							// 选中选项
							startActivity( new Intent( context, Option.class ) );

						}
					} );

			oBuilder = oBuilder.setNegativeButton(
					R.string.aboutme_btn1,
					new DialogInterface.OnClickListener( ) {
						// This button only plays the sound and closes the dialog.
						public void onClick( DialogInterface dialog,
								int whichButton ) {
							// 播放按键音效
							GameMenu.sfSfxManager.play( 0, 0 );

						}
					} );

			dialog = oBuilder.create( );

			// 设置取消时监听
			dialog.setOnCancelListener( new DialogInterface.OnCancelListener( ) {
				// 取消的时候
				public void onCancel( DialogInterface dialog ) {
					Log.i( "cancel", "cancel!!" );
				}
			} );

		}

		return dialog;
	}

	@Override
	protected void onDestroy( ) {
		Log.i( "trace", "MenuList onDestroy!" );

		super.onDestroy( );

		System.gc( );
		System.gc( );
		System.gc( );
		System.gc( );

	}



}
