package LanraVia.goodteam.en.engine;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * Button with two frames per language: uLanguage*2 is up and uLanguage*2+1 is down, e.g. language
 * 1 uses frames 2 and 3.
 */
public class PicButton extends Sprite
{
	private int uButtonType;
	private int uLanguage;
	private float fButtonScaleValue;
	CollideManager cmCollideManager = new CollideManager();
	private static int[][] aBtn = {{0,0}};
	
	//for button scale
	public PicButton(GL10 gl, Context context, int[] auIndex, int initX, int initY,  int uCurrentLanguage, int uType, float fScaleValue) 
	{		
		super(gl, context, auIndex, initX, initY, 0, aBtn);
		uLanguage = uCurrentLanguage; //language
		uFrameID = uLanguage*2;    //type
		uButtonType = uType;
		fButtonScaleValue = fScaleValue;
		
		if(uType == 1)
		{
			// A scale button is centered so it grows around its middle.
			this.setCenter(this.getWidth()/2, this.getHeight()/2);
		}
	}  
	
	//if button is pressed
	public boolean press(float nTempX, float nTempY)
	{
		// Returns true for any touch inside a visible button, even if it is already pressed.
		boolean bResult = true;
		if(bVisible)
		{
			if(cmCollideManager.judgeTouch(nTempX,nTempY, this))
			{
				if(uButtonType == 0)  //button grid
				{	
					//up and down
					if(uFrameID == uLanguage*2)
					{
						//down
						uFrameID = uLanguage*2+1;
					}
				}
				else if(uButtonType == 1) //button scale
				{
					//up and down
					if(Math.abs(getXScale()-fButtonScaleValue)>0.01)   //up
					{
						setScale(fButtonScaleValue, fButtonScaleValue);
					}
				}
			} 
			else
			{
				bResult = false;
			}
		}
		else
		{
			bResult = false;
		}
		return bResult;
	}
	
	//if button is moved
	public void move(float nTempX, float nTempY)
	{
		if(bVisible)
		{
			// Dragging off the button reverts it to up. Sliding back on does not press it again.
			if(!cmCollideManager.judgeTouch(nTempX,nTempY, this))
			{
				if(uButtonType == 0) //button grid
				{	 
					//up and down
					if(getFrameID() == uLanguage*2+1)
					{
						setFrame(uLanguage*2);
					}
				}
				else if(uButtonType == 1)//button scale
				{
					//up and down
					if(Math.abs(getXScale()-fButtonScaleValue)<0.01)     //up
					{
						setScale(1, 1);
					} 
				}
			} 
		}
	}
	
	//if button is released
	public boolean release(float nTempX, float nTempY)
	{
		// Coordinates are not checked. True only if a visible button was in its pressed state. A
		// hidden pressed button is reset but returns false.
		if(bVisible)
		{
			if(uButtonType == 0) //button grid
			{	 
				if(getFrameID() == uLanguage*2+1)
				{
					setFrame(uLanguage*2);
					return true;
				}
			}
			else if(uButtonType == 1) //button scale
			{
				//up and down
				if(Math.abs(getXScale()-fButtonScaleValue)<0.01)     //up
				{
					setScale(1, 1); 
					return true;
				}
			} 
		}
		else
		{
			if(uButtonType == 0) //button grid
			{	 
				if(getFrameID() == uLanguage*2+1)
				{
					setFrame(uLanguage*2);
					return false;
				}
			}
			else if(uButtonType == 1) //button scale
			{
				//up and down
				if(Math.abs(getXScale()-fButtonScaleValue)<0.01)     //up
				{
					setScale(1, 1); 
					return false;
				}
			}
		}
		return false;
	}
}
