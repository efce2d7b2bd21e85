// Stand-in for MPAndroidChart (not served by the registry).
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutCubic = input -> input < 0.5f ? 4 * input * input * input : 1 - (float) Math.pow(-2 * input + 2, 3) / 2;
    /**
     * Returns its input unchanged in this stub, unlike the library's bouncing curve.
     */
    public static final EasingFunction EaseInBounce = input -> input;
}
