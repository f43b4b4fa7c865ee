package LanraVia.goodteam.en.engine.physic_engine;

import android.util.Log;

import java.util.ArrayList;

/**
 * Base tile: a vertex list with an axis-aligned bounding box. Collision, run and update do nothing
 * here.
 */
public class Tile {
	public ArrayList<Vector2> verts;			//各个点
	
	float reboundDepth=30;
	float minX=0,maxX=0,minY=0,maxY=0;        //x方向最小值和最大值, y方向最小值和最大值
	
	Vector2 reboundVector=new Vector2(0,0);
	
	Vector2 center;
	
	public Tile(float cx,float cy){
		center=new Vector2(cx,cy);
		verts= new ArrayList<Vector2>();
	}
	
	/**
	 * wx and wy are half-widths. Vertices are added left-up, right-up, right-down, left-down.
	 */
	public void createBoundBox(float wx,float wy){
		float l,r,u,d;		//左，右，上，下
		l=center.x-wx;
		r=center.x+wx;
		u=center.y-wy;
		d=center.y+wy;
		
		verts.add(new Vector2(l,u));
		verts.add(new Vector2(r,u));
		verts.add(new Vector2(r,d));
		verts.add(new Vector2(l,d));
		
		setBound();
	}
	
	/**
	 * Bounds must be recomputed after verts change. An empty list only logs and leaves the old
	 * bounds.
	 */
	public void setBound(){
		setBoundX();
		setBoundY();
	}

	public void setBoundX(){
		int i;
		int vLen=verts.size();
		
		if(vLen>0){
			minX=verts.get(0).x;
			
			for (i =1; i <vLen;i++){
				if(minX>verts.get(i).x){
					minX=verts.get(i).x;
				}
			}
			
			maxX=verts.get(0).x;
			
			for(i = 1; i < vLen; i++){
				if(maxX < verts.get(i).x){
					maxX = verts.get(i).x;
				}
			}
		}
		else{
			Log.i("waring", "**WARING** Tile.setBoundX the number of points is < 0 " );
		}
	}
	
	public void setBoundY(){
		int i;
		int vLen=this.verts.size();
		
		if(vLen>0){
			
			minY=verts.get(0).y;
			
			for(i = 1; i < vLen; i++){
				if(minY > verts.get(i).y){
					minY = verts.get(i).y;
				}
			}
			
			this.maxY = verts.get(0).y;
			for(i = 1; i < vLen; i++){
				if(maxY < verts.get(i).y){
					maxY = verts.get(i).y;
				}
			}
		}
		else{
			Log.i("waring", "**WARING** Tile.setBoundY the number of points is < 0 " );
		}
	}
	
	//和精灵的碰撞处理
	public void collisionCircle(SpriteCircle p){
		
	}
	
	public void run(){
		
	}
	
	public void update(){
		
	}
}
