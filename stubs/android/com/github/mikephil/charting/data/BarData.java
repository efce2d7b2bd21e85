// Stand-in for MPAndroidChart (not served by the registry).
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Ignored in this stub; the library sets the bar width.
     */
    public void setBarWidth(float width) {
    }
}
