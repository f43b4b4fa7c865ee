/*
 * Base drawable layer holding one or more frames plus a position, scale, center offset,
 * visibility, stop flag and depth. Every frame is registered with the shared static LabelMaker, so
 * Layer.begin must run before any layer is constructed and Layer.end after the last one. Each new
 * layer takes the next value of a static depth counter, which LayerManager.append may override.
 */
package LanraVia.goodteam.en.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;

import tornerio.slg.rollingball.LabelMaker;

import javax.microedition.khronos.opengles.GL10;

public class Layer extends Object
{
	/**
	 * Created by begin with a 1024 by 1024 size. It is null until then, so constructing a layer
	 * earlier throws NullPointerException in loadResources.
	 */
	public static LabelMaker mLabels; 	//label, global 
	protected float nX;      			//x position       		
	protected float nY;					//y position
	protected int uFrameID;    			//frame frameID
	protected int uTotalFrameNum;  		//total frames			
	protected double fScaleX; 			//XScale
	protected double fScaleY; 			//YScale
	protected boolean  bVisible;  		//is visible 
	public Drawable[] dSprite;			//ImageData
	
	protected boolean  bStop;  			//is stopped
	protected int uDepths;			    //depth	
	
	/**
	 * Shared across all layers and never reset: the first layer built gets depth 0, the next gets
	 * 1, and so on.
	 */
	private static int nLastDepths = -1; //last depth
	
	/**
	 * Center offset in unscaled pixels, set by setCenter. The collision checks subtract it from
	 * frame coordinates before scaling.
	 */
	int uCenterX, uCenterY; //center
	int[] auSpriteId;
	/**
	 * For each frame, the intrinsic width is at [i][0] and the height at [i][1].
	 */
	int[][] auSize; //size
	
	//////////////////////////////////////////////////
	//construct
	public Layer(GL10 gl, Context context, Drawable dPic, int nInitX, int nInitY)  //one picture constructor
	{  
		//init paras
		nX =0;   		
		nY =0;			
		uFrameID = 0;    	
		uTotalFrameNum = 0;  			
		fScaleX = 1;
		fScaleY = 1;
		bVisible = true;
		bStop = false;  	
		uDepths = 0;
		uCenterX = 0;
		uCenterY =	0;
		
		loadResources(gl,context,dPic);
		nX = nInitX;   		
	    nY = nInitY;
	    
	    //set depth
	    nLastDepths++;   //depth increase
	    uDepths = nLastDepths;
	}	
	
	public Layer(GL10 gl, Context context, int[] auIndex, int nInitX, int nInitY) //multi picture constructor
	{  
		//init paras
		nX =0;   		
		nY =0;			
		uFrameID = 0;    	
		uTotalFrameNum = 0;  			
		fScaleX = 1;
		fScaleY = 1;
		bVisible = true;
		bStop = false;  	
		uDepths = 0;
		uCenterX = 0;
		uCenterY =	0;
		
		loadResources(gl,context,auIndex);
	    nX = nInitX;   		
	    nY = nInitY;
	    
	    //set depth
	    nLastDepths++;   //depth increase
	    uDepths = nLastDepths;
	}
	
	public void loadResources(GL10 gl, Context context, int[] auIndex) //multi picture
	{		
		// The frame count equals the number of resource ids, so an empty array gives zero frames
		// and adds nothing to the label maker.
		this.uTotalFrameNum=auIndex.length;
        this.dSprite=new Drawable[uTotalFrameNum] ;
        this.auSpriteId=new int[uTotalFrameNum];
        this.auSize=new int[uTotalFrameNum][2];
        
		for(int i = 0; i < this.uTotalFrameNum; i ++) 
        {
			this.dSprite[i] = context.getResources().getDrawable(auIndex[i]);
			this.auSize[i][0] = this.dSprite[i].getIntrinsicWidth();
			this.auSize[i][1] = this.dSprite[i].getIntrinsicHeight();
			// The id returned for frame i is stored at index i, parallel to dSprite and auSize.
			this.auSpriteId[i] = mLabels.add(gl, this.dSprite[i], 0, 0);
        }
	}
	
	public void loadResources(GL10 gl, Context context, Drawable dPic) //one picture
	{		
		this.uTotalFrameNum=1;
        this.dSprite=new Drawable[uTotalFrameNum] ;
        this.auSpriteId=new int[uTotalFrameNum];
        this.auSize=new int[uTotalFrameNum][2];
        
		for(int i = 0; i < this.uTotalFrameNum; i ++) 
        {
			// The caller's Drawable is stored directly as the single frame.
			this.dSprite[i] = dPic;
			this.auSize[i][0] = this.dSprite[i].getIntrinsicWidth();
			this.auSize[i][1] = this.dSprite[i].getIntrinsicHeight();
			this.auSpriteId[i] = mLabels.add(gl, this.dSprite[i], 0, 0);
        }
	}
	
	//bind and unbind textures
	public static void begin(GL10 gl)
	{
		// Each call replaces the shared maker, so ids from layers added under an earlier begin
		// belong to the previous maker.
		mLabels = new LabelMaker(true, 1024, 1024);
		mLabels.initialize(gl);
		mLabels.beginAdding(gl);
	}
	
	public static void end(GL10 gl)
	{
		mLabels.endAdding(gl);
	}
	
	//paint
	public void paint(GL10 gl){  

	}
	
	//get x methd
	public float getX(){
		return nX;
	}
	
	//set x method
	public void setX(float value){
		nX = value;
	}
	
	//get y method
	public float getY(){
		return nY;
	}
	
	//set y method
	public void setY(float value){
		nY = value;
	}
	
	//change x
	public void setAddX(float value){
		nX += value;
	}
	
	//change y
	public void setAddY(float value){
		nY += value;
	}
	
	//methd
	public boolean isStop(){
		return bStop;
	}
	
	public void play(){
		bStop= false;
	}
	
	public void stop(){
		bStop = true;
	}
	
	//methd
	public boolean isVisible(){
		return bVisible;
	}
	
	//get depth
	public int getDepths()
	{
		return uDepths;
	}
	
	//change depth
	public void changeDepths(int value)
	{
		uDepths = value;
	}
	
	//set center
	public void setCenter(int x, int y)
	{
		this.uCenterX = x;
		this.uCenterY = y;
	}
	
	//release all drawables
	public void destroy()
	{
		// Only the Drawable references are cleared; label ids, sizes and frame count stay as they
		// were.
		for(int i = 0; i < this.uTotalFrameNum; i ++) 
        {
			this.dSprite[i] = null;
        }
	}
}
