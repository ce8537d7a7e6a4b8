/*
 * Animates a progress value from one number to another on either a ProgressBar or an ArcProgress,
 * setting the view's integer progress on each animation frame.
 */
package com.application.bmc.nawanlabflm;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import com.github.lzyzsd.circleprogress.ArcProgress;

public class ProgressBarAnimation extends Animation {
    private ProgressBar progressBar;
    private ArcProgress progressBarArc;
    private float from;
    private float  to;

    /**
     * Keeps whichever of the two types the argument is; any other object leaves both fields null,
     * so the animation runs but changes no view.
     */
    public ProgressBarAnimation(Object progressBar, float from, float to) {
        if(progressBar instanceof ArcProgress)
        progressBarArc = (ArcProgress) progressBar;
        if(progressBar instanceof ProgressBar)
        this.progressBar = (ProgressBar) progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Linear interpolation: going from 0 to 80, an interpolatedTime of 0.5 gives 40, and the
        // int cast truncates, so 40.9 shows as 40.
        float value = from + (to - from) * interpolatedTime;
        if(progressBarArc!=null)
        progressBarArc.setProgress((int) value);
        if(progressBar!=null)
        progressBar.setProgress((int) value);
    }

}
