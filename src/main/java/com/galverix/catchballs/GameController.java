/*
 * Runs a falling-ball catch game. check() spawns balls, tests them against the bucket and updates
 * scores. move_objects() advances the balls and moves the bucket from the arrow state held in
 * MyGLRenderer. drawObjects() renders the balls, the bucket and the field. Score, balls_fallen and
 * the bucket position are statics in MyGLRenderer, and events go out through
 * OpenGLES10Activity.sendMes. The constructor builds a Bucket, so it needs a current GL context.
 */
package com.galverix.catchballs;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Random;

public class GameController {
    private gameField field;
    private ArrayList<sphere3> movingBalls;
    /**
     * These sizes, in tenths, set the spawn ranges in setPos; FIELD_WIDTH also serves as the z
     * offset when drawing.
     */
    final int FIELD_DEPTH=50;
    final int FIELD_WIDTH=30;

    Bucket bucket;

    public GameController()
    {
        movingBalls=new ArrayList<sphere3>();
        field=new gameField();
        bucket=new Bucket(30,1.5f,2.5f);
    }
    public void check()
    {
        // A new ball spawns only when there is none or the newest one has dropped below y = -1.5,
        // so at most one is added per call.
        if((movingBalls.size()==0)||movingBalls.get(movingBalls.size()-1).pos2D.y<-1.5f)
        {
            sphere3 s=new sphere3(0.5f,30,30);

            setPos(s);
            movingBalls.add(s);
        }
        ArrayList<sphere3> ballsToBeRemoved=new ArrayList<sphere3>();
        bucket.green=false;
        for(sphere3 b:movingBalls)
        {


            // Horizontal distance in the x/z plane.
            float l=(float)Math.sqrt(Math.pow((b.pos2D.x-MyGLRenderer.bucketX),2)+Math.pow(b.pos2D.z-MyGLRenderer.bucketZ,2));
            // Once any ball is in range, green stays true for the rest of the loop; it is reset at
            // the top of each call.
            if(!bucket.green)
            {
                if(l<=bucket.radius-b.radius)
                {
                    bucket.green=true;
                }
                else
                {
                    bucket.green=false;
                }
            }


            //если шар был воспринят корзинкой
            if((b.pos2D.y>gameField.FIELD_Y)&&(b.pos2D.y<gameField.FIELD_Y+bucket.length/2))
            {

                // The catch window runs from FIELD_Y up to FIELD_Y + length/2. A ball there that
                // is horizontally inside the bucket scores and is queued for removal.
                if(l<=bucket.radius-movingBalls.get(0).radius)//попал ли шар в корзинку
                {
                    MyGLRenderer.score++;
                    ballsToBeRemoved.add(b);
                    // Message 1 goes out on the first point and on every multiple of three (1, 3,
                    // 6, 9…); message 2 goes out on every catch.
                    if(MyGLRenderer.score%3==0 || MyGLRenderer.score==1)
                        OpenGLES10Activity.sendMes(1);
                    OpenGLES10Activity.sendMes(2);
                }

            }
            //если шар был потерян
            else if(b.pos2D.y<gameField.FIELD_Y)
            {
                // A ball passing below the floor while still over the bucket scores here too.
                // Every ball that passes below the floor counts as fallen and is removed.
                if(l<=bucket.radius-b.radius)//попал ли шар в корзинку
                {
                    MyGLRenderer.score++;
                    if(MyGLRenderer.score%3==0 || MyGLRenderer.score==1)
                        OpenGLES10Activity.sendMes(1);
                }

                MyGLRenderer.balls_fallen++;
                OpenGLES10Activity.sendMes(2);
                ballsToBeRemoved.add(b);

            }
        }

        // Removal happens after the loop because removing from movingBalls inside a for-each over
        // it would throw ConcurrentModificationException.
        for(sphere3 b:ballsToBeRemoved)
        {
            movingBalls.remove(b);
        }
    }
    void setPos(sphere3 s)
    {
        Random r=new Random();
        // nextInt(300)-150 gives -150..149, so x spans -15.0..14.9 in steps of 0.1. z comes from
        // nextInt(500) and spans 0..-49.9.
        float x=(r.nextInt(FIELD_WIDTH*10)-FIELD_WIDTH*10/2);
        float z=-r.nextInt(FIELD_DEPTH*10);
        x/=10;
        z/=10;
        s.pos2D.x=x;
        s.pos2D.z=z;
        s.pos2D.y=0;

    }
    public void move_objects(float dx,float dy,float dz)
    {
        for(sphere3 s:movingBalls)
        {
            s.make_move();
        }
        // The bucket moves this far per call while an arrow is held.
        float speed=0.2f;
        // While an arrow is held the bucket moves 0.2 per call. UP lowers bucketZ, which pushes
        // the bucket further away in z.
        if( MyGLRenderer.arPressed)
        {
            switch(MyGLRenderer.cur_ar)
            {

                case LEFT:
                    MyGLRenderer.bucketX-=speed;
                    break;
                case RIGHT:
                    MyGLRenderer.bucketX+=speed;
                    break;
                case UP:
                    MyGLRenderer.bucketZ-=speed;

                    break;
                case DOWN:
                    MyGLRenderer.bucketZ+=speed;

                    break;

            }
        }


    }
    public void drawObjects(float [] prMat)

    {
        // The bucket is drawn with an identity normal matrix.
        Matrix.setIdentityM(normMat,0);
        Matrix.setIdentityM(rotMat,0);

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        for(sphere3 s:movingBalls)
        {
            Matrix.setIdentityM(camMat,0);
            Matrix.setIdentityM(moveMat,0);

            // Each ball is shifted by -30 in z, the same offset used for the bucket and the field,
            // so all three share one frame.
            Matrix.translateM(moveMat,0,moveMat,0,s.pos2D.x,s.pos2D.y,s.pos2D.z-FIELD_WIDTH);

            s.draw(prMat,camMat,moveMat,camMat);


        }
        Matrix.setIdentityM(camMat,0);

        // The bucket stands on the floor, at the height of the catch window in check().
        Matrix.translateM(camMat,0,camMat,0, MyGLRenderer.bucketX,gameField.FIELD_Y,-FIELD_WIDTH+ MyGLRenderer.bucketZ);

        float [] green={0.0f,1.0f,0.0f,1.0f};
        float [] red={1.0f,0.0f,0.0f,1.0f};
        // The bucket is drawn red unless check() found a ball within catch range.
        if(bucket.green==false)
            bucket.draw(prMat,camMat,normMat,red);
        else
            bucket.draw(prMat,camMat,normMat,green);



        Matrix.setIdentityM(camMat,0);

        // The field is drawn at the same -30 z offset as the balls and bucket.
        Matrix.translateM(camMat,0,camMat,0,0,0,-FIELD_WIDTH);
        field.draw(prMat,camMat);

    }
    float [] camMat=new float[16];
    float [] moveMat=new float[16];
    float [] normMat=new float[16];
    float [] rotMat=new float[16];

    public void create_game_objects()
    {
        // Any effect here comes from sphere3's constructor running with first_ball set; the new
        // instance is not stored.
        sphere3.first_ball=true;
        new sphere3(0.5f,30,30);
    }
}
