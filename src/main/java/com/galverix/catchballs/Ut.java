/*
 * Static 2D and 3D math helpers: cross and dot products, triangle normals, projections, 4x4 and
 * 3x3 rotation and translation builders that take angles in degrees, 2D distance and segment
 * tests, and direct native-order NIO buffers. Matrices are plain float arrays in column-major
 * order, with row r of column c at index c*n+r. The class holds no state; results are returned or
 * written into arrays the caller supplies. The segment tests find the foot of the perpendicular
 * from a point to the line through two points, then check that foot against the endpoints'
 * coordinates.
 */
package com.galverix.catchballs;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Ut {
	/**
	 * Returns a new array holding vec1 × vec2 by the right-hand rule, so (1,0,0) and (0,1,0) give
	 * (0,0,1).
	 */
	static float[] cross(float[] vec1,float[] vec2)
	{
		return new float[]{vec1[1]*vec2[2]-vec1[2]*vec2[1],vec1[2]*vec2[0]-vec1[0]*vec2[2],vec1[0]*vec2[1]-vec1[1]*vec2[0]};
	}
	
	/**
	 * Writes res_m = mat1 · mat2 for 4x4 column-major matrices: entry i is column i/4, row i%4,
	 * the dot of mat1's row (indices row, row+4, row+8, row+12) with mat2's column. The entry
	 * count comes from mat2.length, so 16-element arrays are expected, and res_m must not be mat1
	 * or mat2, since entries are stored while later ones still read the inputs.
	 */
	static void mult_matrixes(float[] mat1,float[] mat2,float [] res_m)
	{int first_column_el=0; 
	int num_el=mat2.length;
	for(int i=0;i<num_el;i++)
		{
			// The four range tests set first_column_el to 4*(i/4), the start of column i/4 in
			// mat2.
			if(i<=3) 
			{
			    first_column_el=0;
			}
			if(i>3&&i<8)
			{
				first_column_el=4;
			}
			if(i>7&&i<12)
			{
				first_column_el=8;
			}
			if(i>11)
			{
				first_column_el=12;
			}
	
		// With i raised by one, the loop stops at the first r in 1..4 where i+1-r is divisible by
		// 4, and the decrement leaves i%4. For i=6 it stops at r=3, giving row 2. i is restored
		// before the store, so the for loop still visits each index once.
		i++;int first_row_el=1;
		while(first_row_el<5&&(i-first_row_el)%4!=0)
		{
			first_row_el++;
		}
		first_row_el--;
		i--;
		res_m[i]=mat1[first_row_el]*mat2[first_column_el]+
				mat1[first_row_el+4]*mat2[first_column_el+1]+
				mat1[first_row_el+8]*mat2[first_column_el+2]+
				mat1[first_row_el+12]*mat2[first_column_el+3];
		
		
	
		}
		
	}
	
	/**
	 * Copies mat1.length values, so mat2 must be at least as long as mat1.
	 */
	static void copy_matrix(float[] mat1,float[] mat2)
	{
		for( int i =0;i<mat1.length;i++)
		{
			mat2[i]=mat1[i];
		}
	}
  
	/**
	 * Allocates 2 bytes per short in native byte order. The put leaves the position at the end, so
	 * resetting it to 0 lets a reader start at the first element.
	 */
	static ShortBuffer makeShortBuffer(short[] arr) {
	    ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 2);
	    bb.order(ByteOrder.nativeOrder());
	    ShortBuffer sb = bb.asShortBuffer();
	    sb.put(arr);
	    ((Buffer) sb).position(0);
	    return sb;
	}
	/**
	 * Same as makeShortBuffer, with 4 bytes per float.
	 */
	static FloatBuffer makeFloatBuffer(float[] arr) {
	    ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
	    bb.order(ByteOrder.nativeOrder());
	    FloatBuffer fb = bb.asFloatBuffer();
	    fb.put(arr);
	    ((Buffer) fb).position(0);
	    return fb;
	}
	
	/**
	 * Multiplies a 3x3 column-major matrix by a 3-vector. All three sums go to locals before any
	 * store, so res_mat may be the same array as vertice.
	 */
	static void mult_mat9_3(float[] mat,float[] vertice,float[] res_mat)
	{
		float x=mat[0]*vertice[0]+mat[3]*vertice[1]+mat[6]*vertice[2];
		float y=mat[1]*vertice[0]+mat[4]*vertice[1]+mat[7]*vertice[2];
		float z=mat[2]*vertice[0]+mat[5]*vertice[1]+mat[8]*vertice[2];
		res_mat[0]=x;
		res_mat[1]=y;
		res_mat[2]=z;
	}
	
	/**
	 * Fills a 3x3 rotation about X, with the angle in degrees. The columns are (1,0,0),
	 * (0,cos,sin) and (0,-sin,cos), so 90 degrees turns Y toward Z.
	 */
	static void set_rot_matX3(float[] rot_matx,float angle)
	{
			  rot_matx[0]=1;
			  rot_matx[1]=0;
			  rot_matx[2]=0;
			  rot_matx[3]=0;
			  rot_matx[4]=(float)Math.cos(angle*3.14/180.0); 
			  rot_matx[5]=(float)Math.sin(angle*3.14/180.0);
			  rot_matx[6]=0;
			  rot_matx[7]=-(float)Math.sin(angle*3.14/180.0);
			  rot_matx[8]=(float)Math.cos(angle*3.14/180.0);
		
	}
	
	/**
	 * 3x3 rotation about Y in degrees. The columns are (cos,0,-sin), (0,1,0) and (sin,0,cos), so
	 * 90 degrees turns Z toward X.
	 */
	static void set_rot_matY3(float[] rot_matx,float angle)
	{
			  rot_matx[0]=(float)Math.cos(angle*3.14/180.0);
			  rot_matx[1]=0;
			  rot_matx[2]=-(float)Math.sin(angle*3.14/180.0);
			  rot_matx[3]=0;
			  rot_matx[4]=1; 
			  rot_matx[5]=0;
			  rot_matx[6]=(float)Math.sin(angle*3.14/180.0);
			  rot_matx[7]=0;
			  rot_matx[8]=(float)Math.cos(angle*3.14/180.0);
		
	}
	

	
	/**
	 * Computes (ver1-ver2)×(ver3-ver2), so the direction follows the vertex order: ver1=(1,0,0),
	 * ver2=(0,0,0), ver3=(0,1,0) give (0,0,1). With normalize set, collinear or repeated vertices
	 * give length zero and NaN components.
	 */
	static void get_normal(float[] ver1,float[] ver2,float[] ver3,float[] normal,boolean normalize)
	{
		float[] vec1={0,0,0};
		float[] vec2={0,0,0};
		
			for(int i=0;i<3;i++)
			{
			    vec1[i]=ver1[i]-ver2[i]; 
			    vec2[i]=ver3[i]-ver2[i]; 
			}
			
			normal[0]=vec1[1]*vec2[2]-vec1[2]*vec2[1];
			normal[1]=vec1[2]*vec2[0]-vec1[0]*vec2[2];
			normal[2]=vec1[0]*vec2[1]-vec1[1]*vec2[0];
			
			if(normalize)
			{
				float d=(float) Math.sqrt(normal[0]*normal[0]+normal[1]*normal[1]+normal[2]*normal[2]);
				normal[0]/=d;
				normal[1]/=d;
				normal[2]/=d;
			}
	}
	
	/**
	 * Scales in place to unit length; a zero vector becomes NaN in every component.
	 */
	static void normalize3D_vec(float[] vec)
	{
		float l=(float) Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
		vec[0]/=l;
		vec[1]/=l;
		vec[2]/=l;
	} 

	/**
	 * Returns a new two-element unit vector and leaves vec unchanged.
	 */
	static float[] get_normalized_vector2D(float[] vec)
	{
		float l=(float) Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]);
		float[] normvect={vec[0]/l,vec[1]/l};
		return normvect;
	}
    
	/**
	 * Fills a 4x4 column-major translation by (x, 0, z), held in indices 12 to 14. Index 3 is not
	 * written, so it keeps what the caller's array held.
	 */
	static void set_trmat(float x,float z,float[] tr_mat)
	{
		tr_mat[0]=1; 
		tr_mat[1]=0; 
		tr_mat[2]=0; 
		tr_mat[4]=0; 
		tr_mat[5]=1; 
		tr_mat[6]=0; 
		tr_mat[7]=0; 
		tr_mat[8]=0; 
		tr_mat[9]=0; 
		tr_mat[10]=1; 
		tr_mat[11]=0; 
		tr_mat[12]=x;
		tr_mat[13]=0; 
		tr_mat[14]=z; 
		tr_mat[15]=1; 
	}
    
	/**
	 * 4x4 form of set_rot_matY3, with the angle first: the same 3x3 block sits in the upper left
	 * and the rest is identity.
	 */
	public static void set_rot_matY4(float angle,float[] rot_mat)
	{
			  rot_mat[0]=(float)Math.cos(angle*3.14/180.0);
			  rot_mat[1]=0;
			  rot_mat[2]=-(float)Math.sin(angle*3.14/180.0);
			  rot_mat[3]=0;
			  rot_mat[4]=0; 
			  rot_mat[5]=1;
			  rot_mat[6]=0;
			  rot_mat[7]=0;
			  rot_mat[8]=(float)Math.sin(angle*3.14/180.0);
			  rot_mat[9]=0;
			  rot_mat[10]=(float)Math.cos(angle*3.14/180.0);
			  rot_mat[11]=0;
			  rot_mat[12]=0;
			  rot_mat[13]=0;
			  rot_mat[14]=0;
			  rot_mat[15]=1;
	}
	
	/**
	 * 4x4 rotation about Z in degrees. Column 0 starts (cos,sin) and column 1 starts (-sin,cos),
	 * so 90 degrees turns X toward Y; the rest is identity.
	 */
	public static void set_rot_matZ4(float angle,float[] rot_matx)
	{
			  rot_matx[0]=(float)Math.cos(angle*3.14/180.0);
			  rot_matx[1]=(float)Math.sin(angle*3.14/180.0);
			  rot_matx[2]=0;
			  rot_matx[3]=0;
			  rot_matx[4]=-(float)Math.sin(angle*3.14/180.0); 
			  rot_matx[5]=(float)Math.cos(angle*3.14/180.0);
			  rot_matx[6]=0;
			  rot_matx[7]=0;
			  rot_matx[8]=0;
			  rot_matx[9]=0;
			  rot_matx[10]=1;
			  rot_matx[11]=0;
			  rot_matx[12]=0;
			  rot_matx[13]=0;
			  rot_matx[14]=0;
			  rot_matx[15]=1;
		
	}
	/**
	 * 3x3 counterpart of set_rot_matZ4, with the array first.
	 */
	public static void set_rot_matZ3(float[] rot_matx,float angle)
	{
			  rot_matx[0]=(float)Math.cos(angle*3.14/180.0);
			  rot_matx[1]=(float)Math.sin(angle*3.14/180.0);
			  rot_matx[2]=0;
			  rot_matx[3]=-(float)Math.sin(angle*3.14/180.0);
			  rot_matx[4]=(float)Math.cos(angle*3.14/180.0); 
			  rot_matx[5]=0;
			  rot_matx[6]=0;
			  rot_matx[7]=0;
			  rot_matx[8]=1;
		
	}
	
	static float get_3Dvector_length(float[] vec)
	{
		return (float) Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
	}

	static float get_2Dvector_length(float[] vec)
	{
		return (float) Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]);
	}

	/**
	 * Stores ver2 - ver1, the vector pointing from ver1 to ver2.
	 */
	static void find_3Dvec(float[] ver1,float[] ver2,float[] res_vec)
	{
		for(int i=0;i<3;i++)
		{
			res_vec[i]=ver2[i]-ver1[i];
		}
		
	}
	
	static void find_2Dvec(float[] ver1,float[] ver2,float[] res_vec)
	{
		for(int i=0;i<2;i++)
		{
			res_vec[i]=ver2[i]-ver1[i];
		}
		
	}

	/**
	 * Signed length of vec1 along vec2's direction, dot over |vec2|: vec1=(3,4,0) and vec2=(2,0,0)
	 * give 6/2=3. A zero vec2 divides by zero.
	 */
	static float projection_3Dvec(float[] vec1,float[] vec2)
	{
		return Ut.scalar_product(vec1, vec2)/Ut.get_3Dvector_length(vec2); 
	}
	
	static float projection_2Dvec(float[] vec1,float[] vec2)
	{
		return Ut.scalar_product2Dvec(vec1, vec2)/Ut.get_2Dvector_length(vec2); 
	}
	
	static float scalar_product(float[] vec1,float[] vec2)
	{
         return vec1[0]*vec2[0]+vec1[1]*vec2[1]+vec1[2]*vec2[2];
	}
	
	static float scalar_product2Dvec(float[] vec1,float[] vec2)
	{
         return vec1[0]*vec2[0]+vec1[1]*vec2[1];
	}

	static float get_dis_between_vec_and_point(float[] vec,float[] point,sphere3 ball)
	{
		// norm is perpendicular to vec, and C places the line with that normal through the ball's
		// pos2D. |norm·point+C|/|norm| is then the point's distance from the line through the ball
		// along vec. For vec=(1,0), a ball at (0,0) and point (3,2): norm=(0,-1), k=2, giving 2.
		float[] norm={vec[1],-vec[0]};
		float C=-(norm[0]*ball.pos2D.x+norm[1]*ball.pos2D.y);
		float k=point[0]*norm[0]+point[1]*norm[1]+C;
        if(k<0)k=-k;
		return k/get_2Dvector_length(norm);
	}
	
	/**
	 * Same product and column-major layout as mult_matrixes, written out a second time; res_m
	 * again must not alias either input.
	 */
	public static void mult_matrixes4(float[] mat1,float[] mat2,float [] res_m)
	{int first_column_el=0; 
	int num_el=mat2.length;
	for(int i=0;i<num_el;i++)
		{
			if(i<=3) 
			{
			    first_column_el=0;
			}
			if(i>3&&i<8)
			{
				first_column_el=4;
			}
			if(i>7&&i<12)
			{
				first_column_el=8;
			}
			if(i>11)
			{
				first_column_el=12;
			}
	
		i++;int first_row_el=1;
		while(first_row_el<5&&(i-first_row_el)%4!=0)
		{
			first_row_el++;
		}
		first_row_el--;
		i--;
		res_m[i]=mat1[first_row_el]*mat2[first_column_el]+
				mat1[first_row_el+4]*mat2[first_column_el+1]+
				mat1[first_row_el+8]*mat2[first_column_el+2]+
				mat1[first_row_el+12]*mat2[first_column_el+3];
		
		
	
		}
		
	}
	
	/**
	 * Returns an unsigned angle from 0 to 180 degrees, taken from the cosine that the dot product
	 * gives; (1,0) and (0,1) give 90. A zero-length vector makes the cosine NaN.
	 */
	static float find_angle_between_two2Dvectors(float[] vec1,float[] vec2)
	{
		float cos= 
		(scalar_product2Dvec(vec1,vec2))/(get_2Dvector_length(vec1)*get_2Dvector_length(vec2));
		return (float) (Math.acos(cos)*180/Math.PI);
	}
	
	static boolean isPointLiesBetweenTwoPoints(float[] point1,float[] point2,float[]point)
	{
		float[] norm1=new float[2];
		float[] norm2=new float[2];
		find_2Dvec(point1,point2,norm2);
		norm1[0]=-norm2[1];
		norm1[1]=norm2[0];
		float A1=norm1[0],B1=norm1[1];
		float A2=norm2[0],B2=norm2[1];
		float C1=-A1*point1[0]-point1[1]*B1;
		float C2=-A2*point[0]-point[1]*B2;
		float x=0,y=0;
		float intersectionPoint[]=new float[2];
		
		// The general case solves both line equations. A1==0 means a horizontal segment, so y is
		// point1's and x is point's; B1==0 is the vertical mirror of that.
		if(A1!=0&&B1!=0)
		{
			// For point1=(0,0), point2=(4,2), point=(1,3): A1=-2, B1=4, C1=0, A2=4, B2=2, C2=-10,
			// so y=(-20)/(-20)=1 and x=2, giving the foot (2,1).
			y=(A2*C1-A1*C2)/(A1*B2-A2*B1);
		    x=-(B1*y+C1)/A1;
		}
		else 
			if(A1==0)
			{
			    y=-C1/B1;
			    x=-C2/A2;
			}
			else
				if(B1==0)
				{
					x=-C1/A1;
				    y=-C2/B2;
				}
		
	    intersectionPoint[1]=y;
	    intersectionPoint[0]=x;
		
		return Ut.isPointLiesBetweeTwoPointsWithinLineSegment(point1,point2,intersectionPoint);
		}
	
	
	/**
	 * Each coordinate must lie strictly between the endpoints' coordinates, unless the endpoints
	 * share it, so axis-aligned segments can match. A point on an endpoint gives false.
	 */
	static boolean isPointLiesBetweeTwoPointsWithinLineSegment(float[] point1,float[] point2,float[]point)
	{
		
		return ((point[0]>point1[0]&&point[0]<point2[0])||(point[0]<point1[0]&&point[0]>point2[0])||(point1[0]==point2[0]))&&
			   ((point[1]>point1[1]&&point[1]<point2[1])||(point[1]<point1[1]&&point[1]>point2[1])||(point1[1]==point2[1]));
	}
	
	
	/**
	 * Inclusive variant: a point equal to either endpoint, or on its coordinate bounds, passes.
	 */
	static boolean isPointLiesBetweeTwoPointsWithinLineSegmentInclusive(float[] point1,float[] point2,float[]point)
	{
		
		return ((point[0]>=point1[0]&&point[0]<=point2[0])||(point[0]<=point1[0]&&point[0]>=point2[0])||(point1[0]==point2[0]))&&
			   ((point[1]>=point1[1]&&point[1]<=point2[1])||(point[1]<=point1[1]&&point[1]>=point2[1])||(point1[1]==point2[1]));
	}
	
	
	static boolean DoesPointLiesBetweenTwoPoints(float[] point1,float[] point2,float[]point)
	{
		return false;
	}
	
	 /**
	  * The pos2D distance is rounded to one decimal before the test. A distance of 0.34 rounds to
	  * 0.3 and overlaps; 0.36 rounds to 0.4 and does not.
	  */
	 public static boolean doBallsOverlap(sphere3 b1, sphere3 b2) {
			
			return ((float) Math.round(b1.pos2D.subtract(b2.pos2D).length() * 10) / 10 < 0.4f);
		}
	 /**
	  * Euclidean distance between two 2D points.
	  */
	 static float findDistanceBetweenTwo2DPoints(float[]point1,float[] point2)
	 {
		 return (float) Math.sqrt(((point1[0]-point2[0])*(point1[0]-point2[0]))+((point1[1]-point2[1])*(point1[1]-point2[1])));
	 }
	 
	 /**
	  * Returns the foot of the perpendicular from point to the line through point1 and point2,
	  * using the same steps as isPointLiesBetweenTwoPoints. Equal point1 and point2 give NaN
	  * coordinates.
	  */
	 static float[] findIntersectionPoint(float[] point1,float[]point2,float[]point)
	 {
		 	float[] norm1=new float[2];
			float[] norm2=new float[2];
			find_2Dvec(point1,point2,norm2);
			norm1[0]=-norm2[1];
			norm1[1]=norm2[0];
			float A1=norm1[0],B1=norm1[1];
			float A2=norm2[0],B2=norm2[1];
			float C1=-A1*point1[0]-point1[1]*B1;
			float C2=-A2*point[0]-point[1]*B2;
			float x=0,y=0;
			float intersectionPoint[]=new float[2];
			
			if(A1!=0&&B1!=0)
			{
				y=(A2*C1-A1*C2)/(A1*B2-A2*B1);
			    x=-(B1*y+C1)/A1;
			}
			else 
				if(A1==0)
				{
				    // Horizontal case: point1=(0,5), point2=(4,5), point=(1,9) give A1=0, B1=4,
				    // C1=-20, so y=5 and x=-(-4)/4=1, giving (1,5).
				    y=-C1/B1;
				    x=-C2/A2;
				}
				else
					if(B1==0)
					{
						x=-C1/A1;
					    y=-C2/B2;
					}
			
		    intersectionPoint[1]=y;
		    intersectionPoint[0]=x;
		    return intersectionPoint;
	 }

}
