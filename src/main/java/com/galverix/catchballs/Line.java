/*
 * Draws one fixed-colour line segment from the origin to (0,-7,0) with a width of 5. The program,
 * handles and vertex buffer are static, so all Line instances share them. The constructor compiles
 * and links the shaders and must run while a GL context is current. draw() then uploads the
 * projection, camera and model matrices and issues the draw call.
 */
package com.galverix.catchballs;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class Line {

    /**
     * This is an instance field initialised to true, so every new Line runs the setup and replaces
     * the shared static program, handle and buffer.
     */
    boolean first=true;
    public Line()
    {
        if(first)
        {
            first=false;
            // Two points of three floats each, which form a single segment.
            all_vertices=new float[6];
            all_vertices[0]=0.0f;
            all_vertices[1]=0.0f;
            all_vertices[2]=0.00f;
            all_vertices[3]=0.0f;
            all_vertices[4]=-7.0f;
            all_vertices[5]=0.0f;

            ver=Ut.makeFloatBuffer(all_vertices);
            int vertexShader = MyGLRenderer.loadShader(
                    GLES20.GL_VERTEX_SHADER, s1);

            GLES20.glGetShaderInfoLog(vertexShader);

            // prepare shaders and OpenGL program
            int fragmentShader = MyGLRenderer.loadShader(
                    GLES20.GL_FRAGMENT_SHADER, s2);

            GLES20.glGetShaderInfoLog(fragmentShader);

            mProgram = GLES20.glCreateProgram();           // create empty OpenGL Program
            GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
            GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
            GLES20.glLinkProgram(mProgram);                  // create OpenGL program executables

            GLES20.glGetProgramInfoLog(mProgram);
            // Binds the program and enables the position attribute now; draw() repeats both before
            // each draw.
            GLES20.glUseProgram(mProgram);
            mPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_pos");
            GLES20.glEnableVertexAttribArray(mPositionHandle);





        }
    }
    public float [] curMat=new float[16];
    public float [] curRotMat=new float[16];
    public float [] historyRotMat=new float[16];
    public Vector2D pos2D=new Vector2D(0.0f,0.0f);





    static float []all_vertices;
    static FloatBuffer ver;
    static final int COORDS_PER_VERTEX = 3;

    private static int mProgram,mColorHandle;
    static float[] cur_color=new float[4];
    static FloatBuffer colorB=Ut.makeFloatBuffer(new float[]{0.0f,0.0f,1.0f,1.0f});

    static int mPositionHandle;
    /**
     * The model matrix is applied first, then the camera, then the projection. s1 and s2 are set
     * before the constructor body runs, because instance initialisers come first.
     */
    final private String s1="uniform mat4 prMat;"+
            "uniform mat4 camMat;"+
            "uniform mat4 moveMat;"+
            "attribute vec3 a_pos;"+
            "void main() {  gl_Position = prMat *camMat*moveMat*vec4(a_pos,1.0);}";
    /**
     * The colour is fixed in the shader, so the line is always the same purple-blue.
     */
    final private String s2="precision mediump float;"+
            "void main() {  gl_FragColor = vec4(0.5,0.0,1.0,1.0);}";
    static int prMatrixHandle;
    static int camMatrixHandle;
    private int mMVPMatrixHandle;
    static int moveMatrixHandle;
    private int mTextureDataHandle;
    static int mTextureUniformHandle;
    static int mTextureCoordinateHandle;
    static int normalPointer;

    /**
     * Works like Bucket's version, but on the static program shared by all lines; the program must
     * be in use before the upload.
     */
    public void put_uniform_mat4_to_shader(String matName,float [] mat)
    {
        int matrixHandle = GLES20.glGetUniformLocation(mProgram, matName);
        MyGLRenderer.checkGlError("glGetUniformLocation");
        GLES20.glUniformMatrix4fv(matrixHandle,1,false,mat,0);
        MyGLRenderer.checkGlError("glUniformMatrix4fv");
    }
    static int colorHandle;
    /**
     * The vertex count is all_vertices.length / 3 = 2, giving one segment. The requested width of
     * 5 may be clamped to the range the device supports.
     */
    public void draw(float [] prMat,float []camMat, float [] moveMat)
    {

        GLES20.glUseProgram(mProgram);
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                0, ver);
        put_uniform_mat4_to_shader("camMat",camMat);
        put_uniform_mat4_to_shader("prMat",prMat);
        put_uniform_mat4_to_shader("moveMat",moveMat);
        GLES20.glLineWidth(5.0f);
        GLES20.glDrawArrays(GLES20.GL_LINES, 0, all_vertices.length / COORDS_PER_VERTEX);

    }
}
