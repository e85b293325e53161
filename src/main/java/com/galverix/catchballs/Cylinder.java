/*
 * Generates the side wall of an open cylinder centred on the origin with its axis along y. It
 * builds a ring of points at the top and a matching ring at the bottom, then creates one Plane per
 * slice to join them. The vertices and normals of each Plane are gathered into this Figure and
 * packed into float buffers. No top or bottom disk is generated.
 */
package com.galverix.catchballs;

import android.opengl.Matrix;

import java.util.ArrayList;

public class Cylinder extends Figure {
    public Cylinder(int slices,float rad,float length)
    {

        // Angle step in degrees, as setRotateM expects; 30 slices give 12°.
        float an=360.0f/slices;
        float [] rotMat=new float[16];
        ArrayList<Float> upCircle=new ArrayList<Float>();
        ArrayList<Float> bottomCircle=new ArrayList<Float>();
        Matrix.setIdentityM(rotMat,0);
        Matrix.setRotateM(rotMat,0,an,0.0f,1.0f,0.0f);
        // The first top point lies on +z at height length/2; w is 1 so multiplyMV treats it as a
        // point.
        float [] tVer=new float[]{0,length/2,rad,1};
        for(int y=0;y<3;y++)
        {
            upCircle.add(tVer[y]);
        }
        // There are only slices-1 rotations because the start point is already stored, which gives
        // slices points of three floats each.
        for(int i=0;i<slices-1;i++)
        {
            // The clone keeps the input vector separate from the array that receives the result.
            Matrix.multiplyMV(tVer,0,rotMat,0,tVer.clone(),0);
            for(int y=0;y<3;y++)
            {
                upCircle.add(tVer[y]);
            }
        }
        // Each bottom point copies x and z from top point i and sets y to -length/2, so it sits
        // directly below its top point.
        for(int i=0;i<slices;i++)
        {

            bottomCircle.add(upCircle.get(i*3));
            bottomCircle.add(-length/2);
            bottomCircle.add(upCircle.get(i*3+2));
        }
        // Each slice passes top point i, bottom point i and bottom point i+1 to Plane. The last
        // slice wraps to bottom point 0 to close the ring.
        for(int i=0;i<slices;i++)
        {
            if(i!=slices-1)
            {
                Plane p1=new Plane(new float[]{upCircle.get(i*3),upCircle.get(i*3+1),upCircle.get(i*3+2)},
                        new float[]{bottomCircle.get(i*3),bottomCircle.get(i*3+1),bottomCircle.get(i*3+2)},
                        new float[]{bottomCircle.get((i+1)*3),bottomCircle.get((i+1)*3+1),bottomCircle.get((i+1)*3+2)});
                import_figure(p1);
            }
            else
            {
                Plane p1=new Plane(new float[]{upCircle.get(i*3),upCircle.get(i*3+1),upCircle.get(i*3+2)},
                        new float[]{bottomCircle.get(i*3),bottomCircle.get(i*3+1),bottomCircle.get(i*3+2)},
                        new float[]{bottomCircle.get(0),bottomCircle.get(1),bottomCircle.get(2)});
                import_figure(p1);
            }
        }

        // These are the same unboxing and buffer packing steps as in Bucket, run over the
        // accumulated plane data.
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

        vertices=Ut.makeFloatBuffer(t);
        normals=Ut.makeFloatBuffer(t1);

    }
}
