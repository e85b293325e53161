/*
 * Renders the player's cue with its own diffuse-lit shader program and tracks its pull-back along
 * z. drawBack advances pos_z and builds force, while setMoveMat and setCurMat turn pos_z into
 * transforms. setCurMat also folds in an aiming angle and a distance. draw then sends the caller's
 * matrices and a color to the program compiled in the constructor.
 */
package com.galverix.catchballs;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class playerCue extends Cue {


    public playerCue(float rad1, float rad2, float sl, float len) {


        // Cue receives the geometry dimensions; ver, normals and all_triangles used by draw are
        // not set in this class.
        super(rad1, rad2,sl,len);

        // Passes the eye-space position (camMat only, no projection) and the normMat-transformed
        // normal on to the fragment stage for lighting.
        String vertexShaderCode=
                "uniform mat4 prMat;" + "uniform mat4 camMat;" + "uniform mat4 normMat;" +
                        "attribute vec3 vPosition;" +
                        "varying vec3 v_pos;"+
                        "attribute vec3 a_normal;" +
                        "varying vec3 v_normal;" +
                        "void main() {" +
                        "vec4 ver=camMat*vec4(vPosition,1.0);"+
                        "v_pos=ver.xyz;"+
                        "v_normal=normalize((normMat*vec4(a_normal,0.0)).xyz);"+
                        "  gl_Position = prMat*camMat*vec4(vPosition,1.0);"+
                        "}";

        // Color is v_color times (0.2 ambient + 0.9 * max(dot(normal, light), 0)), with the light
        // fixed at (0,3,0) in eye space. The alpha is scaled along with RGB.
        String fragmentShaderCode = "precision highp float;"+
                "uniform vec4 v_color;"+
                "uniform mat4 normMat;"+
                "uniform mat4 camMat1;"+
                "varying vec3 v_pos;"+
                "varying vec3 v_normal;"+
                "void main() {" +
                "vec3 u_camera=vec3(0.0,0.0,0.0);vec4 u_l=vec4(0.0,3.0,0.0,1.0);vec3 u_lightPosition=u_l.xyz;"+
                "vec4 n_n=vec4(v_normal,1.0);vec3 n_normal=normalize(n_n.xyz);"+
                "vec3 lightvector = normalize(u_lightPosition - v_pos);"+
                "vec3 lookvector = normalize(u_camera - v_pos);"+
                "float ambient=0.2;"+
                "float k_diffuse=0.9;"+
                "float k_specular=0.5;"+
                "float pow_k=25.0;"+
                "float diffuse = k_diffuse * max(dot(n_normal, lightvector), 0.0);"+
                "gl_FragColor =v_color* (diffuse+ambient);"+
                "}";



        int vertexShader = MyGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        GLES20.glGetShaderInfoLog(vertexShader);
        int fragmentShader = MyGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        GLES20.glGetShaderInfoLog(fragmentShader);
        // The linked mProgram is the only program draw binds, so the constructor must run where a
        // GL context is current.
        mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);                  // creates OpenGL ES program executables
        GLES20.glGetProgramInfoLog(mProgram);
    }

    public float get_pos() {
        return pos_z;
    }

    /**
     * Each call pushes the cue back by velocity_z and adds force in proportion. For length=5 and
     * velocity_z=0.1, the limit is 1.0 and each step adds 0.3 force, so after 10 calls pos_z=1.0
     * and force=3.0. The test comes before the increment, so pos_z can pass the limit by up to one
     * step.
     */
    public void drawBack() {
        if(pos_z<length/5.0f) {
            pos_z += velocity_z;
            float f_step=velocity_z/(length/(5.0f))*3;
            force+=f_step;

        }
    }

    public void set_angle(float an) {
        rot_an=an;
    }

    /**
     * moveMat is not reset here, so every call pre-multiplies another z-translation of pos_z onto
     * it. camMat, by contrast, is reset to identity.
     */
    public void setMoveMat(){
        float[]tMat1=new float[16];
        Matrix.setIdentityM(tMat1,0);
        Matrix.setIdentityM(camMat,0);


        Matrix.translateM(tMat1,0,0.0f,0.0f,get_pos());


        // clone() gives multiplyMM a separate input array, since its result must not overlap its
        // operands.
        Matrix.multiplyMM(moveMat,0,tMat1,0,moveMat.clone(),0);

    }



    public float get_angle() {
        return rot_an;
    }

    /**
     * Fills the first nine entries with a 3x3 rotation about Y for an angle in degrees, laid out
     * like Matrix's column-major order.
     */
    public void set_rot_matY(float   rot_matx[], float angle){
        rot_matx[0]=(float)Math.cos((angle*3.14)/180.0f);
        rot_matx[1]=0;
        rot_matx[2]=-(float)Math.sin((angle*3.14)/180.0f);
        rot_matx[3]=0;
        rot_matx[4]=1;
        rot_matx[5]=0;
        rot_matx[6]=(float)Math.sin((angle*3.14)/180.0f);
        rot_matx[7]=0;
        rot_matx[8]=(float)Math.cos((angle*3.14)/180.0f);
    }

    public  void init_pos() {
        pos_z = in_pos_z;
    }





    /**
     * Each step pre-multiplies, so the final curMat = T(0,0.2,0.2-d) * Rx(an1-5) * T(0,0,pos_z) *
     * T(0,0,length+0.4). A point is therefore pushed out along z, rotated about X, then lifted and
     * pulled back by d. curRotMat keeps only the rotation.
     */
    public void setCurMat(float an1,float d){



        float[] tMat1=new float[16];
        float[] tMat2=new float[16];
        float[] ver={0.0f,0.0f,1.0f,1.0f};


        Matrix.setIdentityM(curMat,0);
        Matrix.setIdentityM(tMat1,0);
        Matrix.setIdentityM(tMat2,0);
        Matrix.setIdentityM(curRotMat,0);




        Matrix.translateM(tMat1,0,0.0f,0.0f,length+0.4f);
        Matrix.multiplyMM(curMat,0,tMat1,0,curMat.clone(),0);

        Matrix.setIdentityM(tMat1,0);
        Matrix.translateM(tMat1,0,0.0f,0.0f,get_pos());
        Matrix.multiplyMM(curMat,0,tMat1,0,curMat.clone(),0);

        Matrix.setIdentityM(tMat1,0);


        Matrix.setRotateM(tMat1,0,an1-5.0f,1.0f,0.0f,0.0f);
        Matrix.setIdentityM(curRotMat,0);
        Matrix.setRotateM(curRotMat,0,an1-5.0f,1.0f,0.0f,0.0f);
        Matrix.multiplyMV(ver,0 ,tMat1,0,ver.clone(),0);

        Matrix.multiplyMM(curMat,0,tMat1,0,curMat.clone(),0);

        Matrix.setIdentityM(tMat1,0);
        Matrix.translateM(tMat1,0,0.0f,0.2f,-d+0.2f);

        Matrix.multiplyMM(curMat,0,tMat1,0,curMat.clone(),0);
        Matrix.multiplyMV(ver,0 ,curMat,0,ver.clone(),0);

    }

    /**
     * normMat is sent both as normMat and as camMat1. The vertex count is the length of
     * all_triangles divided by COORDS_PER_VERTEX.
     */
    public   void draw(float prMat[],float camMat[],float []normMat,float[] col) {

        GLES20.glUseProgram(mProgram);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        put_uniform_mat4_to_shader("prMat",prMat);
        put_uniform_mat4_to_shader("camMat",camMat);
        put_uniform_mat4_to_shader("camMat1",normMat );
        put_uniform_mat4_to_shader("normMat",normMat );
        normalPointer = GLES20.glGetAttribLocation(mProgram, "a_normal");
        GLES20.glEnableVertexAttribArray(normalPointer);

        GLES20.glUniform4fv(GLES20.glGetUniformLocation(mProgram,"v_color"),1, col, 0);

        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, ver);
        GLES20.glVertexAttribPointer(normalPointer, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, normals);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES,   0, all_triangles.length/COORDS_PER_VERTEX);

    }

}
