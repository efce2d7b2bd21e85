/*
 * A SurfaceView for the camera preview; with only a Context constructor it is created in code, not
 * inflated from a layout.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The camera preview.
 */
public class CameraSurfaceView extends SurfaceView {
    public CameraSurfaceView(Context context) {
        super(context);
    }
}
