package LanraVia.goodteam.en.engine.physic_engine;

import android.util.Log;

public class Vector2 {
	public float x;
	public float y;
	
	public Vector2(float fX, float fY){
		x = fX;
		y = fY;
	}
	
	@Override
	public Vector2 clone(){
		return new Vector2(x, y);
	}
	
	public Vector2 plus (Vector2 v2){
		return new Vector2(v2.x + x, v2.y + y);
	}
	
	public Vector2 minus(Vector2 v2){
		return new Vector2(x - v2.x, y - v2.y);
	}

	/**
	 * Rotates a quarter turn: (x,y) becomes (-y,x). normL gives (y,-x).
	 */
	public Vector2 normR(){
		return new Vector2(y * -1, x);
	}

	public Vector2 normL(){
		return new Vector2(y, x * -1);
	}

	public Vector2 dir(){
		Vector2 v = this.clone();
		double temp_len = v.len();
		
		// A zero vector comes back unchanged as a copy.
		if (temp_len != 0){
			v.x = (float) (v.x / temp_len);
			v.y = (float) (v.y / temp_len);
		}
		else {
			Log.i("Waring!!", "WARING vector2.dir the vector'length is 0!");
		}
		
		return v;
	}
	
	public Vector2 multNew (float s){
		return new Vector2(x * s, y * s);
	}

	public Vector2 proj(Vector2 v2){
		double temp_den = v2.dot(v2);
		
		if(temp_den == 0){
			Log.i("waring", "WARING vector2.proj the v2'dot is 0");
			return this.clone();
		}
		
		Vector2 v = v2.clone();
		// Returns v2 scaled by (this·v2)/|v2|². A zero v2 returns a copy of this.
		v.mult(this.dot(v2)/temp_den);
		
		return v;
	}
	
	public double dot(Vector2 v2){
		return x * v2.x + y * v2.y;
	}

	public double projLen(Vector2 v2){
		double temp_den = v2.dot(v2);
		
		if(temp_den == 0){
			Log.i("waring!", "WARING vector2.projLen ,the v2's length is 0");
			return 0;
		}
		
		// This is the projection's length only when v2 is a unit vector: (3,4) on (2,0) gives 1.5,
		// not 3.
		return Math.abs(this.dot(v2) / temp_den);
	}
	
	public double cross(Vector2 v2){
		// Equals x*v2.y - y*v2.x, so (1,0) cross (0,1) is 1.
		Vector2 v = v2.normL();
		return this.dot(v);
	}
	
	public double len(){
		return Math.sqrt(x * x + y * y);
	}
	
	public void copy(Vector2 v2){
		x = v2.x;
		y = v2.y;
	}

	public void mult(double s){
		x = (float) (x*s);
		y = (float) (y*s);
	}

	public void norm(){
		double temp_len = this.len();

		if (temp_len == 0){
			Log.i("waring!", "WARING vector2.norm ,this vecror'length is 0");
			return;
		}
		
		x = (float) (x / temp_len);
		y = (float) (y / temp_len);	
	}

	/**
	 * plusEQ and minuEQ change this vector, while plus and minus return new ones.
	 */
	public void plusEQ(Vector2 v2){
		x += v2.x;
		y += v2.y;
	}

	public void minuEQ(Vector2 v2){
		x -= v2.x;
		y -= v2.y;
	}
}
