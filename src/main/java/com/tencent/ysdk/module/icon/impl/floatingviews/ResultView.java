/*
 * A fixed-size result card. The constructor inflates a layout that holds two text views, and
 * setTitle and setContent fill them. startHideAnimation fades the inflated content to transparent
 * over 300 ms and hands the caller's listener the end of the fade. The card does not remove
 * itself, so the owner has to take it out of its window.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.tmgp.qmhlwjz.R;

/**
 * A short result with a title and a content, faded out when it goes.
 */
public class ResultView extends FrameLayout
{
    /**
     * 240 by 96 density-independent units in pixels, so 480 by 192 at density 2.0. The size comes
     * from the system display metrics when the class loads.
     */
    public static final int WIDTH = (int) (240 * Resources.getSystem().getDisplayMetrics().density);
    public static final int HEIGHT = (int) (96 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Public flag the owner uses to track whether the card is in a window; nothing here sets it.
     */
    public boolean attached = false;
    private final TextView title;
    private final TextView content;

    public ResultView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.com_tencent_ysdk_icon_window_result_layout, this);
        title = (TextView) findViewById(R.id.com_tencent_ysdk_icon_tv_speedup_tips);
        content = (TextView) findViewById(R.id.com_tencent_ysdk_icon_tv_mem_free_tips);
    }

    public void setTitle(String text)
    {
        title.setText(text);
    }

    public void setContent(CharSequence text)
    {
        content.setText(text);
    }

    public void startHideAnimation(Animation.AnimationListener listener)
    {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setAnimationListener(listener);
        // Only the first inflated child fades. With no fill-after it snaps back to opaque when the
        // fade ends, so the listener must remove the card at that moment.
        getChildAt(0).startAnimation(fadeOut);
    }
}
