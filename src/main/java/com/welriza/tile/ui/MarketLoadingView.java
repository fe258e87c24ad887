/*
 * Loading indicator that inflates its layout, finds the circle image and starts spinning it as
 * soon as it is built from XML. setType only swaps the drawable the circle shows; the rotation
 * keeps running for every type.
 */
package com.welriza.tile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welriza.R;

public class MarketLoadingView extends RelativeLayout {
    private ImageView mLoadingCircle;
    private TYPE mType;

    public void setType(TYPE type) {
        mType = type;
        fresh();
    }

    /**
     * A null type changes nothing, leaving the layout's own image in place.
     */
    private void fresh() {
        if (TYPE.BIG == mType) {
            mLoadingCircle.setImageResource(R.drawable.pick_loading_circle_big);
        } else if (TYPE.SMALL == mType) {
            mLoadingCircle.setImageResource(R.drawable.pick_loading_circle_small);
        } else if (TYPE.RADAR == mType) {
            mLoadingCircle.setImageResource(R.drawable.market_pick_loading_circle_big);
        }
    }

    public MarketLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.market_loading_view, this);
        // Has to be found before startAnim, which animates this image.
        mLoadingCircle = (ImageView) findViewById(R.id.loading_cicle);
        startAnim();
    }

    private void startAnim() {
        // Turning from 359 to 0 degrees about the image centre spins it counter-clockwise; 800 ms
        // per turn with a linear interpolator gives a steady speed, repeated without end.
        RotateAnimation anim = new RotateAnimation(359, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(800);
        anim.setRepeatMode(Animation.RESTART);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        mLoadingCircle.startAnimation(anim);
    }

    public enum TYPE {
        BIG, SMALL, RADAR;
    }

}
