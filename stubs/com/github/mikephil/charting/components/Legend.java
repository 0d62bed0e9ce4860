// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), a chart library not served by Maven Central:
// the colour key under the chart; by default one entry per data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private int[] mCustomColors;
    private String[] mCustomLabels;

    /** Shows these colours and labels in place of the data sets' own. */
    public void setCustom(int[] colors, String[] labels) {
        if (colors.length != labels.length) {
            throw new IllegalArgumentException("colors and labels must have the same length");
        }
        mCustomColors = colors;
        mCustomLabels = labels;
    }

    public boolean isLegendCustom() {
        return mCustomColors != null;
    }

    public int[] getCustomColors() {
        return mCustomColors;
    }

    public String[] getCustomLabels() {
        return mCustomLabels;
    }
}
