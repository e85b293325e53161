/*
 * Draws the playing field as one flat rectangle of two triangles in the plane y = -7, spanning x
 * from -15 to 15 and z from 0 to -50, in a fixed green. The constructor compiles and links the
 * shader pair and looks up the a_pos attribute, so it needs a current GL context. Each draw call
 * then binds that program, points a_pos at verB, and uploads the camera and projection matrices
 * before drawing.
 */
package com.galverix.catchballs;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class gameField {

	private int mProgram;
	final static int COORDS_PER_VERTEX = 3;
	/**
	 * These are integer constants, so FIELD_WIDTH/2 in squareCoords is 15; FIELD_Y sets the height
	 * of the whole plane.
	 */
	final static int  FIELD_WIDTH=30,FIELD_DEPTH=50, FIELD_Y=-7;
	int mPositionHandle;
	int colorHandle;
	int normalPointer;
	int prMatrixHandle;
	/**
	 * Two triangles of six vertices, three floats each; draw derives the vertex count as
	 * length/COORDS_PER_VERTEX = 6.
	 */
	static float squareCoords[] = {
			-FIELD_WIDTH/2,   FIELD_Y, 0,   // top left   4
				  FIELD_WIDTH/2,  	FIELD_Y, -FIELD_DEPTH,   // bottom right 3
	            -FIELD_WIDTH/2,   	FIELD_Y, -FIELD_DEPTH,   // bottom left  1
				-FIELD_WIDTH/2,   	FIELD_Y, 0,   // top left   4
				 FIELD_WIDTH/2,   	FIELD_Y, 0,   // top right  2
				 FIELD_WIDTH/2,  	FIELD_Y, -FIELD_DEPTH,   // bottom right 3
			  };	
	 private FloatBuffer vertexBuffer;
	   float[] color={0.2f,0.70980394f, 0.8980392f,1f};
	  FloatBuffer colorB=makeFloatBuffer(color);	  
	  /**
	   * Built from the static squareCoords during field initialization, before the constructor
	   * body runs; draw hands it to glVertexAttribPointer on every call.
	   */
	  FloatBuffer verB=makeFloatBuffer(squareCoords);	
	
	public gameField()
	{
		 // The vertex shader applies camMat to each position before prMat, so draw must upload
		 // both. The fragment shader reads no inputs and outputs the same green for every pixel.
		 String s1="uniform mat4 prMat;"+"uniform mat4 camMat;"
                 +"attribute vec3 a_pos;"
		         +"void main() {" 
	             + "gl_Position = prMat*camMat * vec4(a_pos,1.0);"
	             + "}",
	             s2="precision highp float;"	 
	             	         + "void main() {" 
	             + "gl_FragColor =vec4(0.0,0.5,0.0,1.0);}"; 
		
		int vertexShader = MyGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER,
                s1);
         GLES20.glGetShaderInfoLog(vertexShader); 
        int fragmentShader = MyGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER,
                 s2);
        GLES20.glGetShaderInfoLog(fragmentShader);
     
        
        mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);
        GLES20.glGetProgramInfoLog(mProgram);
        
        GLES20.glUseProgram(mProgram);                 // Add program to OpenGL ES environment
        
        // get handle to vertex shader's a_pos member
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_pos");
		
	}
	
	/**
	 * Allocates 2 bytes per short in native byte order, then resets the position to 0 so GL reads
	 * from the first element.
	 */
	public  static ShortBuffer makeShortBuffer(short[] arr) {
	    ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 2);
	    bb.order(ByteOrder.nativeOrder());
	    ShortBuffer sb = bb.asShortBuffer();
	    sb.put(arr);
	    ((Buffer) sb).position(0);
	    return sb;
	}
	public  static FloatBuffer makeFloatBuffer(float[] arr) {
	    ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
	    bb.order(ByteOrder.nativeOrder());
	    FloatBuffer fb = bb.asFloatBuffer();
	    fb.put(arr);
	    ((Buffer) fb).position(0);
	    return fb;
	}
	
	/**
	 * Looks the uniform up by name on every call and uploads one matrix without transposing, so
	 * mat must hold at least 16 column-major floats.
	 */
	public void put_uniform_mat4_to_shader(String matName,float[] mat)
	 {
		 int matrixHandle = GLES20.glGetUniformLocation(mProgram, matName);
	     MyGLRenderer.checkGlError("glGetUniformLocation");
		 GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mat, 0); 
	     MyGLRenderer.checkGlError("glUniformMatrix4fv");
	 }
	 
	public void draw(float[] prMat,float[] camMat)
	{
		   // glUniform calls act on the program in use, so this must run before
		   // put_uniform_mat4_to_shader.
		   GLES20.glUseProgram(mProgram);
           GLES20.glEnableVertexAttribArray(mPositionHandle);
           GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,GLES20.GL_FLOAT, false,0, verB);
         put_uniform_mat4_to_shader("camMat", camMat);
		 put_uniform_mat4_to_shader("prMat", prMat);
		 GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, squareCoords.length/COORDS_PER_VERTEX); 
	}
	
	  /**
	   * One upward normal per vertex, six in the same order as squareCoords.
	   */
	  static float normals[]={
		    0,1,0, 
		    0,1,0, 
		    0,1,0,
		    0,1,0,
		    0,1,0,
		    0,1,0
		   };
	    private FloatBuffer all_normals;
	
}
