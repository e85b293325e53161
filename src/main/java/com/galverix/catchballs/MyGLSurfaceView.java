package com.galverix.catchballs;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class MyGLSurfaceView extends GLSurfaceView {

    public MyGLRenderer mRenderer;
    private Context con;
    public boolean create = false;
    public MyGLSurfaceView(Context context) {
        super(context);

        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);

        con=context;
        create = true;
        // Set the Renderer for drawing on the GLSurfaceView
        mRenderer = new MyGLRenderer(context);
        setRenderer(mRenderer);

        // Render continuously
         this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
    private int y =0;
    private int x =0;
    private int z =0;
    private int j =0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the display awake while the game view is active.
        setKeepScreenOn(true);
    }

    public static float mAngle;

    private float mPreviousX;
    private float mPreviousY;

    /**
     * Equals 0.5625, so a 320-pixel drag maps to 180.
     */
    private final float TOUCH_SCALE_FACTOR = 180.0f / 320;

    /**
     * Constructor used when the view is inflated from XML. Keep it in step with the one above.
     */
    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);
        con=context;
        create = true;
        // Set the Renderer for drawing on the GLSurfaceView
        mRenderer = new MyGLRenderer(context);
        setRenderer(mRenderer);

        // Render continuously
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

}
