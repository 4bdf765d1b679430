package app.calc;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The header drawing's script: command b draws a fan of lines from its first point to each later point. */
@RunWith(RobolectricTestRunner.class)
public class DrawingViewTest {

    @Test
    public void fanReachesEveryLaterPoint() {
        float[][] drawn = new float[1][];
        Canvas canvas = new Canvas() {
            @Override
            public void drawLines(float[] pts, Paint paint) {
                drawn[0] = pts;
            }
        };
        new DrawingView(RuntimeEnvironment.getApplication(), "10,10?b0_0_5_5_9_9_1_1", 0, false).draw(canvas);
        assertArrayEquals(new float[]{0, 0, 5, 5, 0, 0, 9, 9, 0, 0, 1, 1}, drawn[0], 0f);
    }
}
