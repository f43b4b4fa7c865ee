package LanraVia.goodteam.en.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;

import javax.microedition.khronos.opengles.GL10;

/**
 * Animated sprite driven by an action table. Each aAction row is {first frame, last frame, next
 * action ID}, as frameProc and changeAction read it.
 */
public class Sprite extends Layer{
	public int[] aBlock;
	//---------------
	private int[][] aAction;
	
	private int uActionID;   //当前操作ID
	private int uPlaySpeed;  //动画速度
	
	private int uPlayDelayCount;  //延迟计数器
	
	private int uAlpha;
	
	private int[] auRotationPosition;  //旋转中心点
	private float fRotation;           //旋转角度
	private float fRadius;             //碰撞半径
	
	public int uSpriteLoadNum=0;

	public Sprite(GL10 gl,Context context, Drawable dPic, int nInitX, int nInitY,int uSpeed, int[][] action) { 
		super(gl,context, dPic,nInitX,nInitY);
		
		aBlock = new int[4];
		
		uActionID = 0;
		uPlaySpeed = 5;
		uPlayDelayCount = 0;
		uAlpha = 255;
		
		//旋转默认位置就是中心
		auRotationPosition = new int[2];
		fRotation = 0;
		
		uPlaySpeed = uSpeed;
		aAction = action; 
		
		auRotationPosition[0] = 0;
		auRotationPosition[1] = 0;
		
		// Integer division on the current frame's width, so a 33-pixel frame gives radius 16.
		fRadius = this.getWidth() / 2;
	}

	public Sprite(GL10 gl,Context context, int[] auIndex, int nInitX, int nInitY,int uSpeed,int[][] action) { 
		super(gl,context, auIndex,nInitX,nInitY);
		
		aBlock = new int[4];
		
		uActionID = 0;
		uPlaySpeed = 5;
		uPlayDelayCount = 0;
		uAlpha = 255;
		
		//旋转默认位置就是中心
		auRotationPosition = new int[2];
		fRotation = 0;
		
		uPlaySpeed = uSpeed;
		
		aAction = action; 
		
		auRotationPosition[0] = 0;
		auRotationPosition[1] = 0;
		
		fRadius = this.getWidth() / 2;
	}

	static public void beginPaint(GL10 gl) {
		// All drawing uses a fixed 320x480 coordinate space, and paint flips y against the 480
		// height.
		mLabels.beginDrawing(gl,320.0F,480.0F);
	}

	static public void endPaint(GL10 gl) {
		mLabels.endDrawing(gl);
	}
	
	@Override
	public void paint(GL10 gl) {
		//锚 描点
		float x = (float)(this.nX-uCenterX-(fScaleX - 1.0) * uCenterX);
		float y = (float)(this.nY-uCenterY-(fScaleY - 1.0) * uCenterY);
		
		// Converts top-down y to the bottom-up y of the drawing space: y 100 with height 20 draws
		// at 360.
		mLabels.draw(gl, x, 480.0F-y-getHeight(),auSpriteId[uFrameID]);
	}

	//处理动画 nDirection = 1 正方向，nDirection = -1 反方向
	public void frameProc(int nDirection){
		if(bStop == false){
			uPlayDelayCount++;		
			// A frame step happens once every uPlaySpeed calls. A speed of 0 or 1 steps on every
			// call.
			if(uPlayDelayCount >= uPlaySpeed){		
				uPlayDelayCount = 0;
				uFrameID+=nDirection;
				if(nDirection == 1){
					// Running past the action's last frame jumps to the next action's first frame.
					// In reverse, passing the first frame lands on the next action's last frame.
					if(uFrameID > aAction[uActionID][1]){
						//frame index就会发生变化 
						uActionID = aAction[uActionID][2];
						//更改帧
						uFrameID = aAction[uActionID][0];
					}
				}else{
					if(uFrameID < aAction[uActionID][0]){
						uActionID = aAction[uActionID][2];
						uFrameID = aAction[uActionID][1];
					}
				}
			}
		}
	}

	//获得当前操作ID
	public int getActionID(){
		return uActionID;
	}

	//改变当前操作
	public void changeAction(int ID){
		// Only negative IDs are rejected; an ID beyond aAction's rows throws.
		if(ID >= 0 ){
			uActionID = ID;
			uFrameID = aAction[uActionID][0];
			uPlayDelayCount = 0;
		}
	}

	public int getFrameID(){
		return uFrameID;
	}


	//设置当前帧
	public void setFrame(int ID){
		if(ID >= 0 ){
			uFrameID = ID;
			uPlayDelayCount = 0;
		}
	}

	public void setBlock(int nLeft,int nUp,int nRight,int nDown){
		aBlock[0] = nLeft;
		aBlock[1] = nUp;
		aBlock[2] = nRight;
		aBlock[3] = nDown;
	}

	//获得透明度
	public int getAlpha(){
		return uAlpha;
	}

	public void setAlpha(int uValue){
		if(uValue < 0)uValue  = 0;
		else if(uValue > 255)uValue = 255;
		// The clamped alpha goes only to the current frame's drawable, so other frames keep
		// theirs.
		dSprite[this.uFrameID].setAlpha(uValue);
		uAlpha = uValue;
	}

	public void setScale(double fValueX,double fValueY){
		fScaleX = fValueX;
		fScaleY = fValueY;
	}

	public double getXScale(){
		return this.fScaleX;
	}

	public double getYScale(){
		return this.fScaleY;
	}

	public int getWidth(){
		return auSize[this.uFrameID][0];
	}

	public int getHeight(){
		return auSize[this.uFrameID][1];
	}

	public int getRawFrameCount(){
		return this.uTotalFrameNum;
	}

	public void nextFrame(){
		uFrameID++;
		// Clamps to the whole frame set, not to the current action's range.
		if(uFrameID > uTotalFrameNum-1)uFrameID = uTotalFrameNum-1;
	}


	public void prevFrame(){
		uFrameID--;
		if(uFrameID < 0)uFrameID = 0;
	}

	public void hide(){
		bVisible=false;
	}

	public void show(){
		bVisible=true;
	}
	    
	public void changeSpeed(int uSpeed){
	    uPlaySpeed = uSpeed;
	}
	
	public float getRotation(){
		return this.fRotation;
	}

	//设置旋转，以xy为旋转中心
	public void setRotation(float fValue,int x,int y){
		this.auRotationPosition[0] = x;
		this.auRotationPosition[1] = y;
		this.fRotation = fValue;
	}
	
	public float getRadius(){
		return this.fRadius;
	}

	//获得真是的半径
	public float getRealRadius(){
		return this.getWidth() / 2;
	}

	//设置半径
	public void setRadius(float fValue){
		fRadius = fValue;
	}
}
