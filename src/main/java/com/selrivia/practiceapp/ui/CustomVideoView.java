/*
 * A VideoView with no added behaviour; its Context-and-AttributeSet constructor lets layouts
 * inflate it from XML.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * The app's video view.
 */
public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
