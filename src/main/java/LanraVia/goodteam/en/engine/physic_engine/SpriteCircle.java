package LanraVia.goodteam.en.engine.physic_engine;

/**
 * Circle that can collide with other circles. rx,ry hold the last overlap vector and are valid
 * only after isCollisionCircle returns true.
 */
public class SpriteCircle extends Circle{
	float rx,ry;                                	//处理精灵与精灵碰撞时，所引发的分开的向量
	
	
	boolean bTileCircle=false;
	
	public SpriteCircle(float x,float y,float r){
		super(x,y,r);
	}
	
	public void setTileCircle(boolean tile){
		bTileCircle=tile;
	}
	
	/*
	 * 精灵与精灵间的碰撞
	 */
	public void collisionSprite(SpriteCircle p2){
		if(isCollisionCircle(p2)){
			p2.reportCollision(rx, ry);	  //向相反的方向分开
			
			// Speeds transfer after p2 is pushed but before this circle is pushed, so reordering
			// these calls changes the result.
			this.comReboundSpeed(p2, -rx, -ry);
			p2.comReboundSpeed(this, rx, ry);
			
			reportCollision(-rx, -ry);	  //向相反的方向分开
		}
	}
	
	/*
	 * 精灵是否与另外的精灵碰撞
	 */
	public boolean isCollisionCircle(SpriteCircle p2){
		float cdx = p2.pos.x - pos.x;
		float cdy = p2.pos.y - pos.y;
		float cdis = cdx*cdx + cdy*cdy;
		
		float plusR = p2.r + r;
		float len = 0;
		// Comparing squared distances avoids a sqrt when apart. Exactly touching counts as no
		// collision.
		if(plusR * plusR <= cdis)return false;
		
		cdis = (float) Math.sqrt(cdis);

		float ux = cdx / cdis;
		float uy = cdy / cdis;
		
	    // Overlap along the line from this centre to p2: radii 10 and 10 at distance 15 give 5.
	    len = r - (cdis - p2.r);
		
		rx = ux * len;
		ry = uy * len;
		
		return true;
	}
	
	//计算碰撞后的速度
	public void comReboundSpeed(SpriteCircle p2,float reboundX,float reboundY){
		float ux = reboundX;
		float uy = reboundY;
		
		float uLen = (float) Math.sqrt(ux*ux + uy*uy);
		
		ux = ux/uLen;
		uy = uy/uLen;
		
		
		// Only tile circles take half the other body's speed along the rebound direction; others
		// keep their velocity.
		if(bTileCircle){
			//另外精灵速度
			float vx = p2.pos.x - p2.prePos.x;
			float vy = p2.pos.y - p2.prePos.y;
			
			float speed = (float)(Math.sqrt(vx*vx + vy*vy)/2);
			
			//自身速度
			float oldVx = pos.x - prePos.x;
			float oldVy = pos.y - prePos.y;

			oldVx=oldVx+speed*ux;
			oldVy=oldVy+speed*uy;
			
			float currSpeed = (float) Math.sqrt(oldVx * oldVx + oldVy * oldVy);    
			
			if (currSpeed > maxSpeed) {
			    ux = oldVx / currSpeed;
			    uy = oldVy / currSpeed;
					          
			    oldVx = maxSpeed * ux;
			    oldVy = maxSpeed * uy;
			}
			
			pos.x=prePos.x+oldVx;
			pos.y=prePos.y+oldVy;
		}
	}
}
