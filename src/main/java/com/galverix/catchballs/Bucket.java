/*
 * Builds a cylinder mesh, keeps its positions and normals as float buffers, and compiles a shader
 * program that lights the mesh with one point light. The constructor issues GL calls, so it must
 * run while a GL context is current. draw() depends on the mProgram, vertices and normals fields
 * that the constructor sets. GameController sets green and reads radius and length for its catch
 * test, then calls draw() each frame with projection, model-view and normal matrices and an RGBA
 * colour.
 */
package com.galverix.catchballs;

import android.opengl.GLES20;

public class Bucket extends Figure {
    int mPositionHandle;
    static final int COORDS_PER_VERTEX = 3;
    int mTextureDataHandle;
    int mTextureCoordinateHandle;
    int mProgram;
    int normalPointer;
    int camMatrixHandle;

    int prMatrixHandle;

    /**
     * Half of this is the height of the catch window above the floor in GameController.check();
     * with 2.5 the window is 1.25 tall.
     */
    float length;
    /**
     * GameController subtracts the ball radius from this: with 1.5 and a 0.5 ball, a ball counts
     * as inside when its centre is within 1.0 horizontally.
     */
    float radius;
    /**
     * Written by GameController.check() on every call and read by drawObjects() to pick green or
     * red.
     */
    boolean green=false;
    public Bucket(int slices,float rad,float length)
    {
        // Bucket uses the no-arg Figure constructor, so import_figure copies only positions and
        // normals, one by one in step, and no texture coordinates.
        Cylinder c=new Cylinder(slices,rad,length);
        import_figure(c);

        this.length=length;
        this.radius=rad;
        // The boxed Float lists are unboxed into primitive arrays because makeFloatBuffer is
        // called with a float[].
        float [] t=new float[vers.size()];
        for(int i=0;i<t.length;i++)
        {
            t[i]=vers.get(i);
        }
        float [] t1=new float[norms.size()];
        for(int i=0;i<t1.length;i++)
        {
            t1[i]=norms.get(i);
        }

        vertices= Ut.makeFloatBuffer(t);
        normals=Ut.makeFloatBuffer(t1);

        // v_pos is the eye-space position (camMat only, no projection), and normMat turns the normal
        // into eye space, so the fragment shader can light in eye space.
        final String  vertexShaderCode=
                "uniform mat4 prMat;" +
                        "uniform mat4 camMat;" +
                        "uniform mat4 normMat;" +
                        "attribute vec3 vPosition;" +
                        "varying vec3 v_pos;" +
                        "attribute vec3 a_normal;" +
                        "varying vec3 v_normal;" +
                        "void main() {" +
                        "vec4 ver=camMat*vec4(vPosition,1.0);" +
                        "v_pos=ver.xyz;" +
                        "v_normal=normalize((normMat*vec4(a_normal,0.0)).xyz);" +
                        "  gl_Position = prMat*camMat*vec4(vPosition,1.0);" +
                        "}";
        // The light sits at (0,3,0) in eye space and the colour is scaled by 0.2 + 0.9*max(n·l,0).
        // A face turned straight to the light gets 1.1 times the colour, and one turned away gets
        // 0.2 times. The scalar multiplies all four components, alpha included.
        final String fragmentShaderCode=
                "precision highp float;"+

                        "uniform vec4 v_color;"+
                        "uniform mat4 normMat;"+
                        "uniform mat4 camMat1;"+

                        "varying vec3 v_pos;"+
                        "varying vec3 v_normal;"+
                        "void main() {"+
                        "vec3 u_camera=vec3(0.0,0.0,0.0);"+
                        "vec4 u_l=vec4(0.0,3.0,0.0,1.0);"+
                        "vec3 u_lightPosition=u_l.xyz;"+
                        "vec4 n_n=vec4(v_normal,1.0);"+
                        "vec3 n_normal=normalize(n_n.xyz);"+

                        "vec3 lightvector = normalize(u_lightPosition - v_pos);"+
                        "vec3 lookvector = normalize(u_camera - v_pos);"+
                        "float ambient=0.2;"+
                        "float k_diffuse=0.9;"+
                        "float k_specular=0.5;"+
                        "float pow_k=25.0;"+
                        "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+

                        "gl_FragColor =v_color* (diffuse+ambient);"+

                        "}" ;
        int vertexShader = MyGLRenderer.loadShader(
                GLES20.GL_VERTEX_SHADER, vertexShaderCode);

        GLES20.glGetShaderInfoLog(vertexShader);

        // prepare shaders and OpenGL program
        int fragmentShader = MyGLRenderer.loadShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        GLES20.glGetShaderInfoLog(fragmentShader);

        mProgram = GLES20.glCreateProgram();           // create empty OpenGL Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        // Both shaders must be attached before linking; draw() then looks up vPosition, a_normal
        // and the uniforms by name on the linked program.
        GLES20.glLinkProgram(mProgram);                  // create OpenGL program executables

        GLES20.glGetProgramInfoLog(mProgram);


    }
    /**
     * Looks the uniform up by name on every call and uploads one 4x4 matrix. GLES 2.0 requires
     * transpose to be false, so the array must be column-major, as android.opengl.Matrix builds
     * it. The program must already be in use, which draw() ensures by binding it first.
     */
    public void put_uniform_mat4_to_shader(String matName,float [] mat)
    {
        int matrixHandle = GLES20.glGetUniformLocation(mProgram, matName);
        MyGLRenderer.checkGlError("glGetUniformLocation");

        GLES20.glUniformMatrix4fv(matrixHandle,1,false,mat,0);
        MyGLRenderer.checkGlError("glUniformMatrix4fv");
    }
    public void draw(float [] prMat,float []camMat,float [] normMat,float [] col)
    {

        // Binding comes first so that the uniform uploads and attribute setup below apply to this
        // program.
        GLES20.glUseProgram(mProgram);                 // Add the program to OpenGL environment

        // get handle to vertex shader's vPosition member
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");


        GLES20.glEnableVertexAttribArray(mPositionHandle);

        put_uniform_mat4_to_shader("prMat",prMat);
        put_uniform_mat4_to_shader("camMat",camMat);
        put_uniform_mat4_to_shader("camMat1",normMat);
        put_uniform_mat4_to_shader("normMat",normMat);



        normalPointer=GLES20.glGetAttribLocation(mProgram, "a_normal");

        GLES20.glEnableVertexAttribArray(normalPointer);
        // col is read as four floats from offset 0: red, green, blue, alpha.
        int mColorHandleTriangle = GLES20.glGetUniformLocation(mProgram,
                "v_color");
        GLES20.glUniform4fv(mColorHandleTriangle, 1, col, 0);




        // Prepare the triangle coordinate data
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                0, vertices);

        // Normals are laid out like positions, three floats per vertex, so index i in both buffers
        // belongs to the same vertex.
        GLES20.glVertexAttribPointer(normalPointer, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                0, normals);


        // The vertex count is the number of position floats divided by three.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vers.size() / COORDS_PER_VERTEX);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vers.size()/COORDS_PER_VERTEX);
    }




}
