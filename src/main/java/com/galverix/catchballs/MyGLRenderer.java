package com.galverix.catchballs;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {
    /* Ar statement */
    public enum pressedAr{
        RIGHT, LEFT, UP, DOWN
    }
    public Context con;
    /* For score counting */
    public int generated_balls = 0;
    public int BALLS_LIMIT = 100;
    public int balls_cought = 0;
    public static boolean pause = false;

    /* Cup coordinates */
    public static float bucketX = 0, bucketZ = -10;
    private float cup_x, cup_y, cup_z;

    /* Saver */
    SharedPreferences p;

    /* Controller */
    public GameController controller;

    public static int score = 0, balls_fallen = 0;
    public static boolean arPressed=false;
    public static pressedAr cur_ar = pressedAr.RIGHT;

    /* Timer, used to slow down animation */
    private long start_frame, end_frame;
    private float time_frame;
    private final long FrameTime = 18;

    public float dis =7.7f;

    FrameLayout but;

    public MyGLRenderer(Context context){
        con= context;

    }

    float[] mProjectionMatrix = new float[16];
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        p = PreferenceManager.getDefaultSharedPreferences(con);

        // Uses the stored screen size so the projection is usable before onSurfaceChanged runs.
        // The cast forces float division, e.g. 1080/1920 gives 0.5625, not 0.
        float ratio = (float) OpenGLES10Activity.screen_w / OpenGLES10Activity.screen_h;

        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 3, 100);

        /* Here is the color of whole GUI! */
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        // Depth testing lets nearer objects hide farther ones. Culling is off so both faces of
        // every triangle are drawn.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);


        // Built here so the objects are created on the rendering thread once the surface exists.
        controller = new GameController();
        controller.create_game_objects();
    }




    @Override
    public void onDrawFrame(GL10 gl) {
        // Frame pacing: frames that finish under 18 ms sleep for the rest. For example, 5 ms of
        // work sleeps 13 ms, which caps the rate near 55 frames per second.
        start_frame = System.currentTimeMillis();

        controller.check();
        controller.move_objects(cup_x, cup_y, cup_z);
        controller.drawObjects(mProjectionMatrix);

        end_frame = System.currentTimeMillis();
        time_frame = end_frame - start_frame;
        if (time_frame < FrameTime) {
            try {
                Thread.sleep((long) (FrameTime - time_frame));
            } catch (InterruptedException e) {
            }
        } else {
            // The frame took 18 ms or more, so no sleep happens.
            Log.e("someREN", "LOOOOOOOOOOOOOOG");
        }
    }

    /**
     * Always returns 0; rotation is not used.
     *
     * @return - A float representing the rotation angle.
     */
    public float getAngle() {
        return 0;
    }
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);

        float ratio = (float) width / height;

        // this projection matrix is passed to the controller
        // in the onDrawFrame() method
        // values from "zNear" to "zFar" in Frustum change bigger in range
        // works like 3D move forward/backward

        Matrix.frustumM(mProjectionMatrix, 0, -ratio, ratio, -1, 1, 3, 100);
    }

    /**
     * Does nothing; rotation is not used.
     */
    public void setAngle(float angle) {
    }




    /**
     * Returns the handle whether or not compilation succeeded.
     */
    public static int loadShader(int type, String shaderCode){

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }

    public static void checkGlError(String glOperation) {
        int error;
        // Throws on the first pending error, so any later queued errors are not reported.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e("some", glOperation + ": glError " + error);
            throw new RuntimeException(glOperation + ": glError " + error);
        }
    }
}
