/*
 * Holds the mutable game state shared through GameMenu.gameData: the current, pre-pause and parent
 * GAMESTATE values, the selected level and mode, the score, the fade flag, and several menu flags.
 */
package tornerio.slg.rollingball;

import android.util.Log;

public class GameData {

	/**
	 * GameApp acts only on INITGAMEPLAY and GAMEPLAY. Many values come in pairs, with the INIT
	 * value first.
	 */
	public enum GAMESTATE // 游戏的运行状态
	{
		INITGAMELOGO, GAMELOGO, INITGAMEMENU, GAMEMENU, 
		INITGAMEPLAY,GAMEPLAY,	
		INITMISSIONGAME,
		MISSIONGAME,
		INITGAMERANK, 
		INITCHOOSEMISSION, CHOOSEMISSON, 
		GAMERANK,
		INITGAMEPAUSE, GAMEPAUSE,
		INITGAMELOSE, GAMELOSE,
		INITGAMEWIN, GAMEWIN,
		INITGAMEHELP, GAMEHELP,
		INITGAMESETTING, GAMESETTING,
		GAMEKILL
	};

	GAMESTATE gsGameState;
	GAMESTATE gsPauseingGameState; // 记录暂停以前的游戏状态
	GAMESTATE gsParentGameState;

	boolean bClassic = false;

	public boolean bSoundEffect = true;
	public boolean bVibrateEffect = true;

	int uCurrentEatFoodNum; // 有几个吃的到了小球，主要针对ClassicMode模式

	int uConnectServerType = 0; // 0表示单机 1表示连接 2表示退出连接

	String nsDeviceId;
	int uBackType; // 退出联网后的状态

	/**
	 * This field is not set in the constructor, so it starts at 0. GameApp logs it just before
	 * building a GamePlay from this object.
	 */
	int uCurrentChooseLevel;
	
	int nFadeing; // 是否在淡入淡出
	
	int uCurrentBg; //记录当前是那个背景
	
	float uCurrentGetScore;	
	boolean  bFirstEnterGame;
	
	int nGameResult; //地图挑战赛挑战结果
	boolean bInputUserName; //是否输入姓名
	boolean bDownloadGame;//是否下载了游戏更新
	boolean bViewDownloadGame;
	int uCurrentChooseMode; //current playmode choosed : 0 classic 1 missionmode .....
	public GameData() {
		Log.i("trace", "newData2!");
		nFadeing = 0;
		// All three state fields start at INITGAMEMENU, so returning to the parent or pre-pause
		// state before either is set leads back to the menu.
		gsGameState = GAMESTATE.INITGAMEMENU;
		gsPauseingGameState = GAMESTATE.INITGAMEMENU;
		gsParentGameState = GAMESTATE.INITGAMEMENU;
		uCurrentBg=0;
		uCurrentGetScore=0;		
		bFirstEnterGame=true;
		nGameResult=0;
		bInputUserName=false;
		bDownloadGame=false;
		bViewDownloadGame=false;
		uCurrentChooseMode=0;
	}
}
