/*
 * Checks that addBorderPortion adds one ProgressBar to the layout for the arc from 90 to 210
 * degrees. The bar must be rotated to the start angle, hold progress equal to the span, be tinted
 * with the given colour and be centred in the parent.
 */
package si.raldeza.api.skytech.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DifferentColorCircularBorderTest {

    @Test
    public void addsAPortionTurnedToItsStartAndFilledToItsEnd() {
        Context context = RuntimeEnvironment.getApplication();
        RelativeLayout layout = new RelativeLayout(context);
        new DifferentColorCircularBorder(layout).addBorderPortion(context, Color.RED, 90, 210);

        assertEquals(1, layout.getChildCount());
        ProgressBar portion = (ProgressBar) layout.getChildAt(0);
        assertEquals(90f, portion.getRotation(), 0.001);
        // Progress is the end angle minus the start angle: 210 - 90 = 120.
        assertEquals(120, portion.getProgress());
        // The filter is compared by value: the same colour with SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                portion.getProgressDrawable().getColorFilter());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) portion.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_IN_PARENT));
    }
}
