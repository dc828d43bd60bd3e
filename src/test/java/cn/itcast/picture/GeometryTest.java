package cn.itcast.picture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeometryTest {
    private static final float TAN20 = (float) Math.tan(Math.toRadians(20));

    @Test
    public void distanceIsHeightTimesTanOfTheAngleMagnitude() {
        assertEquals(1.5f, TestDHW.getDistance(1.5f, -45), 1e-6f);
        assertEquals(1.5f * (float) Math.sqrt(3), testDHW3.getDistance(1.5f, 60), 1e-5f);
    }

    @Test
    public void heightFollowsThePitchRanges() {
        // Top above the eye: the second pitch lies beyond 90; TestDHW reads magnitudes only.
        assertEquals(3f, TestDHW.getHeight(1.5f, 45, 45, -45, -120), 1e-5f);
        assertEquals(3f, TestDHW.getHeight(1.5f, 45, 45, 45, 120), 1e-5f);
        assertEquals(0f, testDHW3.getHeight(1.5f, 45, 45, 45, 120), 0f);
        // Top below the eye: H less the drop to it.
        assertEquals(1.5f - 1.5f / (float) Math.sqrt(3), TestDHW.getHeight(1.5f, 45, 60, -45, -60), 1e-5f);
        assertEquals(1.5f - 1.5f / (float) Math.sqrt(3), testDHW3.getHeight(1.5f, 45, 60, -45, -60), 1e-5f);
        // A first pitch at 90 or beyond matches no range: 0, which the app shows as an error.
        assertEquals(0f, TestDHW.getHeight(1.5f, 45, 45, -90, -120), 0f);
    }

    @Test
    public void widthAddsBothYawGapsAndWrapsAt360() {
        // The second yaw wrapped past 0, then the third; the slant uses the mean azimuth (60: cos 0.5).
        assertEquals(3f * TAN20, testDHW3.getWeight(1.5f, 0, 0, 0, 10, 350, 30, 0, 0, 0), 1e-5f);
        assertEquals(3f * TAN20, testDHW3.getWeight(1.5f, 0, 0, 0, 350, 330, 10, 0, 0, 0), 1e-5f);
        assertEquals(6f * TAN20, testDHW3.getWeight(1.5f, 30, 60, 90, 10, 350, 30, 0, 0, 0), 1e-5f);
        // Yaws in no order that a sweep gives: 0, shown as an error.
        assertEquals(0f, testDHW3.getWeight(1.5f, 0, 0, 0, 10, 20, 30, 0, 0, 0), 0f);
        // The pitch-ordered TestDHW overload wraps the same way, on either side of the first reading.
        assertEquals(3f * TAN20, TestDHW.getWeight(1.5f, 0, 10, 350, 30, -10, -20, 0), 1e-5f);
        assertEquals(3f * TAN20, TestDHW.getWeight(1.5f, 0, 350, 330, 10, -10, -20, 0), 1e-5f);
        assertEquals(3f * TAN20, TestDHW.getWeight(1.5f, 0, 10, 30, 350, -10, 0, -20), 1e-5f);
        assertEquals(0f, TestDHW.getWeight(1.5f, 0, 10, 30, 350, -10, -10, -20), 0f);
    }
}
