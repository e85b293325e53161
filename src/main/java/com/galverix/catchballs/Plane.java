/*
 * Builds one flat quadrilateral as two triangles, six vertices, by appending x,y,z floats to the
 * inherited lists vers and norms, and optionally to textr. The three-point constructor completes a
 * parallelogram and derives its normal with a cross product. The two-corner constructors use a
 * caller-given normal. Only the textured constructor also fills texture coordinates, written as
 * three floats per vertex with the third always 0.
 */
package com.galverix.catchballs;

public class Plane extends Figure {
    /**
     * Uses the no-argument Figure constructor and adds no texture coordinates.
     */
    public Plane(float[] point1, float[] point2, float[] point3) {
        super();
        createPlaneBy3Points(point1, point2, point3);
    }

    public Plane(float[] leftBottomConer, float[] rightTopConer, float[] norm, boolean hor, int texture, boolean rot_tex) {
        super(texture);
        createPlane(leftBottomConer, rightTopConer, norm, hor, true, rot_tex);
    }

    public Plane(float[] leftBottomConer, float[] rightTopConer, float[] norm, boolean hor) {
        super();
        createPlane(leftBottomConer, rightTopConer, norm, hor, false, false);
    }

    private void createPlaneBy3Points(float[] point1, float[] point2, float[] point3) {
        // diagVec is (p1-p2)+(p3-p2), so point4 = p1+p3-p2 is the corner opposite point2; e.g.
        // p1=(0,1,0), p2=(0,0,0), p3=(1,0,0) gives point4=(1,1,0).
        float[] diagVec = new float[]{point1[0] - point2[0] + (point3[0] - point2[0]),
                point1[1] - point2[1] + (point3[1] - point2[1]), point1[2] - point2[2] + (point3[2] - point2[2])};
        float[] point4 = new float[]{point2[0] + diagVec[0], point2[1] + diagVec[1], point2[2] + diagVec[2]};
        // Triangles are (p1,p2,p3) then (p1,p3,p4), which share the p1-p3 diagonal.
        vers.add(point1[0]);
        vers.add(point1[1]);
        vers.add(point1[2]);
        vers.add(point2[0]);
        vers.add(point2[1]);
        vers.add(point2[2]);
        vers.add(point3[0]);
        vers.add(point3[1]);
        vers.add(point3[2]);
        vers.add(point1[0]);
        vers.add(point1[1]);
        vers.add(point1[2]);
        vers.add(point3[0]);
        vers.add(point3[1]);
        vers.add(point3[2]);
        vers.add(point4[0]);
        vers.add(point4[1]);
        vers.add(point4[2]);
        // Cross of (p3-p2) with (p1-p2); for the example above that is (1,0,0)x(0,1,0) = (0,0,1),
        // and swapping the operands would flip the facing.
        float[] normal = Ut.cross(new float[]{point3[0] - point2[0], point3[1] - point2[1], point3[2] - point2[2]},
                new float[]{point1[0] - point2[0], point1[1] - point2[1], point1[2] - point2[2]});
        // The same normal is written once per vertex, six times, to match the six vertices above.
        norms.add(normal[0]);
        norms.add(normal[1]);
        norms.add(normal[2]);
        norms.add(normal[0]);
        norms.add(normal[1]);
        norms.add(normal[2]);
        norms.add(normal[0]);
        norms.add(normal[1]);
        norms.add(normal[2]);
        norms.add(normal[0]);
        norms.add(normal[1]);
        norms.add(normal[2]);
        norms.add(normal[0]);
        norms.add(normal[1]);
        norms.add(normal[2]);
        norms.add(normal[0]);
        norms.add(normal[1]);
        norms.add(normal[2]);
    }

    /**
     * The other two corners are built by mixing coordinates of the given corners, and hor chooses
     * which coordinates travel together. Vertex order is LB, RT, C1, LB, C2, RT, and the texture
     * tables below rely on that order.
     */
    private void createPlane(float[] leftBottomConer, float[] rightTopConer, float[] norm, boolean hor, boolean tex, boolean rot_tex) {
        // Here y and z are taken together: C1 is (LB.x, RT.y, RT.z) and C2 is (RT.x, LB.y, LB.z).
        // For LB=(0,0,0), RT=(2,0,3) this gives (0,0,3) and (2,0,0), a rectangle in the y=0 plane.
        if(hor) {
            vers.add(leftBottomConer[0]);
            vers.add(leftBottomConer[1]);
            vers.add(leftBottomConer[2]);
            vers.add(rightTopConer[0]);
            vers.add(rightTopConer[1]);
            vers.add(rightTopConer[2]);
            vers.add(leftBottomConer[0]);
            vers.add(rightTopConer[1]);
            vers.add(rightTopConer[2]);
            vers.add(leftBottomConer[0]);
            vers.add(leftBottomConer[1]);
            vers.add(leftBottomConer[2]);
            vers.add(rightTopConer[0]);
            vers.add(leftBottomConer[1]);
            vers.add(leftBottomConer[2]);
            vers.add(rightTopConer[0]);
            vers.add(rightTopConer[1]);
            vers.add(rightTopConer[2]);
        } else {
            // Here z follows x: C1 is (LB.x, RT.y, LB.z) and C2 is (RT.x, LB.y, RT.z). For
            // LB=(0,0,1), RT=(2,3,1) this gives (0,3,1) and (2,0,1), a rectangle in z=1.
            vers.add(leftBottomConer[0]);
            vers.add(leftBottomConer[1]);
            vers.add(leftBottomConer[2]);
            vers.add(rightTopConer[0]);
            vers.add(rightTopConer[1]);
            vers.add(rightTopConer[2]);
            vers.add(leftBottomConer[0]);
            vers.add(rightTopConer[1]);
            vers.add(leftBottomConer[2]);
            vers.add(leftBottomConer[0]);
            vers.add(leftBottomConer[1]);
            vers.add(leftBottomConer[2]);
            vers.add(rightTopConer[0]);
            vers.add(leftBottomConer[1]);
            vers.add(rightTopConer[2]);
            vers.add(rightTopConer[0]);
            vers.add(rightTopConer[1]);
            vers.add(rightTopConer[2]);
        }
        // Adds one copy of norm for each three floats already in vers, so normals stay aligned
        // with vertices.
        for(int i = 0; i < vers.size() / 3; i++) {
            for(int j = 0; j < 3; j++) {
                norms.add(norm[j]);
            }
        }
        if(tex) {
            // The rotated table maps LB to (1,0), RT to (0,1), C1 to (0,0) and C2 to (1,1), which
            // turns the image a quarter turn against the unrotated mapping.
            if(rot_tex) {
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(0.0f);
            } else {
                // Unrotated mapping: LB to (0,0), RT to (1,1), C1 to (0,1) and C2 to (1,0).
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(0.0f);
                textr.add(0.0f);
                textr.add(1.0f);
                textr.add(1.0f);
                textr.add(0.0f);
            }
        }
    }
}
