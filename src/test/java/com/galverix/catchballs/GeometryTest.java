/*
 * Unit checks on the shapes and vector helpers. They cover the vertex strip sphere3 builds,
 * Figure.transformFigure's texture coordinates, Ut.isPointLiesBetweenTwoPoints, and Vector2D's
 * para and project. Each test builds its inputs directly, without an activity. The sphere test
 * reads the private static strip by reflection after construction.
 */
package com.galverix.catchballs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The geometry that the balls and the bucket are built from. */
@RunWith(RobolectricTestRunner.class)
public class GeometryTest {

	@Test
	public void everyLowerVertexOfTheSpheresLastBandIsTheBottomPole() {
		// Construction fills the static strip; the object itself is not kept.
		new sphere3(0.5f, 30, 30);
		float[] strip = ReflectionHelpers.getStaticField(sphere3.class, "all_ver1");
		// 30 bands of 31 upper/lower pairs; the seam column is the last pair of each band.
		for (int j = 0; j <= 30; j++) {
			// Each pair takes 6 floats, the upper xyz then the lower xyz, so the lower vertex
			// starts at offset 3. The last band, 29, starts at pair 29*31 = 899, so for j = 0 the
			// index is 899*6+3 = 5397.
			int lower = (29 * 31 + j) * 6 + 3;
			// A sphere of radius 0.5 has its bottom pole at (0, -0.5, 0). Delta 0 demands exact
			// values.
			assertArrayEquals("column " + j, new float[] {0, -0.5f, 0},
					new float[] {strip[lower], strip[lower + 1], strip[lower + 2]}, 0);
		}
	}

	@Test
	public void aTransformedFigureKeepsItsTextureCoordinates() {
		Figure f = new Figure(1);
		for (float v : new float[] {1, 2, 3}) {
			f.vers.add(v);
			f.norms.add(v);
		}
		f.textr.add(0.25f);
		f.textr.add(0.5f);
		f.textr.add(0f);
		float[] id = new float[16];
		Matrix.setIdentityM(id, 0);

		// Identity is passed for both matrices; only textr is compared.
		Figure t = f.transformFigure(f, id, id);
		assertEquals(f.textr, t.textr);
	}

	@Test
	public void theFootOfThePerpendicularMayFallInsideAnAxisAlignedSegment() {
		float[] a = {0, 0};
		// From (2,3) the foot on (0,0)-(4,0) is (2,0), inside the segment. From (-3,1) the foot on
		// (0,0)-(0,4) is (0,1), inside. From (5,1) the foot on (0,0)-(4,0) is (5,0), outside.
		assertTrue(Ut.isPointLiesBetweenTwoPoints(a, new float[] {4, 0}, new float[] {2, 3}));
		assertTrue(Ut.isPointLiesBetweenTwoPoints(a, new float[] {0, 4}, new float[] {-3, 1}));
		assertFalse(Ut.isPointLiesBetweenTwoPoints(a, new float[] {4, 0}, new float[] {5, 1}));
	}

	@Test
	public void aPositiveParallelPointsAlongTheVectorAndAProjectionKeepsItsSide() {
		Vector2D v = new Vector2D(3, 4);
		// (6,8) has length 10, twice the 5 of (3,4). Passing false gives the opposite direction.
		assertEquals(new Vector2D(6, 8), v.para(10, true));
		assertEquals(new Vector2D(-6, -8), v.para(10, false));
		// Projecting onto the x axis keeps only the x part.
		assertEquals(new Vector2D(2, 0), new Vector2D(2, 1).project(new Vector2D(1, 0)));
	}
}
