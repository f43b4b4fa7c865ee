/*
 * Axis-aligned box and circle hit tests between sprites and touch points. The box tests turn a
 * sprite's position, center offset, scale and its four aBlock insets into screen-space edges.
 * judgeCollide then passes those edges to judgeHit.
 */
package LanraVia.goodteam.en.engine;

//detect all kinds of collide

public class CollideManager {

	public boolean judgeHit(int a_nTempX, int a_nTempY, int a_nTempXPlusWidth, int a_nTempYPlusHeight, int b_nTempX, int b_nTempY,int b_nTempXPlusWidth, int b_nTempYPlusHeight ) //main collide method
	{
		boolean bResult = false;
		// Edges are compared inclusively, so boxes that only share a border count as hitting: a
		// spanning 0..10 and b spanning 10..20 gives 10<=10 and 10>=10, which is true.
		if
		( 
		   a_nTempX <= b_nTempXPlusWidth &&
		   a_nTempXPlusWidth >= b_nTempX &&   
		   a_nTempY <= b_nTempYPlusHeight &&
		   a_nTempYPlusHeight >= b_nTempY
		)    
		bResult = true;
		else 
		bResult = false;	
	    
	    return bResult;
	} 	
	
	public boolean judgeCollide(Sprite bHit1, Sprite bHit2) //collide by two sprites
	{
		boolean bResult = false;
		///////////////////////////////////////////////////////////////////////////
		int a_nTempX = (int)(bHit1.getX()+ (bHit1.aBlock[0]-bHit1.uCenterX)* bHit1.fScaleX);  //x
		int a_nTempY = (int)(bHit1.getY()+ (bHit1.aBlock[1]-bHit1.uCenterY)* bHit1.fScaleY);  //y
		
		// The right edge takes the right inset off the width: width 64, aBlock[2] 4 and center 32
		// at x 100 give 100+28 = 128.
		int a_nTempXPlusWidth = (int)(bHit1.getX()+ (bHit1.getWidth()-bHit1.aBlock[2]-bHit1.uCenterX)* bHit1.fScaleX); //x + width
		
		int a_nTempYPlusHeight = (int)(bHit1.getY()+  (bHit1.getHeight()-bHit1.aBlock[3]-bHit1.uCenterY)* bHit1.fScaleY); //y + height
		
		///////////////////////////////////////////////////////////////////////////////
		int b_nTempX = (int)(bHit2.getX()+ (bHit2.aBlock[0]-bHit2.uCenterX)* bHit2.fScaleX); //x
		int b_nTempY = (int)(bHit2.getY()+ (bHit2.aBlock[1]-bHit2.uCenterY)* bHit2.fScaleY); //y
		
		int b_nTempXPlusWidth = (int)(bHit2.getX()+ (bHit2.getWidth()-bHit2.aBlock[2]-bHit2.uCenterX)* bHit2.fScaleX); //x+width
		
		int b_nTempYPlusHeight = (int)(bHit2.getY()+ (bHit2.getHeight()-bHit2.aBlock[3]-bHit2.uCenterY)* bHit2.fScaleY);//y+height	
		
		bResult = judgeHit
	    (
		    a_nTempX,           //a.x
		    a_nTempY,           //a.y
		    a_nTempXPlusWidth,  //a.x+a.widht
		    a_nTempYPlusHeight, //a.y+a.height
		    
		    b_nTempX,           //b.x
		    b_nTempY,           //b.y
		    b_nTempXPlusWidth,  //b.x+b.width
		    b_nTempYPlusHeight  //b.y+b.height
	    );  
	    
	    return bResult;
	} 	
	
	public boolean judgeCircleCollide(Sprite bHit1, Sprite bHit2)  //collide by two circle bodies
	{
		//distance of two centers
		float fTempX1 = bHit1.getX();
		float fTempX2 = bHit2.getX();
		float fTempY1 = bHit1.getY();
		float fTempY2 = bHit2.getY();
		// The circle centers are the sprite positions. Both radii are scaled by the X scale only,
		// and the test is strict, so circles that just touch do not collide.
		double fDistance = Math.sqrt((fTempX1-fTempX2)*(fTempX1-fTempX2) + (fTempY1-fTempY2)*(fTempY1-fTempY2));
		
		//collide
		return fDistance < (bHit1.getRadius()*bHit1.getXScale() + bHit2.getRadius()*bHit2.getXScale());
	}
	
	public boolean judgeCircleCollide2(Sprite bHit1, float x, float y, float r)  
	{
		//distance of two centers
		float fTempX1 = bHit1.getX();
		float fTempX2 = x;
		float fTempY1 = bHit1.getY();
		float fTempY2 = y;
		// Here the sprite's radius is used unscaled, unlike in judgeCircleCollide.
		double fDistance = Math.sqrt((fTempX1-fTempX2)*(fTempX1-fTempX2) + (fTempY1-fTempY2)*(fTempY1-fTempY2));
	    
		//collide
		return fDistance < (bHit1.getRadius() + r);
	}
	
	public boolean judgeTouch(float nTempX, float nTempY, Sprite bHit) //detect touch in bound
	{
		 boolean bResult = false;
		 
		 // Uses the same edges as judgeCollide, but kept as floats without truncation; the test is
		 // inclusive, so a touch exactly on an edge counts.
		 if
		 (
			   (nTempX >= (bHit.getX()+ (bHit.aBlock[0]-bHit.uCenterX)*bHit.fScaleX)) &&          //detect x
			   (nTempX <= (bHit.getX()+  (bHit.getWidth()-bHit.aBlock[2]-bHit.uCenterX)*bHit.fScaleX)) && 
			   (nTempY >= (bHit.getY()+ (bHit.aBlock[1]-bHit.uCenterY)*bHit.fScaleY)) &&          //detect y  
		       (nTempY <= (bHit.getY()+ (bHit.getHeight()-bHit.aBlock[3]-bHit.uCenterY)*bHit.fScaleY))   
		  )
		 {
			 bResult = true;
		 }
		 else
		 {
			 bResult = false;
		 }	 
		 return bResult;
	}  
}
