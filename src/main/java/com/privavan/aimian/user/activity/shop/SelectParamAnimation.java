package com.privavan.aimian.user.activity.shop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves the product page back while the select popup covers it (a little smaller and tilted away
 * at the top), and brings it forward again when the popup closes.
 */
public class SelectParamAnimation {

    private static final long DURATION = 300;
    private static final float BACK_SCALE = 0.9f;
    private static final float BACK_ROTATION_X = 5f;

    public static void playToBackground(View view) {
        play(view, BACK_SCALE, BACK_ROTATION_X);
    }

    public static void playToForeground(View view) {
        play(view, 1f, 0f);
    }

    private static void play(View view, float scale, float rotationX) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(), scale),
                ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(), scale),
                ObjectAnimator.ofFloat(view, "rotationX", view.getRotationX(), rotationX));
        set.setDuration(DURATION);
        set.start();
    }
}
