/*
 * Builds a ring of coloured arcs inside a given RelativeLayout. Each addBorderPortion call
 * inflates a circular ProgressBar layout, rotates it to start, sets its progress to end minus
 * start and tints it with color. It then centres the bar and adds it on top of earlier portions.
 */
package si.raldeza.api.skytech.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import si.raldeza.api.skytech.R;

public class DifferentColorCircularBorder {

    private RelativeLayout parentLayout;

    public DifferentColorCircularBorder(RelativeLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public void addBorderPortion(Context context, int color, int start, int end) {
        ProgressBar portion = getBorderPortion(context, color, start, end);
        parentLayout.addView(portion);
    }

    private ProgressBar getBorderPortion(Context context, int color, int start, int end) {
        ProgressBar progressBar = (ProgressBar) LayoutInflater.from(context)
                .inflate(R.layout.circle_border_portion, parentLayout, false);

        progressBar.setRotation(start);
        // For start 90 and end 180 the bar is turned by 90 and shows progress 90, in the layout's
        // own progress units.
        progressBar.setProgress(end - start);
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(layoutParams);

        return progressBar;
    }

}
