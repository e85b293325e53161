/*
 * Builds the mesh of a tapered tube for the cue: a ring of radius radius1 at z = 0, a ring of
 * radius radius2 at z = -length, side triangles between the two rings, and a triangle fan closing
 * the z = 0 end. The constructor does all the building and packs the results into native-order
 * direct FloatBuffers. It uses set_rot_matZ and mult_mat to place the ring points.
 * put_uniform_mat4_to_shader uploads a 4x4 matrix to mProgram, so that field must hold a linked
 * program first. The public fields (matrices, force, flags, strike direction) are plain state for
 * other code and are not touched by the logic here.
 */
package com.galverix.catchballs;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Cue {
    /**
     * Each vertex is x, y, z, matching the three-float stride of every vertex array built below.
     */
    static final int COORDS_PER_VERTEX = 3;

    /**
     * Stored as a float but used as a segment count: array sizes use (int)slices while loops
     * compare i < slices, so a whole number of at least one is expected.
     */
    private float slices;
    public float length;
    private float radius1;
    private float radius2;
    private short[] drawOrder;
    private float all_vertices[];
    FloatBuffer vertexBuffer;
    private ShortBuffer draw_indices;
    FloatBuffer ver;
    FloatBuffer ver1;
    FloatBuffer ver2;
    FloatBuffer normals;
    FloatBuffer normals1;
    FloatBuffer normals2;
    FloatBuffer backBuffer;
    FloatBuffer backNormBuffer;

    int mProgram;
    int mTextureDataHandle;

    int mPositionHandle;
    int mTextureCoordinateHandle;
    int prMatrixHandle;
    int camMatrixHandle;
    int normalPointer;

    /**
     * Sized for 4x4 matrices of the kind put_uniform_mat4_to_shader uploads; they stay all zero
     * until other code fills them.
     */
    public float[] curRotMat = new float[16];
    public float[] moveMat = new float[16];
    public float[] camMat = new float[16];

    public GameController controller;

    public float[] curMat = new float[16];
    private ShortBuffer drawListBuffer;

    public sphere3 sf1;

    public boolean isStriking = false;

    public boolean drawingBack = false;

    private float mat_sh = 50f;
    private FloatBuffer mat_dif;
    private FloatBuffer mat_specular;

    public float force = 0.0f;
    public float forceK;

    private short[] drawOrder1;
    private float[] all_vertices1;

    float[] all_triangles;
    float[] back_triangles;

    float[] norm_back_triangles;

    public float rot_an = 0.0f;
    public float[] strike_vec = new float[]{0.0f, -1.0f};

    public boolean ready = false;
    public final float MAX_FORCE = 3.0f;

    /**
     * pos_z starts equal to in_pos_z because field initialisers run in declaration order.
     */
    float velocity_z = 0.01f;
    float in_pos_z = 0.0f;
    float pos_z = in_pos_z;

    /**
     * Copies a Java float array into a direct buffer of 4 bytes per float, which the GLES20
     * pointer calls can read.
     */
    public static FloatBuffer makeFloatBuffer(float buf[]) {
        ByteBuffer bb = ByteBuffer.allocateDirect(
                buf.length * 4);
        // GL reads the bytes in the device's own order, so the buffer must use native order rather
        // than ByteBuffer's default big-endian.
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(buf);
        // put advanced the position to the end, and it is rewound so readers start at the first
        // float.
        fb.position(0);
        return fb;
    }


    public Cue(float rad1, float rad2, float sl, float len) {
        radius1 = rad1;
        radius2 = rad2;
        slices = sl;
        length = len;

        // Each slice is a quad made of two triangles of three xyz vertices, giving 18 floats per
        // slice; for example, slices = 4 gives 72 floats.
        all_triangles = new float[(int)slices * 2 * 3 * 3];
        float[] trianglesNorms = new float[all_triangles.length];

        all_vertices = new float[6 * (int)slices];
        drawOrder = new short[6 * (int)slices ];

        // The strip repeats the first pair of ring points to close the loop, so it holds slices +
        // 1 pairs of two vertices (6 floats per pair).
        all_vertices1 = new float[6 * ((int)slices + 1)];
        drawOrder1 = new short[all_vertices1.length ];

        float[] circle1 = new float[3 * (int)slices];   // circle near (0,0,0)
        float[] circle2 = new float[3 * (int)slices];   // circle at (0,0,-length)
        float[] top1 = {0.0f, radius1, 0.0f};
        float[] top2 = {0.0f, radius2, 0.0f};

        // Angular step in degrees; slices = 4 gives 90.
        float angle = 360f / slices;
        float[] res_vec = {0,0,0};

        float[] rot_mat = {0,0,0,0,0,0,0,0,0};

        float angle_cur;
        int i, k;
        int cur_index = 0;
        // Rotation starts at -angle because the first ring point is top1 itself, copied unrotated
        // below.
        set_rot_matZ(rot_mat, -angle);
        angle_cur = -angle;
        // With slices = 0 the ring array is empty and this write throws
        // ArrayIndexOutOfBoundsException.
        for (k = 0; k < 3; k++) {
            circle1[cur_index++] = top1[k];
        }

        // Each point rotates the original top1 by a growing negative angle, rather than the
        // previous point, so rounding does not build up. With slices = 4 the ring is about (0,r),
        // (r,0), (0,-r), (-r,0), which is clockwise seen from +z.
        for (i = 0; i < slices - 1; i += 1) {
            mult_mat(top1, rot_mat, res_vec);
            for (k = 0; k < 3; k++) {
                circle1[cur_index++] = res_vec[k];
            }
            angle_cur += -angle;
            set_rot_matZ(rot_mat, angle_cur);
        }

        // angle_cur was advanced by the first ring's loop and must be reset so the second ring
        // uses the same angles.
        angle_cur = -angle;
        set_rot_matZ(rot_mat, angle_cur);
        cur_index = 0;
        for (k = 0; k < 3; k++) {
            if ( k == 2)
                circle2[cur_index++] = -length;
            else{
                circle2[cur_index++] = top2[k];
            }
        }

        for (i = 0; i < slices - 1; i += 1) {
            mult_mat(top2, rot_mat, res_vec);
            for (k = 0; k < 3; k++) {
                // Rotation about Z leaves z at 0, so adding -length moves the point onto the far
                // ring.
                if ( k == 2)
                    res_vec[k] += -length;
                circle2[cur_index++] = res_vec[k];
            }
            angle_cur += -angle;
            set_rot_matZ(rot_mat, angle_cur);
        }
        cur_index = 0;
        int cur_index1 = 0;
        int cur_index2 = 0;
        float[] surf1 =  new float[(int)(6 * (slices + 1))];
        float[] surf2 =  new float[(int)(6 * (slices + 1))];
        back_triangles = new float[(int)slices * 3 * 3];

        // For slice i this emits triangles (c2[i], c1[i], c1[i+1]) and (c2[i], c1[i+1], c2[i+1]),
        // which keeps the same winding for every quad.
        for ( i = 0; i < slices; i++) {
            // On the last slice the "next" point wraps to index 0, closing the tube.
            if (i == slices - 1) {

                // в обратную сторону!
                all_triangles[cur_index++] = circle2[i*3];
                all_triangles[cur_index++] = circle2[i*3+1];
                all_triangles[cur_index++] = circle2[i*3+2];

                all_triangles[cur_index++] = circle1[i*3];
                all_triangles[cur_index++] = circle1[i*3+1];
                all_triangles[cur_index++] = circle1[i*3+2];

                all_triangles[cur_index++] = circle1[0];
                all_triangles[cur_index++] = circle1[1];
                all_triangles[cur_index++] = circle1[2];

                all_triangles[cur_index++] = circle2[i*3];
                all_triangles[cur_index++] = circle2[i*3+1];
                all_triangles[cur_index++] = circle2[i*3+2];

                all_triangles[cur_index++] = circle1[0];
                all_triangles[cur_index++] = circle1[1];
                all_triangles[cur_index++] = circle1[2];

                all_triangles[cur_index++] = circle2[0];
                all_triangles[cur_index++] = circle2[1];
                all_triangles[cur_index++] = circle2[2];

                // Cap triangle (origin, c1[next], c1[i]): a fan centred on (0,0,0) that fills the
                // z = 0 end with the opposite winding to the ring order.
                back_triangles[cur_index2++] = 0;
                back_triangles[cur_index2++] = 0;
                back_triangles[cur_index2++] = 0;

                back_triangles[cur_index2++] = circle1[0];
                back_triangles[cur_index2++] = circle1[1];
                back_triangles[cur_index2++] = circle1[2];

                back_triangles[cur_index2++] = circle1[i*3];
                back_triangles[cur_index2++] = circle1[i*3+1];
                back_triangles[cur_index2++] = circle1[i*3+2];

            }
            else{

                // в обратную сторону!

                all_triangles[cur_index++] = circle2[i*3];
                all_triangles[cur_index++] = circle2[i*3+1];
                all_triangles[cur_index++] = circle2[i*3+2];

                all_triangles[cur_index++] = circle1[i*3];
                all_triangles[cur_index++] = circle1[i*3+1];
                all_triangles[cur_index++] = circle1[i*3+2];

                all_triangles[cur_index++] = circle1[(i+1)*3];
                all_triangles[cur_index++] = circle1[(i+1)*3+1];
                all_triangles[cur_index++] = circle1[(i+1)*3+2];

                all_triangles[cur_index++] = circle2[i*3];
                all_triangles[cur_index++] = circle2[i*3+1];
                all_triangles[cur_index++] = circle2[i*3+2];

                all_triangles[cur_index++] = circle1[(i+1)*3];
                all_triangles[cur_index++] = circle1[(i+1)*3+1];
                all_triangles[cur_index++] = circle1[(i+1)*3+2];

                all_triangles[cur_index++] = circle2[(i+1)*3];
                all_triangles[cur_index++] = circle2[(i+1)*3+1];
                all_triangles[cur_index++] = circle2[(i+1)*3+2];

                back_triangles[cur_index2++] = 0;
                back_triangles[cur_index2++] = 0;
                back_triangles[cur_index2++] = 0;

                back_triangles[cur_index2++] = circle1[(i+1)*3];
                back_triangles[cur_index2++] = circle1[(i+1)*3+1];
                back_triangles[cur_index2++] = circle1[(i+1)*3+2];

                back_triangles[cur_index2++] = circle1[i*3];
                back_triangles[cur_index2++] = circle1[i*3+1];
                back_triangles[cur_index2++] = circle1[i*3+2];
            }

        }

        cur_index = 0;
        cur_index1 = 0;
        cur_index2 = 0;

        // side surface first
        for ( i = 0; i < slices; i++) {

            // Interleaves far and near ring points, c2[i] then c1[i], which is the vertex order a
            // triangle strip along the side needs.
            all_vertices1[cur_index++] = circle2[i * 3];
            all_vertices1[cur_index++] = circle2[i * 3 + 1];
            all_vertices1[cur_index++] = circle2[i * 3 + 2];

            all_vertices1[cur_index++] = circle1[i * 3];
            all_vertices1[cur_index++] = circle1[i * 3 + 1];
            all_vertices1[cur_index++] = circle1[i * 3 + 2];

            // surf1 pairs each near-ring point with the centre (0,0,0), and surf2 pairs each
            // far-ring point with (0,0,-length), giving strip data for the two end discs.
            surf1[cur_index1++] = circle1[i * 3];
            surf1[cur_index1++] = circle1[i * 3 + 1];
            surf1[cur_index1++] = circle1[i * 3 + 2];
            surf1[cur_index1++] = 0.0f;
            surf1[cur_index1++] = 0.0f;
            surf1[cur_index1++] = 0.0f;

            surf2[cur_index2++] = circle2[i * 3];
            surf2[cur_index2++] = circle2[i * 3 + 1];
            surf2[cur_index2++] = circle2[i * 3 + 2];
            surf2[cur_index2++] = 0.0f;
            surf2[cur_index2++] = 0.0f;
            surf2[cur_index2++] = -length;
        }

        // close the strips with the first points again
        all_vertices1[cur_index++] = circle2[0];
        all_vertices1[cur_index++] = circle2[1];
        all_vertices1[cur_index++] = circle2[2];

        all_vertices1[cur_index++] = circle1[0];
        all_vertices1[cur_index++] = circle1[1];
        all_vertices1[cur_index++] = circle1[2];

        surf1[cur_index1++] = circle1[0];
        surf1[cur_index1++] = circle1[1];
        surf1[cur_index1++] = circle1[2];
        surf1[cur_index1++] = 0.0f;
        surf1[cur_index1++] = 0.0f;
        surf1[cur_index1++] = 0.0f;

        surf2[cur_index2++] = circle2[0];
        surf2[cur_index2++] = circle2[1];
        surf2[cur_index2++] = circle2[2];
        surf2[cur_index2++] = 0.0f;
        surf2[cur_index2++] = 0.0f;
        surf2[cur_index2++] = -length;

        float[] norm = new float[all_vertices1.length];
        float[] norm1 = new float[all_vertices1.length];
        float[] norm2 = new float[all_vertices1.length];

        norm_back_triangles = new float[back_triangles.length];
        // Every vertex of the z = 0 cap faces +Z, matching the disc's plane.
        for (i = 0; i < norm_back_triangles.length / 3; i++){
            norm_back_triangles[i*3] = 0.0f;
            norm_back_triangles[i*3+1] = 0.0f;
            norm_back_triangles[i*3+2] = 1.0f;
        }

        float[] v1 = new float[3];
        float[] v2 = new float[3];

        // -Z axis, paired with each ring edge to get a vector perpendicular to that side face.
        v2[0] = 0.0f;
        v2[1] = 0.0f;
        v2[2] = -1.0f;

        cur_index1 = 0;

        // one normal per side quad, shared by its six vertices
        for(i = 0; i < circle1.length / 3; i++) {
            // The last edge runs from the final ring point back to point 0.
            if (i == circle1.length / 3 - 1) {
                v1[0] = circle1[0] - circle1[i * 3];
                v1[1] = circle1[1] - circle1[i * 3 + 1];
                v1[2] = circle1[2] - circle1[i * 3 + 2];
            } else {
                v1[0] = circle1[(i + 1) * 3] - circle1[i * 3];
                v1[1] = circle1[(i + 1) * 3 + 1] - circle1[i * 3 + 1];
                v1[2] = circle1[(i + 1) * 3 + 2] - circle1[i * 3 + 2];
            }
            // The Ut.cross result is written six times so each of the quad's six vertices in
            // all_triangles gets the same flat normal. It is stored as returned, with no
            // normalisation here.
            float[] n = Ut.cross(v1, v2);
            trianglesNorms[cur_index1++] = n[0];
            trianglesNorms[cur_index1++] = n[1];
            trianglesNorms[cur_index1++] = n[2];
            trianglesNorms[cur_index1++] = n[0];
            trianglesNorms[cur_index1++] = n[1];
            trianglesNorms[cur_index1++] = n[2];
            trianglesNorms[cur_index1++] = n[0];
            trianglesNorms[cur_index1++] = n[1];
            trianglesNorms[cur_index1++] = n[2];

            trianglesNorms[cur_index1++] = n[0];
            trianglesNorms[cur_index1++] = n[1];
            trianglesNorms[cur_index1++] = n[2];
            trianglesNorms[cur_index1++] = n[0];
            trianglesNorms[cur_index1++] = n[1];
            trianglesNorms[cur_index1++] = n[2];

            trianglesNorms[cur_index1++] = n[0];
            trianglesNorms[cur_index1++] = n[1];
            trianglesNorms[cur_index1++] = n[2];
        }

        // Constant +Z normals for the strip-sized arrays; the next loop fills norm2 with -Z for
        // the far end.
        for(i = 0; i < all_vertices1.length / 3; i++) {
            norm1[i*3] = 0.0f;
            norm1[i*3+1] = 0.0f;
            norm1[i*3+2] = 1.0f;
        }

        // bottom surfaces
        for(i = 0; i < all_vertices1.length / 3; i++) {
            norm2[i*3] = 0.0f;
            norm2[i*3+1] = 0.0f;
            norm2[i*3+2] = -1.0f;
        }

        // Fills sequential indices 0, 1, 2, ...; the last two entries keep their default 0.
        for(i = 0; i < drawOrder1.length - 2; i++) {
            drawOrder1[i] = (short)i;
        }
        ver = makeFloatBuffer(all_vertices1);
        normals = makeFloatBuffer(norm);

        ver1 = makeFloatBuffer(surf1);
        ver2 = makeFloatBuffer(surf2);

        normals1 = makeFloatBuffer(norm1);
        normals2 = makeFloatBuffer(norm2);

        // ver and normals are reassigned to the side triangle list and its per-face normals,
        // replacing the strip buffers assigned above.
        ver = makeFloatBuffer(all_triangles);
        normals = makeFloatBuffer(trianglesNorms);

        // The z = 0 cap fan and its +Z normals, with 9 floats per slice in each.
        backBuffer = makeFloatBuffer(back_triangles);
        backNormBuffer = makeFloatBuffer(norm_back_triangles);
        // Four-component material values for mat_dif and mat_specular, copied into direct buffers
        // like the geometry.
        float[] mat_sp2 = {0f, 0f, 0f, 1f};
        float[] mat_cp = {1f, 0.5f, 0f, 1f};

        mat_dif = makeFloatBuffer(mat_cp);
        mat_specular = makeFloatBuffer(mat_sp2);
    }

    // 3x3 rotation about the Z axis, angle in degrees
    public void set_rot_matZ(float[] rot_matx, float angle) {
        // This layout pairs with mult_mat's column reading: x' = cos·x − sin·y and y' = sin·x +
        // cos·y, so a positive angle turns counterclockwise. Degrees are converted with the factor
        // 3.14/180.
        rot_matx[0] = (float) Math.cos(angle * 3.14 / 180);
        rot_matx[1] = (float) Math.sin(angle * 3.14 / 180);
        rot_matx[2] = 0.0f;
        rot_matx[3] = -(float) Math.sin(angle * 3.14 / 180);
        rot_matx[4] = (float) Math.cos(angle * 3.14 / 180);
        rot_matx[5] = 0.0f;
        rot_matx[6] = 0.0f;
        rot_matx[7] = 0.0f;
        rot_matx[8] = 1.0f;
    }

    public void put_uniform_mat4_to_shader(String matName, float[] mat) {
        // The location is looked up by name on every call.
        int matrixHandle = GLES20.glGetUniformLocation(mProgram, matName);
        MyGLRenderer.checkGlError("glGetUniformLocation");
        // Uploads one matrix with transpose false; the value goes to the program currently in use,
        // so mProgram must be active first.
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mat, 0);
        MyGLRenderer.checkGlError("glUniformMatrix4fv");
    }

    // res_mat = mat * vertice, mat stored column by column
    public void mult_mat(float[] vertice, float[] mat, float[] res_mat) {
        // All three results go into locals before res_mat is written, so res_mat may be the same
        // array as vertice.
        float x = mat[0] * vertice[0] + mat[3] * vertice[1] + mat[6] * vertice[2];
        float y = mat[1] * vertice[0] + mat[4] * vertice[1] + mat[7] * vertice[2];
        float z = mat[2] * vertice[0] + mat[5] * vertice[1] + mat[8] * vertice[2];
        res_mat[0] = x;
        res_mat[1] = y;
        res_mat[2] = z;
    }
}
