/*
 * Runs one level of a tilt-controlled ball maze drawn with OpenGL sprites. The constructor parses
 * a level string into auMap, paints wall shadows, holes and the goal into bitmaps, registers wall
 * rectangles and the ball circle with the physics engine, and stacks sprites in a LayerManager.
 * Update feeds calibrated sensor tilt to the engine as gravity, steps it, and checks holes and the
 * goal through judgeHole. A fall plays a ten-frame movie and respawns the ball; reaching the goal
 * hands off to winMoveBall, which slides the ball in, saves best times and later opens the win
 * screen. Flags are shared with other screens through statics and GameMenu.gameData.
 */
package tornerio.slg.rollingball;

import LanraVia.goodteam.en.engine.CollideManager;
import LanraVia.goodteam.en.engine.Layer;
import LanraVia.goodteam.en.engine.LayerManager;
import LanraVia.goodteam.en.engine.Sprite;
import LanraVia.goodteam.en.engine.physic_engine.CollisionBallEngine;
import LanraVia.goodteam.en.engine.physic_engine.SpriteCircle;
import LanraVia.goodteam.en.engine.physic_engine.TileRectangle;
import LanraVia.goodteam.en.map.LevelMap1;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.util.Random;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;

public class GamePlay {

	/**
	 * Highest built-in level number; nextLevel clamps to it, and winMoveBall uses it to tell the
	 * last level from the others.
	 */
	final int		VIRTUAL_LEVEL_NUM 				= 70;

	// 图片数组[帧数]
	int				[]aPBackground					={R.drawable.bg};
	int				[]aPPauseBtn					={R.drawable.pausebtn};
	int				[]aPBall						={R.drawable.ball};
	int				[]aPBallShade					={R.drawable.ball_s};
	int				[]aPHole						={R.drawable.hole};
	int				[]aPGoal						={R.drawable.goal2};
	int				[]aPLight0						={R.drawable.light0};
	int				[]aPLight1						={R.drawable.light1};
	int				[]aPLight2						={R.drawable.light2};
	int				[]aPLight3						={R.drawable.light3};
	int				[]aPLoseMovie					={R.drawable.fall0001,R.drawable.fall0002,R.drawable.fall0003,R.drawable.fall0004,R.drawable.fall0005,
			R.drawable.fall0006,R.drawable.fall0007,R.drawable.fall0008,R.drawable.fall0009,R.drawable.fall0010};
	/**
	 * Per-sprite animation tables passed to each Sprite constructor; the lose movie uses its own
	 * table, separate from the static images.
	 */
	int				[][]aAGamePlayBg				={{0,0,0}};
	int				[][]aAGamePlayBall				={{0,0,0}};
	int				[][]aAGamePlayLoseMovie			={{0,16,0}};
	/**
	 * Static so code outside this instance can read the ball sprite; its coordinates are the ball
	 * centre, because setCenter(14, 14) is applied.
	 */
	public static Sprite sIronBall;
	public Random	rd1								=new Random();	
	
	CollideManager	cmCollideManager				=new CollideManager();

	LevelMap1		levelmap1						=new LevelMap1();
	
	/**
	 * Level layout filled by convertMap. Row 0 holds the wall count and hole count. Row 1 holds
	 * the ball start (x, y) and the goal top-left (x, y). The next wallCount rows are walls (x, y,
	 * width, height). After them come hole rows, each with up to two hole corners (x1, y1, x2,
	 * y2); x2 of 0 means the row has one hole.
	 */
	int				[][]auMap						=new int[200][4];
	Sprite			[]asHole						=new Sprite[auMap[0][1]];
	Sprite			[]asLight						=new Sprite[4];

	/**
	 * Static so the pause menu activity can clear it; while true, Update neither steps physics nor
	 * counts time.
	 */
	static boolean 	bPause							=false;
	boolean			bLose;
	boolean			bWin;
	/**
	 * Set when the last built-in level is beaten for the first time, and read from outside this
	 * instance.
	 */
	static boolean	bAllPassed						=false;
	int				uLevel;
	/**
	 * Counts Update calls after the win; at 70 the win screen opens.
	 */
	int				uDelayTime;
	boolean			bDelayBegin;
	boolean			bWinMoving;
	/**
	 * Offset from the ball to the goal centre, taken when the goal is touched; only its signs are
	 * used later, to choose the slide direction.
	 */
	float			[]afBallPosition;
	/**
	 * Per-update slide distance: x is scaled so both axes arrive together, and y is fixed at 3.
	 */
	float			[]afBallMoveSpeed;
	
	/**
	 * Tilt calibration subtracted from raw sensor values, loaded from the save file at the end of
	 * the constructor.
	 */
	float			[]afSensorAdjust;
	LanraVia_2		app;
	GL10			glNew;
	Context			contextNew;	
	CollisionBallEngine engineObj;
	LayerManager 	lm;
	Sprite 			sBackGround;
	Bitmap 			bmOrignal;
	Bitmap			bmBg;
	Bitmap			bmShade;
	Bitmap			bmHole;
	BitmapDrawable	dBg;
	BitmapDrawable	dShade;
	BitmapDrawable	dHole;
	Sprite			sAllHole;
	Sprite			sShade;
	Sprite			sLoseMovie;
	Sprite 			sIronBallShade;
	SpriteCircle 	circleA;
	Sprite 			sBg;
	Sprite 			sGoal;
	Sprite 			sPause;
	long			lVibrateTime					=40;
	/**
	 * Elapsed time in hundredths of a second: Update adds 2 per physics step, and winMoveBall
	 * splits it into minutes, seconds and hundredths.
	 */
	int				uGameTime,uTempMin,uTempSec,uTempMillSec;

	boolean			bNewRecord						=false;

	public GamePlay(GL10 gl, Context context, GameData gameData) {
		bLose						=false;
		bWin						=false;
		uGameTime					=0;
		uLevel						=1;
		uDelayTime					=0;
		bDelayBegin					=false;
		bWinMoving					=false;
		afBallPosition				=new float[2];
		afBallMoveSpeed				=new float[2];
		afSensorAdjust				=new float[2];
		bNewRecord				=false;
		Log.i("trace", "GamePlay!!!!");
		bPause						=false;		
		// The context must be the LanraVia_2 activity, or this cast throws; the loading dialog it
		// starts is closed by finishActivity(0) at the end of the constructor.
		app = (LanraVia_2)context;
		Intent intentToLoadingDialog=new Intent(context,LoadingDialog.class);
		app.startActivityForResult(intentToLoadingDialog, 0);
		glNew						=gl;
		contextNew					=context;
		bAllPassed					=false;
		// Must run before any drawing, because every loop below reads auMap.
		initLevelMap(gameData.uCurrentChooseLevel);
		Layer.begin(gl);
		Resources res = context.getResources();
		
		engineObj					=new CollisionBallEngine();
		lm							=new LayerManager();
		sBackGround					=new Sprite(gl, context,aPBackground,0,0,5,aAGamePlayBg);
		lm.append(sBackGround,0);
		
		// Three full-screen canvases are built: visible wall pixels, shadows (10 pixels wider and
		// taller so shadows can spill past the edge), and holes plus goal.
		Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        bmBg = Bitmap.createBitmap(320, 480, bitmapConfig);
        bmShade = Bitmap.createBitmap(330, 490, bitmapConfig);
        bmHole = Bitmap.createBitmap(320, 480, bitmapConfig);
        bmOrignal = BitmapFactory.decodeResource(res, R.drawable.bg01);
        int []pixel;
        int uColor;
        int uShadeStep=10;
        // For each wall: copy its area from the textured source image, draw a bottom and a right
        // shadow band, then register it with the physics engine.
        for(int i=0;i<auMap[0][0];i++)
		{
        	pixel = new int[auMap[i+2][2]*auMap[i+2][3]];
            bmOrignal.getPixels(pixel, 0, auMap[i+2][2], auMap[i+2][0], auMap[i+2][1], auMap[i+2][2], auMap[i+2][3]);  
            bmBg.setPixels(pixel, 0, auMap[i+2][2], auMap[i+2][0], auMap[i+2][1], auMap[i+2][2], auMap[i+2][3]);
            uColor=0x5F000000;
            // Bottom shadow band: 12 rows, from 2 rows inside the wall's bottom edge to 10 rows
            // past it. uColor is lowered every row so the band fades, and it is added to the
            // existing pixel so overlapping shadows stack.
            for(int j=auMap[i+2][1]+auMap[i+2][3]-2;j<auMap[i+2][1]+auMap[i+2][3]+uShadeStep;j++)
            {
            	for(int k=auMap[i+2][0];k<auMap[i+2][0]+auMap[i+2][2];k++)
                {
            		bmShade.setPixel(k, j, bmShade.getPixel(k, j)+uColor);
                }
            	uColor-=0x0651_0000;
            }
            uColor=0x5F000000;
            // Right shadow band, built the same way with columns and rows swapped: 12 columns
            // starting 2 inside the right edge.
            for(int j=auMap[i+2][0]+auMap[i+2][2]-2;j<auMap[i+2][0]+auMap[i+2][2]+uShadeStep;j++)
            {
            	for(int k=auMap[i+2][1];k<auMap[i+2][1]+auMap[i+2][3];k++)
                {
            		bmShade.setPixel(j, k, bmShade.getPixel(j, k)+uColor);
                }
            	uColor-=0x0651_0000;
            }
            // The physics rectangle is given by its centre and half-sizes; e.g. wall (10, 20, 40,
            // 30) becomes centre (31, 36) with half-extents 20 and 15.
            engineObj.addTile(new TileRectangle(auMap[i+2][0]+auMap[i+2][2]/2+1,
    				auMap[i+2][1]+auMap[i+2][3]/2+1,
    				auMap[i+2][2]/2,
    				auMap[i+2][3]/2));
		}
        int []uEraserPos;
        // One depth per right-shadow column (12 values for 12 columns), shrinking from 10 to 1 so
        // the bottom-right corner gets a tapered fill.
        uEraserPos=new int[]{10,10,10,10,9,9,8,8,7,6,4,1};
        for(int i=0;i<auMap[0][0];i++)
		{
        	int uReduce=0;
        	for(int j=auMap[i+2][0]+auMap[i+2][2]-2;j<auMap[i+2][0]+auMap[i+2][2]+uShadeStep;j++)
            {
            	for(int k=auMap[i+2][1]+auMap[i+2][3];k<auMap[i+2][1]+auMap[i+2][3]+uEraserPos[uReduce];k++)
                {
            		// Only empty (fully zero) shadow pixels are filled, so bands already painted
            		// there keep their values.
            		if(bmShade.getPixel(j, k)==0)
            		{
            			bmShade.setPixel(j, k, 0x20000000);
            		}
                }
            	uReduce++;
            }
		}
        // The 41x41 goal image is painted first, so hole pixels drawn later never cover it; holes
        // only fill pixels that are still zero.
        bmOrignal = BitmapFactory.decodeResource(res, R.drawable.goal);
        pixel = new int[41*41];
        bmOrignal.getPixels(pixel, 0, 41, 0, 0, 41, 41);  
        bmHole.setPixels(pixel, 0, 41, auMap[1][2], auMap[1][3], 41, 41);
        bmOrignal = BitmapFactory.decodeResource(res, R.drawable.hole);
        pixel = new int[33*33];
        bmOrignal.getPixels(pixel, 0, 33, 0, 0, 33, 33);  
        int uPixId;
        // With one hole, it sits in the first two columns of the first hole row.
        if(auMap[0][1]==1)
        {
        	uPixId=0;
        	for(int j=auMap[auMap[0][0]+2][1];j<auMap[auMap[0][0]+2][1]+33;j++)
	        {
		        for(int k=auMap[auMap[0][0]+2][0];k<auMap[auMap[0][0]+2][0]+33;k++)
		        {
		        	if(bmHole.getPixel(k, j)==0){bmHole.setPixel(k, j, pixel[uPixId]);};
		        	uPixId++;
		        }
	        }
        }
        else
        {
        	// An odd hole count is rounded up so that count/2 covers every row of two; auMap[0][1]
        	// itself is changed, which judgeHole relies on too. A count of 0 draws no holes.
        	if(auMap[0][1]%2!=0){auMap[0][1]++;}
        	for(int i=0;i<auMap[0][1]/2;i++)
	        {
	        	uPixId=0;
	        	Log.i("trace", "creathole1");
		        for(int j=auMap[auMap[0][0]+2+i][1];j<auMap[auMap[0][0]+2+i][1]+33;j++)
		        {
			        for(int k=auMap[auMap[0][0]+2+i][0];k<auMap[auMap[0][0]+2+i][0]+33;k++)
			        {
			        	if(bmHole.getPixel(k, j)==0){bmHole.setPixel(k, j, pixel[uPixId]);};
			        	uPixId++;
			        }
		        }
		        uPixId=0;
		        // A second x of 0 marks a row with only one hole.
		        if(auMap[auMap[0][0]+2+i][2]!=0)
		        {
		        	Log.i("trace", "creathole2");
			        for(int j=auMap[auMap[0][0]+2+i][3];j<auMap[auMap[0][0]+2+i][3]+33;j++)
			        {
				        for(int k=auMap[auMap[0][0]+2+i][2];k<auMap[auMap[0][0]+2+i][2]+33;k++)
				        {
				        	if(bmHole.getPixel(k, j)==0){bmHole.setPixel(k, j, pixel[uPixId]);};
				        	uPixId++;
				        }
			        }	
		        }		        
	        }
        }
        dBg=new BitmapDrawable(bmBg);
        dShade=new BitmapDrawable(bmShade);
        dHole=new BitmapDrawable(bmHole);
        // The baked bitmaps become sprites; the pause button is built last and appended last.
        sAllHole					=new Sprite(gl, context, dHole,0,0,5,aAGamePlayBg);
		lm.append(sAllHole,0);
		sShade = new Sprite(gl, context, dShade, 2, 2,0,aAGamePlayBg);
		lm.append(sShade,0);
		sLoseMovie		=new Sprite(gl, context,aPLoseMovie,0,0,1,aAGamePlayLoseMovie);
		lm.append(sLoseMovie,0);
		sLoseMovie.hide();
        // Ball and shadow are placed at the start corner plus their half-size, so the sprite
        // positions are centres; the shadow is offset 3 pixels by Render.
        sIronBallShade= new Sprite(gl, context, aPBallShade,auMap[1][0]+17,auMap[1][1]+17, 5,aAGamePlayBall);
        sIronBallShade.setCenter(17, 17);
        sIronBall			= new Sprite(gl, context, aPBall, auMap[1][0]+14, auMap[1][1]+14,5, aAGamePlayBall);
        sIronBall.setCenter(14, 14);
		// The physics circle (radius 14) starts at the same centre as the ball sprite.
		circleA=new SpriteCircle(auMap[1][0]+14,auMap[1][1]+14,14);			
		engineObj.addSprite(circleA);
		
		sBg					=new Sprite(gl, context, dBg,0,0,5,aAGamePlayBg);
		asLight[0]			=new Sprite(gl,context,aPLight0,0,0,5,aAGamePlayBg);
		asLight[0].hide();
		asLight[1]			=new Sprite(gl,context,aPLight1,16,0,5,aAGamePlayBg);
		asLight[1].hide();
		asLight[2]			=new Sprite(gl,context,aPLight2,304,0,5,aAGamePlayBg);
		asLight[2].hide();
		asLight[3]			=new Sprite(gl,context,aPLight3,16,464,5,aAGamePlayBg);
		asLight[3].hide();	
		sGoal				=new Sprite(gl, context,aPGoal,auMap[1][2],auMap[1][3],5,aAGamePlayBg);
		lm.append(sGoal,0);
		sGoal.hide();
		sPause				=new Sprite(gl, context,aPPauseBtn,293,451,5,aAGamePlayBg);
	
		
		lm.append(sIronBallShade,0);
		lm.append(sIronBall,0);
		lm.append(sBg,0);
		lm.append(asLight[0],0);
		lm.append(asLight[1],0);
		lm.append(asLight[2],0);
		lm.append(asLight[3],0);
		lm.append(sPause,0);
		Layer.end(gl);
		Render(gl);
		app.finishActivity(0);
		// Calibration is read after loading, so a missing saved value leaves zero offset.
		afSensorAdjust[0]					=LogoMovie.mySaveFile.getData("sensorx", 0f);
		afSensorAdjust[1]					=LogoMovie.mySaveFile.getData("sensory", 0f);
	}

	/**
	 * Rebuilds every sprite on the current GL context from the cached drawables, with the same
	 * order and positions as the constructor. It needs dBg, dShade and dHole, so it cannot run
	 * after releaseResource; the ball goes back to its start point.
	 */
	void reloadSprite()
	{
		lm.destory();
		lm.layersList.clear();
		System.gc();System.gc();System.gc();System.gc();
		Layer.begin(glNew);
		sBackGround					=new Sprite(glNew,contextNew,aPBackground,0,0,5,aAGamePlayBg);
		lm.append(sBackGround,0);
		sAllHole					=new Sprite(glNew, contextNew, dHole,0,0,5,aAGamePlayBg);
		lm.append(sAllHole,0);
		sShade = new Sprite(glNew, contextNew, dShade, 2, 2,0,aAGamePlayBg);
		lm.append(sShade,0);
		sLoseMovie		=new Sprite(glNew, contextNew,aPLoseMovie,0,0,1,aAGamePlayLoseMovie);
		lm.append(sLoseMovie,0);
		sLoseMovie.hide();
        sIronBallShade= new Sprite(glNew, contextNew, aPBallShade,auMap[1][0]+17,auMap[1][1]+17, 5,aAGamePlayBall);
        sIronBallShade.setCenter(17, 17);
        sIronBall			= new Sprite(glNew, contextNew, aPBall, auMap[1][0]+14, auMap[1][1]+14,5, aAGamePlayBall);
        sIronBall.setCenter(14, 14);
        // Rebinds the existing physics circle to the new ball sprite, keeping its physics state.
        circleA.circle_mc=sIronBall;
		sBg					=new Sprite(glNew, contextNew, dBg,0,0,5,aAGamePlayBg);
		asLight[0]			=new Sprite(glNew,contextNew,aPLight0,0,0,5,aAGamePlayBg);
		asLight[0].hide();
		asLight[1]			=new Sprite(glNew,contextNew,aPLight1,16,0,5,aAGamePlayBg);
		asLight[1].hide();
		asLight[2]			=new Sprite(glNew,contextNew,aPLight2,304,0,5,aAGamePlayBg);
		asLight[2].hide();
		asLight[3]			=new Sprite(glNew,contextNew,aPLight3,16,464,5,aAGamePlayBg);
		asLight[3].hide();	
		sGoal				=new Sprite(glNew, contextNew,aPGoal,auMap[1][2],auMap[1][3],5,aAGamePlayBg);
		lm.append(sGoal,0);
		sGoal.hide();
		sPause				=new Sprite(glNew, contextNew,aPPauseBtn,293,451,5,aAGamePlayBg);
		lm.append(sIronBallShade,0);
		lm.append(sIronBall,0);
		lm.append(sBg,0);
		lm.append(asLight[0],0);
		lm.append(asLight[1],0);
		lm.append(asLight[2],0);
		lm.append(asLight[3],0);
		lm.append(sPause,0);
		Layer.end(glNew);
	}
	
	/**
	 * Downloaded maps come from the save file keyed by level index; built-in levels 1 to 70 map to
	 * fixed strings. Any other number leaves auMap unchanged. The parameter hides the uLevel
	 * field.
	 */
	void initLevelMap(int uLevel)
	{
		if(GameMenu.gameData.bDownloadGame)
		{
			GameMenu.gameData.bViewDownloadGame=true;
			convertMap(LogoMovie.mySaveFile.getData("downloadmap"
				+GameMenu.gameData.uCurrentChooseLevel, ""));
		}
		else
		{
			GameMenu.gameData.bViewDownloadGame=false;			
			switch(uLevel)
			{
			case 1:convertMap(levelmap1.sLevel1);break;
			case 2:convertMap(levelmap1.sLevel2);break;
			case 3:convertMap(levelmap1.sLevel3);break;
			case 4:convertMap(levelmap1.sLevel4);break;
			case 5:convertMap(levelmap1.sLevel5);break;
			case 6:convertMap(levelmap1.sLevel6);break;
			case 7:convertMap(levelmap1.sLevel7);break;
			case 8:convertMap(levelmap1.sLevel8);break;
			case 9:convertMap(levelmap1.sLevel9);break;
			case 10:convertMap(levelmap1.sLevel10);break;
			case 11:convertMap(levelmap1.sLevel11);break;
			case 12:convertMap(levelmap1.sLevel12);break;
			case 13:convertMap(levelmap1.sLevel13);break;
			case 14:convertMap(levelmap1.sLevel14);break;
			case 15:convertMap(levelmap1.sLevel15);break;
			case 16:convertMap(levelmap1.sLevel16);break;
			case 17:convertMap(levelmap1.sLevel17);break;
			case 18:convertMap(levelmap1.sLevel18);break;
			case 19:convertMap(levelmap1.sLevel19);break;
			case 20:convertMap(levelmap1.sLevel20);break;
			case 21:convertMap(levelmap1.sLevel21);break;
			case 22:convertMap(levelmap1.sLevel22);break;
			case 23:convertMap(levelmap1.sLevel23);break;
			case 24:convertMap(levelmap1.sLevel24);break;
			case 25:convertMap(levelmap1.sLevel25);break;
			case 26:convertMap(levelmap1.sLevel26);break;
			case 27:convertMap(levelmap1.sLevel27);break;
			case 28:convertMap(levelmap1.sLevel28);break;
			case 29:convertMap(levelmap1.sLevel29);break;
			case 30:convertMap(levelmap1.sLevel30);break;
			case 31:convertMap(levelmap1.sLevel31);break;
			case 32:convertMap(levelmap1.sLevel32);break;
			case 33:convertMap(levelmap1.sLevel33);break;
			case 34:convertMap(levelmap1.sLevel34);break;
			case 35:convertMap(levelmap1.sLevel35);break;
			case 36:convertMap(levelmap1.sLevel36);break;
			case 37:convertMap(levelmap1.sLevel37);break;
			case 38:convertMap(levelmap1.sLevel38);break;
			case 39:convertMap(levelmap1.sLevel39);break;
			case 40:convertMap(levelmap1.sLevel40);break;
			case 41:convertMap(levelmap1.sLevel41);break;
			case 42:convertMap(levelmap1.sLevel42);break;
			case 43:convertMap(levelmap1.sLevel43);break;
			case 44:convertMap(levelmap1.sLevel44);break;
			case 45:convertMap(levelmap1.sLevel45);break;
			case 46:convertMap(levelmap1.sLevel46);break;			
			case 47:convertMap(levelmap1.sLevel47);break;			
			case 48:convertMap(levelmap1.sLevel48);break;	
			case 49:convertMap(levelmap1.sLevel49);break;			
			case 50:convertMap(levelmap1.sLevel50);break;			
			case 51:convertMap(levelmap1.sLevel51);break;				
			case 52:convertMap(levelmap1.sLevel52);break;	
			case 53:convertMap(levelmap1.sLevel53);break;			
			case 54:convertMap(levelmap1.sLevel54);break;			
			case 55:convertMap(levelmap1.sLevel55);break;			
			case 56:convertMap(levelmap1.sLevel56);break;	
			case 57:convertMap(levelmap1.sLevel57);break;			
			case 58:convertMap(levelmap1.sLevel58);break;			
			case 59:convertMap(levelmap1.sLevel59);break;			
			case 60:convertMap(levelmap1.sLevel60);break;	
			case 61:convertMap(levelmap1.sLevel61);break;			
			case 62:convertMap(levelmap1.sLevel62);break;			
			case 63:convertMap(levelmap1.sLevel63);break;			
			case 64:convertMap(levelmap1.sLevel64);break;	
			case 65:convertMap(levelmap1.sLevel65);break;			
			case 66:convertMap(levelmap1.sLevel66);break;			
			case 67:convertMap(levelmap1.sLevel67);break;			
			case 68:convertMap(levelmap1.sLevel68);break;
			case 69:convertMap(levelmap1.sLevel69);break;			
			case 70:convertMap(levelmap1.sLevel70);break;			
			}
		}
	}
	
	void Update() {
		if(bLose)
		{
			// Advances the fall movie one frame per update; at frame 9, the last of its ten
			// frames, the ball respawns.
			sLoseMovie.frameProc(1);	
			if(sLoseMovie.getFrameID()==9)
			{
				bLose=false;
				sLoseMovie.setFrame(0);
				sLoseMovie.hide();
				sIronBall.setX(auMap[1][0]+14);
				sIronBall.setY(auMap[1][1]+14);
				// Both pos and prePos are reset so the circle restarts at the start point rather
				// than keeping the position it fell at.
				circleA.pos.x=auMap[1][0]+14;
				circleA.pos.y=auMap[1][1]+14;
				circleA.prePos.x=auMap[1][0]+14;
				circleA.prePos.y=auMap[1][1]+14;
				sIronBall.show();
				sIronBallShade.show();
			}
		}
		else
		{
			if(!bWin&&!bWinMoving&&!bPause)
			{
				// Time counts only while the ball is in play; falls, pauses and the win slide do
				// not add to it.
				uGameTime+=2;	
				float fSensitivity=12;
				// Gravity is the calibrated tilt divided by 12; e.g. a raw x of 6 with calibration
				// 0 gives 0.5.
				circleA.setGrav((SpriteTextRenderer.fSensorX-afSensorAdjust[0])/fSensitivity, (SpriteTextRenderer.fSensorY-afSensorAdjust[1])/fSensitivity);
				// Engine steps run in this order: move, collide with walls, collide between
				// sprites, then commit.
				engineObj.spriteRun();
				engineObj.tileRun();
				engineObj.collisionTile();
				engineObj.collisionSprite();
				engineObj.spriteUpdate();
				engineObj.tileUpdate();
				judgeHole();	
			}
			else
			{
				// After a win the delay counter runs first; the slide runs only while bWinMoving
				// is set. When paused with neither flag set, nothing happens.
				if(bDelayBegin)
				{
					uDelayTime++;
					if(uDelayTime>=70)
					{
						uDelayTime=0;
						bDelayBegin=false;
						Intent intentToWinRemind=new Intent(contextNew,WinRemind.class);
						app.startActivity(intentToWinRemind);
					}
				}
				else
				{
					if(bWinMoving)
					{
						winMoveBall();
					}
				}
				
			}
		}
	}

	// Render Method
	void Render(GL10 gl) {
		sIronBallShade.setX(sIronBall.getX()+3);
		sIronBallShade.setY(sIronBall.getY()+3);
		lm.paint(gl);
	}
	
	/**
	 * The goal test runs first, so a ball touching both the goal and a hole wins.
	 */
	public void judgeHole()
	{
		// 判断是否胜利
		if(cmCollideManager.judgeCircleCollide2(sIronBall,
				auMap[1][2]+20.5f,
				auMap[1][3]+20.5f,
				14))
		{
			bWinMoving=true;
			float fSpeed=3;
			// Goal centre is its corner plus 20.5, half of the 41-pixel image. The y speed is
			// fixed at 3 and x is scaled to arrive at the same time; e.g. px=30, py=-15 gives time
			// 5, so x moves 6 per update.
			float px=auMap[1][2]+20.5f-sIronBall.getX();
			float py=auMap[1][3]+20.5f-sIronBall.getY();
			afBallPosition[0]=px;
			afBallPosition[1]=py;
			float fTime=Math.abs(py)/fSpeed;
			afBallMoveSpeed[0]=Math.abs(px)/fTime;
			afBallMoveSpeed[1]=fSpeed;
		}
		// 判断是否死掉
		else
		{
			if(auMap[0][1]!=1)
			{
				if(auMap[0][1]%2!=0){auMap[0][1]++;}
				// Hole centres are corner plus 16.5, half of the 33-pixel image, and a radius of 2
				// is passed, so the ball falls only when close to a hole's centre.
				for(int i=0;i<auMap[0][1]/2;i++)
		        {					
					if(cmCollideManager.judgeCircleCollide2(sIronBall,
							auMap[auMap[0][0]+2+i][0]+16.5f,
							auMap[auMap[0][0]+2+i][1]+16.5f,
							2))
					{
						if(GameMenu.gameData.bVibrateEffect){GameMenu.vibrator.vibrate(25);}
						sIronBall.hide();
						sIronBallShade.hide();
						sLoseMovie.setX(auMap[auMap[0][0]+2+i][0]);
						sLoseMovie.setY(auMap[auMap[0][0]+2+i][1]);		
						sLoseMovie.show();
						bLose=true;
						// Stops at the first hole hit so the lose movie is placed at that hole.
						break;
					}
					if(auMap[auMap[0][0]+2+i][2]!=0)
					{
						if(cmCollideManager.judgeCircleCollide2(sIronBall,
								auMap[auMap[0][0]+2+i][2]+16.5f,
								auMap[auMap[0][0]+2+i][3]+16.5f,
								2))
						{
							if(GameMenu.gameData.bVibrateEffect){GameMenu.vibrator.vibrate(25);}
							sIronBall.hide();
							sIronBallShade.hide();
							sLoseMovie.setX(auMap[auMap[0][0]+2+i][2]);
							sLoseMovie.setY(auMap[auMap[0][0]+2+i][3]);	
							sLoseMovie.show();
							bLose=true;
							break;
						}	
					}				
		        }	
			}
			else
			{
				if(cmCollideManager.judgeCircleCollide2(sIronBall,
						auMap[auMap[0][0]+2][0]+16.5f,
						auMap[auMap[0][0]+2][1]+16.5f,
						2))
				{
					if(GameMenu.gameData.bVibrateEffect){GameMenu.vibrator.vibrate(25);}
					sIronBall.hide();
					sIronBallShade.hide();
					sLoseMovie.setX(auMap[auMap[0][0]+2][0]);
					sLoseMovie.setY(auMap[auMap[0][0]+2][1]);
					sLoseMovie.show();
					bLose=true;
				}	
			}	
		}		
	}
		
	
	/**
	 * Resets timer, win flag and ball position for a retry of the same level, and hides the goal
	 * overlay and lights; the delay and slide flags are not touched.
	 */
	void recoverGame()
	{
		bNewRecord=false;
		bWin=false;
		uGameTime=0;
		sIronBall.setX(auMap[1][0]+14);
		sIronBall.setY(auMap[1][1]+14);		
		circleA.pos.x=auMap[1][0]+14;
		circleA.pos.y=auMap[1][1]+14;
		circleA.prePos.x=auMap[1][0]+14;
		circleA.prePos.y=auMap[1][1]+14;
		sGoal.hide();
		for(int i=0;i<4;i++){asLight[i].hide();}
	}
	
	/**
	 * Frees this level's bitmaps and engine, so this instance can no longer update or render. Then
	 * it advances the shared level index, clamping to the last downloaded index or to
	 * VIRTUAL_LEVEL_NUM, and sets the shared state to INITGAMEPLAY.
	 */
	void nextLevel()
	{
		bNewRecord=false;
		releaseResource();
		GameMenu.gameData.uCurrentChooseLevel++;
		if(GameMenu.gameData.bDownloadGame)
		{
			if(GameMenu.gameData.uCurrentChooseLevel
					>LogoMovie.mySaveFile.getData("downloadlevelnum", 0)-1)
			{
				GameMenu.gameData.uCurrentChooseLevel
				=LogoMovie.mySaveFile.getData("downloadlevelnum", 0)-1;
			}
		}
		else
		{
			if(GameMenu.gameData.uCurrentChooseLevel>VIRTUAL_LEVEL_NUM)
			{
				GameMenu.gameData.uCurrentChooseLevel=VIRTUAL_LEVEL_NUM;
			}
		}
		GameMenu.gameData.gsGameState=GameData.GAMESTATE.INITGAMEPLAY;
	}
	
	/**
	 * Each call moves the ball one step toward the goal centre. Direction comes from the signs
	 * stored when the goal was touched; the per-axis speed comes from afBallMoveSpeed.
	 */
	void winMoveBall()
	{
		Log.i("trace", "winmove!");
		if(afBallPosition[0]>0)
		{
			sIronBall.setAddX(afBallMoveSpeed[0]);
		}
		else
		{
			sIronBall.setAddX(-afBallMoveSpeed[0]);
		}
		if(afBallPosition[1]>0)
		{
			sIronBall.setAddY(afBallMoveSpeed[1]);
		}
		else
		{
			sIronBall.setAddY(-afBallMoveSpeed[1]);
		}
		float px=auMap[1][2]+20.5f-sIronBall.getX();
		float py=auMap[1][3]+20.5f-sIronBall.getY();
		// Stops when either axis is within 3 pixels, then snaps the ball to the goal.
		if(Math.abs(px)<=3||Math.abs(py)<=3)
		{
			sIronBall.setX(auMap[1][2]+ 20);
			sIronBall.setY(auMap[1][3]+20);		
			bWinMoving=false;					
			GameMenu.sfSfxManager.play(1, 0);
			bWin=true;	
			if(GameMenu.gameData.bDownloadGame)
			{
				convertMap(LogoMovie.mySaveFile.getData("downloadmap"
						+GameMenu.gameData.uCurrentChooseLevel, ""));
				int uCurrentLevelTime=LogoMovie.mySaveFile.getData("downloadleveltime"+GameMenu.gameData.uCurrentChooseLevel, 0);
				// A stored time of 0 means no record yet, so the first clear always saves.
				if(uCurrentLevelTime==0||uGameTime<uCurrentLevelTime)
				{
					Log.i("trace", "Record!!");
					bNewRecord=true;
					LogoMovie.mySaveFile.updateData("downloadleveltime"+GameMenu.gameData.uCurrentChooseLevel, uGameTime);
					LogoMovie.mySaveFile.writeDataToFile();				
				}
			}
			else
			{
				int uCurrentLevelTime=LogoMovie.mySaveFile.getData("leveltime"+GameMenu.gameData.uCurrentChooseLevel, 0);
				if(uCurrentLevelTime==0||uGameTime<uCurrentLevelTime)
				{
					Log.i("trace", "Record!!");
					bNewRecord=true;
					LogoMovie.mySaveFile.updateData("leveltime"+GameMenu.gameData.uCurrentChooseLevel, uGameTime);
					// Only a first clear counts toward completedLevel; clearing level 70 sets
					// bAllPassed instead.
					if(uCurrentLevelTime==0)
					{
						if(GameMenu.gameData.uCurrentChooseLevel<VIRTUAL_LEVEL_NUM)
						{
							LogoMovie.mySaveFile.updateData("completedLevel", 
									LogoMovie.mySaveFile.getData("completedLevel", 0)+1);
						}
						else
						{
							bAllPassed=true;
						}
					}
					LogoMovie.mySaveFile.writeDataToFile();						
				}				
			}			
			// e.g. uGameTime 12345 gives 2 minutes, 3 seconds and 45 hundredths.
			uTempMin=uGameTime/6000;
			uTempSec=uGameTime/100%60;
			uTempMillSec=uGameTime%100;
			sIronBall.setX(auMap[1][2]+ 20);
			sIronBall.setY(auMap[1][3]+ 20);
			// The physics circle is placed at the goal corner, not at the centre used for the
			// sprite.
			circleA.pos.x=auMap[1][2];
			circleA.pos.y=auMap[1][3];
			circleA.prePos.x=auMap[1][2];
			circleA.prePos.y=auMap[1][3];
			sGoal.show();
			for(int i=0;i<4;i++){asLight[i].show();}
			bDelayBegin=true;
			
		}		
	}	
			
	/**
	 * Loads a map by id from the map server into auMap. It returns quietly on a network error, an
	 * empty reply, or a reply whose first "$" token is -1.
	 */
	public void getUrlMap(int uIndex)
	{
		String sUrl="http://maps.example/gmap.aspx?act=dat&mapid="+uIndex;
		String sResult;
		try{ sResult = GT_Http.sendToServer(sUrl); }
        catch(Exception e){ return; }
        Log.i("sResult", "sResult = "+sResult);
        if(sResult==null||sResult==""||sResult.length()==0){return;}
        try
        {
        	StringTokenizer st = new StringTokenizer(sResult,"$");
        	// "-1" as first token means the map was not found
        	if (!st.nextToken().equals("-1"))
        	{
        	    // The whole reply is parsed, including the first token.
        	    convertMap(sResult);
        	}
        }
        catch(Exception e){ return; }
	}
	
	/**
	 * Fills auMap row by row, four values per row, from "$"-separated integers; it stops when
	 * tokens run out or after 160 rows. Cells past the last token keep their earlier values. A
	 * token that is not a number throws NumberFormatException.
	 */
	void convertMap(String sMap)
	{
		int uCacuStep=0;
		// 获取生成地图数据
		StringTokenizer st = new StringTokenizer(sMap,"$");
		int uLength=st.countTokens();
		for(int i=0;i<160;i++)
		{
			for(int j=0;j<4;j++)
			{
				if(uCacuStep<uLength)
				{
					auMap[i][j]=Integer.parseInt(st.nextToken());			
					uCacuStep++;
				}
				else
				{
					return;
				}
				
			}			
		}
	}
	
	/**
	 * A touch anywhere pauses the game and opens the menu, but only during active play; the
	 * coordinates are ignored.
	 */
	void TouchesBegan(float x,float y) {
		if(!bDelayBegin&&!bWinMoving&&!bWin&&!bPause&&!bLose)
		{
			GameMenu.sfSfxManager.play(0, 0);
			bPause=true;
			Intent intentToMenuList=new Intent(contextNew,MenuList.class);
			app.startActivity(intentToMenuList);				
		}
	}

	void TouchesMoved(float x,float y) {
	}

	void TouchesEnded(float x,float y) {
	}

	// Release Method
	void releaseResource() {	
		bmOrignal.recycle();
		bmBg.recycle();
		bmShade.recycle();	
		bmHole.recycle();
		bmOrignal=null;
		bmBg=null;
		bmShade=null;
		bmHole=null;
		dBg=null;
		dShade=null;
		dHole=null;
		lm.destory();	
		cmCollideManager=null;
		engineObj=null;
		circleA=null;			
		lm=null;
		System.gc();System.gc();System.gc();
	}
}
