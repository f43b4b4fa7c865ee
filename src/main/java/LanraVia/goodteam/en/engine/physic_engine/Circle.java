package LanraVia.goodteam.en.engine.physic_engine;

import LanraVia.goodteam.en.engine.Sprite;

import tornerio.slg.rollingball.GameMenu;
import tornerio.slg.rollingball.GamePlay;

/**
 * Verlet-style body. Velocity is never stored between steps; it is always pos minus prePos.
 */
public class Circle {
	public Vector2 pos;                        	//当前位置
	public Vector2 prePos;                     	//以前的位置用来计算速度方向
	

	public Sprite circle_mc;                   	//对应的精灵
	
	float gravX=0,gravY=0;                    	//重力加速度
	
	float vx,vy;
	float wx,wy,r;                             	//宽、高、半径
	
	float damp=0;                    			//速度衰减系数
	float fric=0.01f;                    		   	//摩擦系数
	float rebound=0.3f;                   		//反弹系数
	
	float lineSpeed=2;                        	//加速系数
	float lineAcce=1;
	float minSpeed=0,maxSpeed=15;				//最小速度，最大速度
	
	float minX=0,minY=0,maxX=0,maxY=0;
	
	public Circle(float x,float y,float rr){
		pos=new Vector2(x,y);
		prePos=new Vector2(x,y);
		
		wx=rr;
		wy=rr;
		
		r=rr;
		
		circle_mc=GamePlay.sIronBall;
	}
	
	public void setBound(){
		minX=pos.x-r;
		maxX=pos.x+r;
		minY=pos.y-r;
		maxY=pos.y+r;
	}

	public void setGrav(float numX,float numY){
		gravX=numX;
		gravY=numY;
	}
	
	public void setDamp(float num){
		damp=num;
	}
	
	public void setFric(float num){
		fric=num;
	}
	
	public void setRebound(float num){
		rebound=num;
	}
	
	public void setSpeed(float lineSpeed,float lineAcce,float minSpeed,float maxSpeed){
		this.lineSpeed=lineSpeed;
		this.lineAcce=lineAcce;
		this.minSpeed=minSpeed;
		this.maxSpeed=maxSpeed;
	}
	
	public void move(float x,float y){
		
	}
	
	/*
	 * 圆形运动计算
	 */
	public void run(){
		vx=pos.x-prePos.x;
		vy=pos.y-prePos.y;
		
		float currSpeed = (float) Math.sqrt(vx * vx + vy * vy);    
				
		// Speed is capped before gravity and damping, so a step can still exceed maxSpeed by the
		// added gravity. Zero speed skips the divide.
		if (currSpeed > maxSpeed) {
		    float ux = vx / currSpeed;
		    float uy = vy / currSpeed;
				          
		    vx = maxSpeed * ux;
		    vy = maxSpeed * uy;
		}
		
		vx=vx+gravX;
		vy=vy+gravY;
	
		// damp 0 keeps full speed, and 1 stops the body.
		vx*=(1-damp);
		vy*=(1-damp);
		
		prePos.x=pos.x;
		prePos.y=pos.y;
		
		pos.x+=vx;
		pos.y+=vy;
	}
	
	//碰撞处理
	public void reportCollision(float px,float py){
		// (px,py) is the push-out vector. It must be non-zero or the unit vector becomes NaN.
		float len = (float) Math.sqrt(px*px + py*py);
	    float ux = px / len;      		//碰撞点的单位向量
	    float uy = py / len;
	    
	    float vx = pos.x - prePos.x;   //速度向量
	    float vy = pos.y - prePos.y;

	    float dp = vx * ux + vy * uy;    //速度向量在碰撞点方向上的投影（"碰撞方向上的速度"）
		  
	    float nx = ux * dp;     //找出"碰撞方向上的速度"的向量
	    float ny = uy * dp;

	    float tx = vx - nx;     //找出与"碰撞方向上的速度"垂直的的速度的向量("水平速度")
	    float ty = vy - ny;


	    float rebX=0,rebY=0,fricX=0,fricY=0;
		// Bounce and friction apply only when the body is moving into the surface.
		if (dp < 0) {
			rebX = nx * ( 1 + rebound);
		    rebY = ny * ( 1 + rebound);
			      
			fricX = tx * fric;
			fricY = ty * fric;
		}

		pos.x+=px;
		pos.y+=py;
		
		int uStrength=(int)Math.sqrt(rebX*rebX+rebY*rebY);

		// Vibrator duration is in milliseconds, so strength 5 vibrates for 10 ms.
		if((uStrength>=2)&&(GameMenu.gameData.bVibrateEffect)){
			GameMenu.vibrator.vibrate(uStrength*2);
		}
		
		// Moving prePos by px as well keeps the push-out from counting as velocity. Adding rebX
		// turns the normal velocity into -rebound times itself, so -10 becomes +3 at rebound 0.3.
		// fricX trims the tangential part by fric.
		prePos.x=prePos.x + (px + fricX + rebX);
		prePos.y=prePos.y + (py + fricY + rebY);
	}
	
	public void update(){
		circle_mc.setX(pos.x);
		circle_mc.setY(pos.y);
	}
}
