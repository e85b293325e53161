/*
 * Builds one shared UV-sphere mesh, drawn as a single triangle strip, and a three-light Phong
 * shader. It also keeps per-ball state for each instance: 2D ground-plane position and velocity,
 * mass, rotation matrices and flags. The first main-constructor call rotates the north pole about
 * X to make a meridian, copies it around Y, and stitches the points into latitude bands with a
 * repeated seam column. It then derives radial normals, uploads everything into static direct
 * buffers and links the static program; later instances only set their own fields. draw binds that
 * program, uploads the color and the five matrices by name, and issues one glDrawArrays call
 * before drawing its Line. Helpers such as make_move, velHasChanged, reset_res_mat and
 * set_position touch only instance fields and make no GL calls.
 */
package com.galverix.catchballs;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

// It is a geometry.
public class sphere3
{
    /**
     * Floats per vertex in the position and normal buffers; draw uses it as the attribute
     * component count and divides all_ver1.length by it to get the vertex count.
     */
    static final int COORDS_PER_VERTEX = 3;
    /**
     * Each main-constructor call takes the current value as its index and then increments it, so
     * balls are numbered 0, 1, 2 in construction order; the copy constructor does not advance it.
     */
    public static int num = 0;
    static boolean first_ball = true;
    public float radius;
    public float mass;
    public float velK;
    public float rot_anY;
    /**
     * These three are set to identity in the main constructor; the copy constructor leaves them as
     * the all-zero arrays their initializers allocate.
     */
    public float[] curMat = new float[4*4];
    public float[] curRotMat = new float[4*4];
    public float[] historyRotMat = new float[4*4];
    public boolean justMoved = false;
    public sphere3 dependency = null;
    public ArrayList<sphere3> balls = new ArrayList<sphere3>();
    public boolean inCollision = false;
    public boolean fallingDown = false;
    public boolean movedFromBoard = true;
    public boolean checkedForCollisions = false;
    public boolean hitWithBall = false;
    public int index = 0;

    private static float[] drawing_process;
    private static float[] all_vertices;
    private static float[] all_normals;
    private static FloatBuffer vertices;
    private static FloatBuffer normals;
    private static float[] all_ver1;
    /**
     * Three floats per strip vertex (u, v, 0), in the same order as all_ver1.
     */
    public static float[] textureCoords;
    public static float[] mediumVertexes;
    public static float[] bottomVertexes;
    public static float[] upperVertexes;
    public static float[] mediumNormals;
    public static float[] bottomNormals;
    public static float[] upperNormals;
    public static FloatBuffer white;
    public static FloatBuffer mTextureBuffer;
    private static float ver_slices;
    private static float hor_slices;
    private static short[] drawOrder;
    private static short[] drawOrder1;
    public static short[] draworder;
    public boolean begin_rotate = false;
    private int mTextureDataHandle;
    /**
     * Positions and radial normals of the strip that draw binds; shared by every instance.
     */
    private static FloatBuffer vertices1;
    private static FloatBuffer normals1;
    public static ShortBuffer drawIndices;
    private static ShortBuffer draw_order;
    public static FloatBuffer upperVer;
    public static FloatBuffer mediumVer;
    public static FloatBuffer bottomVer;
    public static FloatBuffer upperNorm;
    public static FloatBuffer mediumNorm;
    public static FloatBuffer bottomNorm;


    /**
     * One program for all instances, linked once per first construction and made current at the
     * start of every draw.
     */
    private static int mProgram;
    private int mColorHandle;
    private int mMVPMatrixHandle;
    private int[] textures = new int[1];
    static int mPositionHandle;
    static int mTextureUniformHandle;
    static int mTextureCoordinateHandle;
    static int colorHandle;
    static int camMatrixHandle;
    static int prMatrixHandle;
    static int moveMatrixHandle;
    static int normalPointer;


    public float hole_rad = 0.0F;

    public sphere3 pair;
    public boolean at_board = false;
    public boolean at_ball = false;
    public boolean rotating = false;
    public boolean just_moved_to_board = false;
    public boolean not_check_board = false;
    public boolean ignore = true;
    public boolean motionStarted = false;






// Models a sphere with coordinates in the 3D space
public sphere3(float rad, float v_slices,float h_slices)
{
    white = makeFloatBuffer(
            new float[] {
                    1.0f, 1.0f, 1.0f, 1.0f
            }
    );
    // velo2D and cashedVel are declared further down, but Java runs all field initializers before
    // this body, so both exist here; the snapshot (0, -0.01) is what velHasChanged compares
    // against.
    cashedVel.x = velo2D.x;
    cashedVel.y = velo2D.y;

    // setRotateM with angle 0 yields the identity, so all six matrices start as identity.
    Matrix.setIdentityM(historyRotMat,0);
    Matrix.setIdentityM(curMat,0);
    Matrix.setIdentityM(curRotMat,0);
    Matrix.setRotateM(rot_matY,0,0,0,1,0);
    Matrix.setRotateM(rot_matY_op,0,0,0,1,0);
    Matrix.setRotateM(rot_matX,0,0,1,0,0);
    radius = rad;
    // Mass grows with the cube of the radius: rad 2 gives 0.01*8 = 0.08.
    mass=(float)(0.01*Math.pow(radius,3));
    ver_slices = v_slices;
    hor_slices = h_slices;

    // Only the first instance builds the mesh, its buffers and the shader program, and keeps them
    // in static fields. Later instances reuse them, so a later rad changes only that ball's mass,
    // not the drawn size. The first construction needs a current GL context on the calling thread;
    // GameController.create_game_objects sets first_ball again for each new context.
    if(first_ball == true)
    {
        first_ball = false;


        // Create vertices
        all_vertices = new float[(int)(3*(hor_slices-1)*ver_slices+6)];
        drawOrder = new short[(int)(6*(hor_slices-2)*ver_slices+6*ver_slices)];
        drawing_process = new float[(int)(18*ver_slices+18*(hor_slices-2)*ver_slices)];
        drawOrder1 = new short[drawing_process.length/3];
        all_normals = new float[drawing_process.length];



        float[] top = new float[3];
        top[0] = 0;
        top[1] = radius;
        top[2] = 0;

        float[] bottom = new float[3];
        bottom[0] = 0;
        bottom[1] = -radius;
        bottom[2] = 0;

        // With h=20, v=40 both steps are 9 degrees; angle_ver is negative, so the points descend
        // from the north pole with negative z.
        float angle_ver = -180.0f/hor_slices;
        float angle_hor = 360.0f/ver_slices;
        float angle_cur = angle_ver;
        float[] res_vec = new float[3];
        res_vec[0] = 0;
        res_vec[1] = 0;
        res_vec[2] = 0;
        float[] rot_mat = new float[9];
        rot_mat[0] = 0;
        rot_mat[1] = 0;
        rot_mat[2] = 0;
        rot_mat[3] = 0;
        rot_mat[4] = 0;
        rot_mat[5] = 0;
        rot_mat[6] = 0;
        rot_mat[7] = 0;
        rot_mat[8] = 0;

        // The matrix already holds one step, so the first stored point lies below the pole; the
        // poles themselves are appended after all meridians.
        set_rot_matX(rot_mat,angle_ver);

        int cur_index = 0;
        // Rotating (0,r,0) about X by -9, -18 … -171 degrees (h=20) gives h-1 points on the x=0
        // meridian, from y=r*cos 9° down to y=r*cos 171°.
        for(int i = 0; i<hor_slices-1;i++)
        {
            mult_mat(top,rot_mat,res_vec);
            for(int h = 0; h < 3;h++)
            {
                all_vertices[cur_index] = res_vec[h];
                cur_index++;
            }
            angle_cur += angle_ver;
            set_rot_matX(rot_mat,angle_cur);
        }

        // Meridian 0 stays as built; each later meridian is all of meridian 0 turned about Y.
        set_rot_matY(rot_mat,angle_hor);

        // Rotating them relative to Y-axes
        int cur_index1 = 0;
        angle_cur = angle_hor;
        float[] temp_vec = new float[3];
        temp_vec[0] = 0;
        temp_vec[1] = 0;
        temp_vec[2] = 0;

        // cur_index1 returns to 0 after each meridian, so every copy rotates meridian 0 by the
        // cumulative angle (9, 18 … 351 degrees for v=40) instead of the previous copy. Meanwhile
        // cur_index keeps appending after meridian 0.
        for(int i = 0; i < ver_slices-1;i++)
        {
            for(int j = 0; j < hor_slices-1;j++)
            {
                for(int p = 0; p < 3;p++)
                {
                    temp_vec[p] = all_vertices[cur_index1];
                    cur_index1++;
                }
                mult_mat(temp_vec,rot_mat,res_vec);

                for(int h = 0; h < 3;h++)
                {
                    all_vertices[cur_index] = res_vec[h];
                    cur_index++;
                }
            }
            cur_index1 = 0;
            angle_cur += angle_hor;
            set_rot_matY(rot_mat,angle_cur);
        }

        // Add top and bottom
        for(int i = 0; i < 3; i++)
        {
            all_vertices[cur_index] = top[i];
            cur_index++;
        }
        for(int i = 0; i < 3; i++)
        {
            all_vertices[cur_index] = bottom[i];
            cur_index++;
        }

        int cur_index11 = 0;
        int tIndex = 0;
        float PULLING_FACTOR = 10;
        all_ver1 = new float[((int)ver_slices+1)*3*2*(int)(hor_slices+1)];
        upperVertexes = new float[(int)PULLING_FACTOR*3*2*(int)(hor_slices+1)];
        // These sizes take ver_slices-20 rows, so ver_slices below 20 gives a negative length and
        // a NegativeArraySizeException.
        mediumVertexes = new float[(((int)ver_slices-((int)PULLING_FACTOR*2)))*3*2*(int)(hor_slices+1)];
        bottomVertexes = new float[(int)PULLING_FACTOR*3*2*(int)(hor_slices+1)];

        upperNormals = new float[(int)PULLING_FACTOR*3*2*(int)(hor_slices+1)];
        mediumNormals = new float[(int)(ver_slices-((int)PULLING_FACTOR*2))*3*2*(int)(hor_slices+1)];
        bottomNormals = new float[(int)PULLING_FACTOR*3*2*(int)(hor_slices+1)];
        // Sized for h bands of v+1 columns, two vertices of three floats per column: for h=20,
        // v=40 that is 20*41*6 = 4920 floats, or 1640 strip vertices.
        all_ver1 = new float[((int)ver_slices+1)*3*2*(int)(hor_slices)];
        // Added to every z; at 0 the mesh stays centred on the origin. The normals are copied from
        // these positions, so a nonzero offset would also turn them off radial.
        float z_offset = 0.0f;
        // The same step serves both texture axes, so u runs j/h, not j/v. With h=20, column 4 of
        // band 3 gets (0.2, 0.15) above and (0.2, 0.2) below, and u passes 1 after column 20; the
        // seam column is set to u=1 directly.
        float texSize = 1/hor_slices;
        textureCoords = new float[all_ver1.length];
        // Формирует N цилиндров
        for(int i = 0; i < (int)hor_slices;i++)
        {
            // Choosing the point
            for(int j=0; j < (int)ver_slices+1;j++)
            {
                // In the first band every upper vertex is the pole, so every other strip triangle
                // there holds two copies of the pole and has zero area.
                if(i==0)
                {
                    all_ver1[cur_index11] = top[0];
                    all_ver1[cur_index11+1] = top[1];
                    all_ver1[cur_index11+2] = top[2]+ z_offset;
                    textureCoords[tIndex++] = 0.0f;
                    textureCoords[tIndex++] = 0.0f;
                    textureCoords[tIndex++] = 0.0f;
                }
                else if(j == (int)ver_slices)
                {
                    // Last quad
                    all_ver1[cur_index11] = all_vertices[(i-1)*3+0];
                    all_ver1[cur_index11+1] = all_vertices[(i-1)*3+1];
                    all_ver1[cur_index11+2] = all_vertices[(i-1)*3+2]+ z_offset;
                    textureCoords[tIndex++] = 1.0f;
                    textureCoords[tIndex++] = i*texSize;
                    textureCoords[tIndex++] = 0.0f;
                }
                else
                {
                    // Meridian j, point i-1, at offset ((h-1)*j + i-1)*3.
                    all_ver1[cur_index11] = all_vertices[((int)(hor_slices-1)*j+i-1)*3+0];
                    all_ver1[cur_index11+1] = all_vertices[((int)(hor_slices-1)*j+i-1)*3+1];
                    all_ver1[cur_index11+2] = all_vertices[((int)(hor_slices-1)*j+i-1)*3+2]+ z_offset;
                    textureCoords[tIndex++] = j*texSize;
                    textureCoords[tIndex++] = i*texSize;
                    textureCoords[tIndex++] = 0.0f;
                }

                // Choosing the branch! The last band's seam column takes the bottom pole below.
                if(j == (int)ver_slices && i != (int)hor_slices-1)
                {
                    // Last quad
                    all_ver1[cur_index11+3] = all_vertices[i*3+0];
                    all_ver1[cur_index11+4] = all_vertices[i*3+1];
                    all_ver1[cur_index11+5] = all_vertices[i*3+2]+ z_offset;
                    textureCoords[tIndex++] = 1.0f;
                    textureCoords[tIndex++] = (i+1)*texSize;
                    textureCoords[tIndex++] = 0.0f;
                }
                else if(i == (int)hor_slices-1)
                {
                    // Last row
                    all_ver1[cur_index11+3] = bottom[0];
                    all_ver1[cur_index11+4] = bottom[1];
                    all_ver1[cur_index11+5] = bottom[2]+ z_offset;
                    // The south pole takes texture coordinate (0, 1) in every column of the last
                    // band.
                    textureCoords[tIndex++] = 0.0f;
                    textureCoords[tIndex++] = 1.0f;
                    textureCoords[tIndex++] = 0.0f;
                }
                else
                {
                    all_ver1[cur_index11+3] = all_vertices[((int)(hor_slices-1)*j+i)*3+0];
                    all_ver1[cur_index11+4] = all_vertices[((int)(hor_slices-1)*j+i)*3+1];
                    all_ver1[cur_index11+5] = all_vertices[((int)(hor_slices-1)*j+i)*3+2]+ z_offset;
                    textureCoords[tIndex++] = j*texSize;
                    textureCoords[tIndex++] = (i+1)*texSize;
                    textureCoords[tIndex++] = 0.0f;
                }
                // After its last column, band i ends on meridian 0, point i, and band i+1 starts
                // with that same point. The bridging triangles therefore have zero area, and the
                // whole sphere draws as one strip.
                cur_index11 += 6;
            }
        }

        // Normals of a sphere centered at the origin point along the vertex positions
        float[] vec = new float[3];
        // On a sphere centred at the origin the position itself points along the normal. These
        // normals have length equal to the radius, not 1; the vertex shader normalizes them after
        // transforming.
        float[] norm = new float[all_ver1.length];
        for(int i = 0;i < all_ver1.length/3;i++)
        {
            vec[0] = all_ver1[i*3];
            vec[1] = all_ver1[i*3+1];
            vec[2] = all_ver1[i*3+2];

            for(int j = 0;j < 3;j++)
            {
                norm[i*3+j] = vec[j];
            }
        }
        // Static and built only here; later balls draw from these same buffers.
        normals1 = makeFloatBuffer(norm);
        vertices1 = makeFloatBuffer(all_ver1);
        mTextureBuffer = makeFloatBuffer(textureCoords);


        // v_pos is the eye-space position (camMat*moveMat), which the fragment shader lights;
        // gl_Position adds prMat. The normal goes through normMat with w=1 and is then normalized.
        String vertexShaderCode = "" +
                "uniform mat4 prMat;"+
                "uniform mat4 camMat;"+
                "uniform mat4 normMat;"+
                "attribute vec3 vPosition;" +
                "varying vec3 v_pos;"+
                "attribute vec3 a_normal;"+
                "varying vec3 v_normal;"+
                "uniform mat4 moveMat;" +
                "void main() {" +
                "vec4 ver=camMat*moveMat*vec4(vPosition,1.0);"+
                "v_pos=ver.xyz;" +
                "vec4 v_n=normMat*vec4(a_normal,1.0);"+
                "v_normal=normalize(v_n.xyz); " +
                " gl_Position = prMat*camMat*moveMat * vec4(vPosition,1.0);" +
                "}";

        // Lighting runs in eye space with the viewer at the origin. Three point lights at
        // (0,5,-7), (0,5,-5) and (0,5,-10) are moved by camMat1, and each adds 0.3*max(N·L,0)
        // diffuse and 0.5*max(V·R,0)^100 specular. The fixed color (1.0,0.3,0.5) is scaled by
        // ambient 0.2 plus the diffuse sum, and the specular sum is added as white.
        String fragmentShaderCode = "" +
                "precision highp float;"+
                "uniform mat4 camMat1;"+
                "uniform vec4 u_color;" +
                "varying vec3 v_pos;"+
                "varying vec3 v_normal;"+
                "void main() {"+
                "vec3 u_camera=vec3(0.0,0.0,0.0);"+
                "vec3 lookvector = normalize(u_camera - v_pos);"+
                "vec4 n_n=vec4(v_normal,1.0);"+
                "vec3 n_normal=normalize(n_n.xyz);"+
                "vec4 u_l0=camMat1*vec4(0.0,5.0,-7.0,1.0);"+
                "vec3 u_lightPosition0=u_l0.xyz;"+
                "vec3 lightvector0 = normalize(u_lightPosition0 - v_pos);"+
                "vec4 one=vec4(1.0,1.0,1.0,1.0);"+
                "float ambient=0.2;" +
                "float k_diffuse=0.3;"+
                "float k_specular=0.5;"+
                "float pow_k=100.0;"+
                "float diffuse0 = k_diffuse * max(dot(n_normal, lightvector0), 0.0);" +
                "vec3 reflectvector0 = reflect(-lightvector0, n_normal);" +
                "float specular0 = k_specular * pow( max(dot(lookvector,reflectvector0),0.0), pow_k );" +
                "vec4 u_l1=camMat1*vec4(0.0,5.0,-5.0,1.0);"+
                "vec3 u_lightPosition1=u_l1.xyz;"+
                "vec3 lightvector1 = normalize(u_lightPosition1 - v_pos);"+
                "float diffuse1 = k_diffuse * max(dot(n_normal, lightvector1), 0.0);" +
                "vec3 reflectvector1 = reflect(-lightvector1, n_normal);" +
                "float specular1 = k_specular * pow( max(dot(lookvector,reflectvector1),0.0), pow_k );" +
                "vec4 u_l2=camMat1*vec4(0.0,5.0,-10.0,1.0);"+
                "vec3 u_lightPosition2=u_l2.xyz;"+
                "vec3 lightvector2 = normalize(u_lightPosition2 - v_pos);"+
                "float diffuse2 = k_diffuse * max(dot(n_normal, lightvector2), 0.0);" +
                "vec3 reflectvector2 = reflect(-lightvector2, n_normal);" +
                "float specular2 = k_specular * pow( max(dot(lookvector,reflectvector2),0.0), pow_k );" +
                "vec4 lightColor = (ambient+diffuse0+specular0+diffuse1+specular1+diffuse2+specular2)*one;"+
                "vec4 v_color=vec4(1.0,0.3,0.5,1.0);"+
                "gl_FragColor =v_color* (diffuse0+diffuse1+diffuse2+ambient)+one*(specular0+specular1+specular2);" +
                "}";

        int vertexShader = MyGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER,vertexShaderCode);
        GLES20.glGetShaderInfoLog(vertexShader);
        int fragmentShader = MyGLRenderer.loadShader(GLES20.GL_FRAGMENT_SHADER,fragmentShaderCode);
        GLES20.glGetShaderInfoLog(fragmentShader);

        mProgram = GLES20.glCreateProgram();             // create empty OpenGL ES Program
        GLES20.glAttachShader(mProgram, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(mProgram, fragmentShader); // add the fragment shader to program
        GLES20.glLinkProgram(mProgram);                  // creates OpenGL ES program executables
        GLES20.glGetProgramInfoLog(mProgram);
        GLES20.glUseProgram(mProgram);

        // Looked up once after linking and kept in static fields for draw.
        mPositionHandle = GLES20.glGetAttribLocation(mProgram,"vPosition");
        GLES20.glEnableVertexAttribArray(mPositionHandle);

        normalPointer = GLES20.glGetAttribLocation(mProgram,"a_normal");
        GLES20.glEnableVertexAttribArray(normalPointer);

        mTextureUniformHandle = GLES20.glGetUniformLocation(mProgram, "u_Texture");

        colorHandle = GLES20.glGetUniformLocation(mProgram,"u_color");


    }

    float yellow[] = new float[] {
            1.0f, 1.0f, 0.0f, 1.0f
    };
    // Each instance owns a 4-float direct buffer, first filled with yellow; draw overwrites it
    // with cur_color before each upload.
    mat_dif = makeFloatBuffer(yellow);
    index = num;
    num++;
}

    /**
     * One scratch color shared by all instances.
     */
    static float cur_color[] = new float[4];

    /**
     * Starts as identity; reset_res_mat premultiplies rotations into it, and init_rot_matrices
     * sets it back to identity.
     */
    public float[] res_mat = new float[]
            { 1.0f, 0f, 0f, 0f,
              0f, 1.0f, 0f, 0f,
              0f, 0f, 1.0f, 0f,
              0f, 0f, 0f, 1.0f };

    public float[] rot_matY = new float[16];
    public float[] rot_matY_op = new float[16];
    public float[] rot_matX = new float[16];
    public float[] cur_rot_mat = new float[16];

    public float dirAngle = 0.0f;
    public float rot_anZ = 1.0f;
    public float rotPos = 0.0f;
    public float angleSpeed = -1.0f;

    /**
     * x holds world x and y holds world z, since set_position stores its z argument in y.
     */
    public Vector2D pos2D = new Vector2D(0,0);
    /**
     * With this starting value, each make_move call lowers pos2D.y by 0.01.
     */
    public Vector2D velo2D = new Vector2D(0,-0.01f);
    private Vector2D cashedVel = new Vector2D(0,0);

    public Vector2D velo2D_at_board = new Vector2D(0,0);

    private float acc_module = 0.005f;

    public boolean alive = true;

    /**
     * Copies only position, velocity, the collision flag and the index, wrapping position and
     * velocity in new Vector2D objects built from b's. Every other field takes its initializer
     * value, num is not advanced and no GL call is made.
     */
    public sphere3(sphere3 b)
    {
        this.pos2D = new Vector2D(b.pos2D);
        this.velo2D = new Vector2D(b.velo2D);
        this.inCollision = b.inCollision;
        this.index = b.index;
    }

    public Vector2D get_pos() { return pos2D; }

    public Vector2D get_vel() { return velo2D; }

    /**
     * Two balls are equal when their positions match exactly as floats; velocity and index are
     * ignored. A non-null argument that is not a sphere3 throws ClassCastException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj != null) {
            sphere3 b = (sphere3) obj;
            return pos2D.x == b.pos2D.x && pos2D.y == b.pos2D.y;
        }
        else {
            return false;
        }
    }

    public void fall() {
        }

    /**
     * Computes res_mat = rot_matY_op * rot_matX * rot_matY * res_mat, so a vector is turned by
     * rot_matY, then rot_matX, then rot_matY_op, on top of the stored rotation. multiplyMM needs a
     * result array that does not overlap its inputs, hence the temporaries and the copy back.
     */
    public void reset_res_mat()
    {
        float[] temp_mat1 = new float[16];
        float[] temp_mat2 = new float[16];
        float[] temp_mat3 = new float[16];

        Matrix.multiplyMM(temp_mat1,0,rot_matX,0,rot_matY,0);
        Matrix.multiplyMM(temp_mat3,0,rot_matY_op,0,temp_mat1,0);
        Matrix.multiplyMM(temp_mat2,0,temp_mat3,0,res_mat,0);
        System.arraycopy(temp_mat2,0,res_mat,0,16);
    }

    /**
     * True when x differs from the snapshot, or when y differs while neither vector has zero
     * length. From (0,-0.01): current (0,0) gives false, (0,-0.02) gives true, and (0.01,0) gives
     * true.
     */
    public boolean velHasChanged()
    {
        return  cashedVel.x!=velo2D.x || ((cashedVel.y!=velo2D.y && cashedVel.length() != 0.0f) && velo2D.length() != 0.0f);
    }

    /**
     * Only the y component is applied; velo2D.x does not move the ball here.
     */
    public void make_move()
    {
        pos2D.y+=velo2D.y;
    }

    /**
     * Returns rotPos to 0 and res_mat plus the three rotation matrices to identity.
     */
    public void init_rot_matrices()
    {
        rotPos = 0.0f;
        Matrix.setIdentityM(res_mat,0);
        Matrix.setRotateM(rot_matY,0,0,0,1,0);
        Matrix.setRotateM(rot_matY_op,0,0,0,1,0);
        Matrix.setRotateM(rot_matX,0,0,1,0,0);
    }

    public void set_position(float x, float z)
    {
        pos2D.x = x;
        pos2D.y = z;
    }

    void set_texture(GL10 gl, Context contextRegf, int image)
    {


    }

    /**
     * Multiplies a 3-vector by a 3x3 matrix stored column by column (columns at 0-2, 3-5 and 6-8).
     * All results are computed before any write, so res_mat may be the same array as vertice.
     */
    public void mult_mat(float[] vertice, float[] mat, float[] res_mat)
    {
        float x = mat[0]*vertice[0]+mat[3]*vertice[1]+mat[6]*vertice[2];
        float y = mat[1]*vertice[0]+mat[4]*vertice[1]+mat[7]*vertice[2];
        float z = mat[2]*vertice[0]+mat[5]*vertice[1]+mat[8]*vertice[2];

        res_mat[0] = x;
        res_mat[1] = y;
        res_mat[2] = z;
    }

    /**
     * Fills a column-major rotation of angle degrees about X: y' = cos*y - sin*z and z' = sin*y +
     * cos*z. At -90 degrees, mult_mat turns (0,r,0) into (0,0,-r).
     */
    public void set_rot_matX(float[] rot_matx, float angle)
    {
        rot_matx[0] = 1;
        rot_matx[1] = 0;
        rot_matx[2] = 0;
        rot_matx[3] = 0;
        rot_matx[4] = (float)Math.cos(angle*Math.PI/180);
        rot_matx[5] = (float)Math.sin(angle*Math.PI/180);
        rot_matx[6] = 0;
        rot_matx[7] = -(float)Math.sin(angle*Math.PI/180);
        rot_matx[8] = (float)Math.cos(angle*Math.PI/180);
    }

    /**
     * Rotation about Y in the same layout: x' = cos*x + sin*z and z' = -sin*x + cos*z. At 90
     * degrees, (0,0,-r) becomes (-r,0,0).
     */
    public void set_rot_matY(float[] rot_matx, float angle)
    {
        rot_matx[0] = (float)Math.cos(angle*Math.PI/180);
        rot_matx[1] = 0;
        rot_matx[2] = -(float)Math.sin(angle*Math.PI/180);
        rot_matx[3] = 0;
        rot_matx[4] = 1;
        rot_matx[5] = 0;
        rot_matx[6] = (float)Math.sin(angle*Math.PI/180);
        rot_matx[7] = 0;
        rot_matx[8] = (float)Math.cos(angle*Math.PI/180);
    }

    /**
     * GL reads vertex data from native memory, so the buffer is direct and uses platform byte
     * order, 2 bytes per short; the position is rewound after the put so readers start at the
     * first element.
     */
    protected static ShortBuffer makeShortBuffer(short[] arr) {
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 2);
        bb.order(ByteOrder.nativeOrder());
        ShortBuffer sb = bb.asShortBuffer();
        sb.put(arr);
        sb.position(0);
        return sb;
    }

    /**
     * Same as makeShortBuffer, with 4 bytes per float.
     */
    protected static FloatBuffer makeFloatBuffer(float[] arr) {
        ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(arr);
        fb.position(0);
        return fb;
    }

    /**
     * ver1, ver2 and ver3 are float offsets into ver_arr, not vertex numbers. The result is the
     * normalized cross product (v1-v2)×(v3-v2): offsets 0, 3, 6 over (1,0,0), (0,0,0), (0,1,0)
     * give (0,0,1). Collinear or repeated points give length 0 and NaN components.
     */
    public void get_normal(int ver1, int ver2, int ver3, float[] ver_arr, float[] normal)
    {
        float[] vec1 = new float[]{0,0,0};
        float[] vec2 = new float[]{0,0,0};

        for(int i = 0; i < 3;i++)
        {
            vec1[i] = ver_arr[ver1+i]-ver_arr[ver2+i];
            vec2[i] = ver_arr[ver3+i]-ver_arr[ver2+i];
        }

        normal[0] = vec1[1]*vec2[2]-vec1[2]*vec2[1];
        normal[1] = vec1[2]*vec2[0]-vec1[0]*vec2[2];
        normal[2] = vec1[0]*vec2[1]-vec1[1]*vec2[0];

        float modul = (float)Math.sqrt(normal[0]*normal[0]+normal[1]*normal[1]+normal[2]*normal[2]);

        normal[0] = normal[0]/modul;
        normal[1] = normal[1]/modul;
        normal[2] = normal[2]/modul;
    }


     /**
      * This and the next two helpers act on the fixed-function GL10 current matrix: this one loads
      * identity, while move and rotate multiply onto it, so their result depends on call order.
      */
     public void clear_MVmatrix(GL10 gl)
    {
        gl.glLoadIdentity();
    }

    // Applies a translation to the current GL matrix
    public void move(double x_motion, double y_motion, double z_motion, GL10 gl)
    {
        gl.glTranslatef((float)x_motion, (float)y_motion, (float)z_motion);
    }

    public void rotate(float angle, float x_rot, float y_rot, float z_rot, GL10 gl)
    {
        gl.glRotatef(angle, x_rot, y_rot, z_rot);
    }

    /**
     * Looks the location up by name on each call, and the upload goes to whatever program is
     * current, which is why draw calls glUseProgram first. A name the program lacks yields -1, and
     * GL ignores uploads to -1. Matrices go untransposed, in the column-major layout
     * android.opengl.Matrix builds.
     */
    public void put_uniform_mat4_to_shader(String matName, float[] mat)
    {
        int matrixHandle = GLES20.glGetUniformLocation(mProgram, matName);
        MyGLRenderer.checkGlError("glGetUniformLocation");
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mat, 0);
        MyGLRenderer.checkGlError("glUniformMatrix4fv");
    }

    Line line = new Line();

    public void draw(float[] prMat,float[] camMat,float[] moveMat,float[] normMat)
    {

        // Must precede the uniform uploads below, which apply to the current program.
        GLES20.glUseProgram(mProgram);

        // Only red and green are written; blue and alpha keep whatever cur_color already holds.
        cur_color[0] = 1.0f;
        cur_color[1] = 0.0f;


        // Rewinding after the put lets the next frame's put start at 0; otherwise putting four
        // more floats into the full buffer would throw BufferOverflowException.
        mat_dif.put(cur_color);
        mat_dif.position(0);
        // Set the color for drawing
        GLES20.glUniform4fv(colorHandle, 1, mat_dif); // Данные нужно класть в специальные FloatBuffer !

        // Set the attributes for the vertices
        GLES20.glEnableVertexAttribArray(normalPointer);
        // Attribute-array enables belong to the context, not the program, so they are set again
        // each draw; both attributes read tightly packed 3-float data.
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, 0, vertices1);

        GLES20.glVertexAttribPointer(normalPointer, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false,0, normals1);

        // camMat is sent twice, once under the vertex shader's name and once as camMat1, which the
        // fragment shader uses to place the lights.
        put_uniform_mat4_to_shader("camMat",camMat);
        put_uniform_mat4_to_shader("camMat1",camMat);
        put_uniform_mat4_to_shader("normMat",normMat);
        put_uniform_mat4_to_shader("prMat",prMat);
        put_uniform_mat4_to_shader("moveMat",moveMat);

        // One strip draws the whole sphere: 2*h*(v+1) vertices, 1640 for h=20, v=40.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, all_ver1.length/COORDS_PER_VERTEX);
        // Drawn after the sphere with the same projection, camera and model matrices.
        line.draw(prMat,camMat,moveMat);

    }

    private FloatBuffer mat_specular;
    private float mat_sh = 50.0f;
    private FloatBuffer mat_dif;

}
