/*
 * Scales each ViewPager page by its distance from the centre position, shrinking it linearly as it
 * moves off centre down to a floor of 85 percent. All four position ranges apply the same scale to
 * both axes.
 */
package com.minedex.dmportal.appstore.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class RotationPageTransformer implements ViewPager.PageTransformer {


    @Override
    public void transformPage(@NonNull View view, float position) {

        // For position 0.1 the scale is max(0.85, 0.9) = 0.9; from 0.15 outward in either
        // direction it stays at 0.85.
        float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
        float rotate = 20 * Math.abs(position);

        if (position <= -1) { //(-Infinity,-1]
            // This page is way off-screen to the left.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position < 0) { //(-1,0)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position >= 0 && position < 1) { //[0,1)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position >= 1) { //[1,+Infinity)
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
