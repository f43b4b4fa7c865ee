/*
 * Runs the play phase each frame from the shared GameMenu.gameData state. When the state is
 * INITGAMEPLAY, Update builds a GamePlay and switches to GAMEPLAY. While in GAMEPLAY, it forwards
 * update, render and touch calls to that GamePlay. gamePlay is static, so other screens, such as
 * the sensor calibration, can write into it.
 */
package tornerio.slg.rollingball;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

public class GameApp {
	public static GamePlay gamePlay = null;
	boolean bExit = false;
	Context context;
	Resources resource;

	public GameApp(GL10 gl, Context pContext) {
		context = pContext;

		// 初始化游戏状态模式
		GameMenu.gameData.gsGameState = GameData.GAMESTATE.INITGAMEPLAY;
	}

	void Update(GL10 gl) {
		switch (GameMenu.gameData.gsGameState) {
		case INITGAMEPLAY:
			Log.i("trace", "uCurrentMissionLevel = "+ GameMenu.gameData.uCurrentChooseLevel);
			gamePlay = new GamePlay(gl, context,GameMenu.gameData);
			GameMenu.gameData.gsGameState = GameData.GAMESTATE.GAMEPLAY;
			// TouchesMoved and TouchesEnded act only when nFadeing is 0, so after this they are
			// dropped until nFadeing is set back to 0.
			GameMenu.gameData.nFadeing = -1;
			break;

		case GAMEPLAY:
			gamePlay.Update();
			break;							
		}

	}

	void Render(GL10 gl) {
		switch (GameMenu.gameData.gsGameState) {

		case GAMEPLAY:
			// Render can run before the first Update has created gamePlay, hence the null check.
			if (gamePlay != null)
				gamePlay.Render(gl);
			break;
		}

	}

	void TouchesBegan(float x, float y) {
		if(LanraVia_2.bExitAboveActivity==false)
		switch (GameMenu.gameData.gsGameState) {

		case GAMEPLAY:
			gamePlay.TouchesBegan(x, y);
			break;	
		}
	}

	void TouchesMoved(float x, float y) {
		if (GameMenu.gameData.nFadeing == 0) {
			switch (GameMenu.gameData.gsGameState) {
			case GAMEPLAY:
				gamePlay.TouchesMoved(x, y);
				break;
			}

		}
	}

	void TouchesEnded(float x, float y) {
		if (GameMenu.gameData.nFadeing == 0) {
			switch (GameMenu.gameData.gsGameState) {

			case GAMEPLAY:
				gamePlay.TouchesEnded(x, y);
				break;	
			}
		}
	}

	/**
	 * Requires gamePlay to be non-null, that is, Update must already have handled INITGAMEPLAY.
	 */
	public void releaseResource() {
		gamePlay.releaseResource();
		gamePlay = null;
		resource = null;
		context = null;
	}

}
