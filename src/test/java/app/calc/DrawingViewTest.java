package app.calc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The header drawing's script: each command draws its shape in the color its code names. */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {

    @Test
    public void fanReachesEveryLaterPoint() {
        float[][] drawn = new float[1][];
        // Only drawLines is recorded, and drawn keeps the points from the last call.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLines(float[] pts, Paint paint) {
                drawn[0] = pts;
            }
        };
        new DrawingView(RuntimeEnvironment.getApplication(), "10,10?b0_0_5_5_9_9_1_1", 0, false).draw(canvas);
        // The first point is joined to each later point, giving three segments that each start at
        // (0,0).
        assertArrayEquals(new float[]{0, 0, 5, 5, 0, 0, 9, 9, 0, 0, 1, 1}, drawn[0], 0f);
    }

    @Test
    public void aColorCodeAbove1000IsAnRgbValue() {
        int[] drawn = new int[1];
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                drawn[0] = paint.getColor();
            }
        };
        new DrawingView(RuntimeEnvironment.getApplication(), "10,10?c0_4095_1_5_5_2", 0, false).draw(canvas);
        // 4095 is 0xfff. Above 1000 the code is read as RGB, giving opaque 0xff000fff.
        assertEquals(0xff000fff, drawn[0]);
    }
}
