/*
 * Holds a mesh as flat Float lists, with three floats per vertex for positions and normals and
 * optional texture coordinates. It also holds NIO buffers, which subclasses fill from those lists
 * for drawing. import_figure appends another figure's lists to this one, and transformFigure
 * returns a transformed copy of a figure.
 */
package com.galverix.catchballs;

import android.opengl.Matrix;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class Figure {
    public ArrayList<Float> norms=new ArrayList<Float>();
    public ArrayList<Float> vers=new ArrayList<Float>();
    public ArrayList<Float> textr=new ArrayList<Float>();
    public FloatBuffer normals;
    public FloatBuffer vertices;
    public FloatBuffer textures;

    /**
     * Set by the constructor: true only when a texture id is given.
     */
    boolean whithTexture=false;
    int texture=-1;
    public Figure(int texture)
    {
        this.texture=texture;
        whithTexture=true;
    }
    public Figure()
    {
        whithTexture=false;
    }
    /**
     * The loop runs over f.vers, so f.norms must be at least as long. When this figure has
     * whithTexture set, f.textr must be too. Only the lists grow here; the buffers keep their old
     * contents until they are rebuilt.
     */
    public void import_figure(Figure f)
    {
        for(int i=0;i<f.vers.size();i++)
        {
            this.vers.add(f.vers.get(i));
            this.norms.add(f.norms.get(i));
            if(whithTexture)
            {
                this.textr.add(f.textr.get(i));
            }
        }

    }
    /**
     * Position and normal both get w = 1 before multiplyMV, so each 4x4 matrix is applied in full,
     * including its translation column. The result comes from the no-arg constructor, so its
     * whithTexture is false and its buffers are null. When the source is textured, three texture
     * floats per vertex are copied.
     */
    public Figure transformFigure(Figure figure,float [] v_mat,float [] n_mat)
    {
        Figure f=new Figure();
        float [] temp=new float[4];
        temp[3]=1.0f;
        float [] temp1=new float[4];
        temp1[3]=1.0f;
        for(int i=0;i<figure.vers.size()/3;i++)
        {
            temp[0]=figure.vers.get(i*3);
            temp[1]=figure.vers.get(i*3+1);
            temp[2]=figure.vers.get(i*3+2);
            temp1[0]=figure.norms.get(i*3);
            temp1[1]=figure.norms.get(i*3+1);
            temp1[2]=figure.norms.get(i*3+2);
            Matrix.multiplyMV(temp,0,v_mat,0,temp.clone(),0);
            Matrix.multiplyMV(temp1,0,n_mat,0,temp1.clone(),0);
            for(int j=0;j<3;j++)
            {
                f.vers.add(temp[j]);
            }
            for(int j=0;j<3;j++)
            {
                f.norms.add(temp1[j]);
            }

            if(figure.whithTexture)
            {
                f.textr.add(figure.textr.get(i*3));
                f.textr.add(figure.textr.get(i*3+1));
                f.textr.add(figure.textr.get(i*3+2));
            }
        }
        return f;
    }

}
