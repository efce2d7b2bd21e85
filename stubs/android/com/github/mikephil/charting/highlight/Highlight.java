// Stand-in for MPAndroidChart (not served by the registry): a parameter type only.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
