package com.galverix.catchballs;

/* 2D vector math toolbox. */
public class Vector2D
	{
	String s;
	public float x,y,z;
	public int r=0;

	public Vector2D(float x, float y)
		{
		this.x=x;
		this.y=y;
		}

	/**
	 * Copies only x and y; z and r keep their defaults.
	 */
	public Vector2D(Vector2D vec)//creattion on the basis of another Vector2D
		{
		x=vec.x;
		y=vec.y;
		}
	
	public Vector2D(float[] v){//creation on the basis of 2d float array
		x=v[0];
		y=v[1];
	}
	
	/**
	 * Exact float comparison. The argument is cast without a check, so any non-Vector2D throws
	 * ClassCastException.
	 */
	public boolean equals(Object obj)
		{
		Vector2D v=(Vector2D)obj;
		return (x==v.x && y==v.y);
		}
		
	public float lengthSquared()
		{
		return (x*x+y*y);
		}
		
	public float length()
		{
		return (float)Math.sqrt(lengthSquared());
		}
	
	
	
	/**
	 * Radians in -π..π, measured from +x.
	 */
	public float angle()
		{
		return (float) Math.atan2(y,x);
		}
			
	/**
	 * Copies only x and y.
	 */
	public Vector2D clone() //another vector with the same data;	
		{
		return new Vector2D(x,y);
		}
	
	public void negate()//the direction is flipped and the magnitude is the same
		{
		x=-x;
		y=-y;
		}
	
	public Vector2D unit(){//a unit vector in the same direction
		float length=length();
		return length>0?new Vector2D(x/length,y/length):new Vector2D(0,0);
	}
	public Vector2D normalize1(){//returns a unit vector in the same direction, or null for a zero vector
		float length=length();
		Vector2D norm = null;
		if(length>0)norm=new Vector2D(x/length,y/length);
		return norm;
	}
	
	
	/**
	 * A zero vector is left as is, and 0 is returned.
	 */
	public float normalize(){//makes this vector a unit vector,and retuns its new length
		
		float length=length();
		if(length>0)
			{x/=length;y/=length;}
		return length();
	}
	
	public Vector2D add(Vector2D vec){//returns the sum of two vectors in a new vect. ,does not change arg's
		return new Vector2D(x+vec.x,y+vec.y);
	}
	
	public void incrementBy(Vector2D vec){//adds arg's data to this intance vector
		x+=vec.x;
		y+=vec.y;
	}
	
	public Vector2D subtract(Vector2D vec){//the same as add,but substracts
		return new Vector2D(x-vec.x,y-vec.y);
	}
	
	public void decrementBy(Vector2D vec){ //the same as incrementBy, but subtracts
		x-=vec.x;
		y-=vec.y;
	}
	
	public Vector2D multiply(float k){//scalar multiply each of this vector components,simper stretches the vector
		return new Vector2D(x*k,y*k);
	}
	
	public Vector2D addScaled(Vector2D vec,float k){//multiply args vector,then adds it to this vector;
		return new Vector2D(x+vec.x*k,y+vec.y*k);
	}
	
	public void scaleBy(float k){//multiply component by a scalar,simply streches this vector
		x*=k;
		y*=k;
	}
	
	public float dotProduct(Vector2D vec){//returns a scalar value
		return x*vec.x+y*vec.y;
	}
	
	/**
	 * Scalar projection of this onto vec's direction; 0 when either vector has zero length.
	 */
	public float projection(Vector2D vec){
		float length=length();
		float lengthVec=vec.length();
		float proj;
		if(length==0||lengthVec==0)proj=0; else
			proj=(this.x*vec.x+this.y*vec.y)/lengthVec;
		
		return proj;
	}
	
	public Vector2D para(float u, boolean positive){//returns a vector of length u on this vector's line, along it when positive, else against it
		float length=length();
		Vector2D vec=new Vector2D(x,y);
		if(positive){if(length!=0)vec.scaleBy(u/length);}
		else
		{if(length!=0)vec.scaleBy(-u/length);}
		
		return vec;
	}
	public Vector2D project(Vector2D vec){//проективирует вектор на как бы систему координат,а именно на вектор,переданный в качестве аргумента 
		return vec.para(projection(vec),true);
	}
	
	
	/**
	 * Example: (0,2) with u=1 gives (1,0) when anticlockwise is true and (-1,0) when it is false.
	 * A zero vector gives (0,0).
	 */
	public Vector2D perp(float u, boolean anticlockwise){//creates a vector perpendicular to this vector,can be clockwise or anticlockwise
		float length=length();
		Vector2D vec=new Vector2D(y,-x);
		if(length>0)
		{if(anticlockwise)vec.scaleBy(u/length);else vec.scaleBy(-u/length);}
		else
			vec =new Vector2D(0,0);
		
		return vec;
	}
	
	static float distance(Vector2D vec1,Vector2D vec2){//it is a distance between two vectors heads
		return vec1.subtract(vec2).length();
	}
	
	/**
	 * Radians; a zero-length argument gives NaN.
	 */
	static float angleBetween(Vector2D vec1,Vector2D vec2){
		return (float) Math.acos(vec1.dotProduct(vec2)/(vec1.length()*vec2.length()));
	}
		
	static void scale(Vector2D vec,float sca){
		vec.x*=sca;
		vec.y*=sca;
	}
	
	
	/**
	 * angle is in radians, unlike the degree-based setters in Ut.
	 */
	static Vector2D vector2D(float mag,float angle){
		Vector2D vec=new Vector2D(0,0);
		vec.x=(float)(mag*Math.cos(angle));
		vec.y=(float)(mag*Math.sin(angle));
		return vec;
	}
	
}
