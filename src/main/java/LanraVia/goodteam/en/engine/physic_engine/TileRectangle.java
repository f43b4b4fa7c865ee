package LanraVia.goodteam.en.engine.physic_engine;

/**
 * Axis-aligned box tile. wx and wy are half-widths, and the bounds come from the box built in the
 * constructor.
 */
public class TileRectangle extends Tile{
	float wx,wy;
	
	public TileRectangle(float cx, float cy, float wx, float wy){
		super(cx,cy);

		this.wx=wx;
		this.wy=wy;
		
		createBoundBox(this.wx, this.wy);
	}

	//和精灵的碰撞处理
	@Override
	public void collisionCircle(SpriteCircle p2){
		if(isCollisionCircle(p2)){
			p2.reportCollision(reboundVector.x, reboundVector.y);
		}
	}
	
	//返回的是该多边形对应掷心到圆的弹射分离点
	public boolean isCollisionCircle(SpriteCircle p){		
		boolean result=false;
		Vector2 boxColl=new Vector2(0,0);
		
		//包围盒是否和圆碰撞到了
		if(isCollisionBox(p, boxColl)){
			//判断中心点落在哪个位置
			if(isCollisionEdge(p)){
				// Pushes out along the shallower axis only.
				if(Math.abs(boxColl.x)<Math.abs(boxColl.y)){
					//水平方向离中心点的位置小，所以所的掷心点也在水平轴上
					reboundVector.x=boxColl.x;
					reboundVector.y=0;
					
					result=true;
				}else{
					//垂直离中心点的位置小
					reboundVector.x=0;
					reboundVector.y=boxColl.y;
					
					result=true;
				}
				
			}else{
				//圆心落在了点上
				Vector2 collVert=new Vector2(0,0);
				
				if(isCollisionVertext(p, collVert)){
					// Replaces the reboundVector object rather than copying into it.
					reboundVector=collVert;
					
					result=true;
				}
			}
		}
		
		return result;
	}
	
	//包围盒碰撞检测，并且给出弹射的位置
	public boolean isCollisionBox(SpriteCircle p,Vector2 returnPoint){
		boolean result=true;
		
		float dx=p.pos.x-center.x;
		float dy=p.pos.y-center.y;
		
		// The box is grown by the radius: wx 20, r 10 and centre offset 25 give a push of 5 in x.
		float px=wx+p.r;
		float py=wy+p.r;
		
		float absDx=Math.abs(dx);
		float absDy=Math.abs(dy);
		
		if((absDx<px)&&(absDy<py)){
			
			//返回的是掷心
			returnPoint.x=((dx>0)?1:-1)*(px-absDx);
			returnPoint.y=((dy>0)?1:-1)*(py-absDy);
		}else{
			result=false;
		}
		return result;
	}
	
	//判断是否是落在某一条边上，true:则是边，false:则是顶点
	public boolean isCollisionEdge(SpriteCircle p){
		
		float cx = p.pos.x;
		float cy = p.pos.y;
		
		// True when the centre lies within the box's x span or y span, i.e. beside a face.
		// Otherwise it sits diagonal to a corner.
		return (((cx >= minX)&&(cx <= maxX)) ||((cy >= minY)&&(cy <= maxY)));
	}
	
	//判段点碰撞时的碰撞点
	public boolean isCollisionVertext(SpriteCircle p,Vector2 returnPoint){
		boolean result=false;
		float cx = p.pos.x;
		float cy = p.pos.y;
		
		float pr = p.r;
		
		Vector2 collVert=new Vector2(0,0);
		
		//判断是在多边形的哪个点上碰撞  
		if(cx < minX){
			collVert.x = minX;
		}else if(cx > maxX){
			collVert.x = maxX;
		}else{
			return result;
		}
		
		if(cy < minY){
			collVert.y = minY; 
		}else if(cy > maxY){
			collVert.y = maxY;
		}else{                   
			return false;             
		}
		
		//-------------------------------------------
		float dx = cx - collVert.x;    
		float dy = cy - collVert.y; 
		
		float dis=(float) Math.sqrt(dx*dx+dy*dy);
		
		if (dis > pr){
			return result;  
		}
		
		// Pushes along the corner-to-centre line by the remaining overlap. dis is non-zero here
		// because the centre lies outside both spans.
		float len = pr - dis;
		returnPoint.x=dx * len / dis;
		returnPoint.y=dy * len / dis;
		
		result=true;
		
		return result;
	}
}
