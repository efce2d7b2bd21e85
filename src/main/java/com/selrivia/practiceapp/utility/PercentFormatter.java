package com.selrivia.practiceapp.utility;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Shows a value as a whole percentage, such as "50%".
 */
public class PercentFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return Math.round(value) + "%";
    }
}
