/*
 * A floating icon for a window-manager window; a tap asks IconWindowManager to show the float
 * menu. The owner moves the window with WindowManager.LayoutParams and mirrors the position here
 * through applyLayoutParams. init, startAnimation, hideAfter and stopAnimation switch the image
 * between its full and weak look and fade it in. A handler on the main thread runs the delayed
 * switch to the weak image.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.tmgp.qmhlwjz.R;
import com.tencent.ysdk.module.icon.impl.IconWindowManager;

/**
 * The floating icon; tapping it opens the float menu.
 */
public class IconView extends FrameLayout
{
    /**
     * Side length in pixels: 48 density-independent units scaled by the system display density, so
     * 96 px at density 2.0. It is fixed once, when the class loads.
     */
    public static final int WIDTH = (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    public static final int HEIGHT = WIDTH;
    /**
     * Public flag the owner uses to track whether the view is in a window; nothing in this class
     * sets it.
     */
    public boolean attached = false;
    private final ImageView icon;
    /**
     * Tied to the main looper, so the weak switch runs on the UI thread whichever thread calls
     * hideAfter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable weaken = new Runnable()
    {
        @Override
        public void run()
        {
            icon.setImageResource(R.drawable.com_tencent_ysdk_icon_icon_weak);
        }
    };
    private int positionX = 0;
    /**
     * Starting spot before any params are applied: the left edge, two icon heights down (192 px at
     * density 2.0).
     */
    private int positionY = 2 * HEIGHT;

    public IconView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.com_tencent_ysdk_icon_icon_view, this);
        icon = (ImageView) findViewById(R.id.com_tencent_ysdk_icon_icon);
        setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IconWindowManager.getInstance().showFloatWindow();
            }
        });
    }

    public int getPositionX()
    {
        return positionX;
    }

    public int getPositionY()
    {
        return positionY;
    }

    /**
     * Copies only x and y into the getters and does not apply the params to the view. Call it
     * after every window move, or the getters go stale.
     */
    public void applyLayoutParams(WindowManager.LayoutParams params)
    {
        positionX = params.x;
        positionY = params.y;
    }

    /**
     * Gives the icon its full look again.
     */
    public void init()
    {
        icon.setImageResource(R.drawable.com_tencent_ysdk_icon_icon);
    }

    public void startAnimation()
    {
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        icon.startAnimation(fadeIn);
    }

    public void stopAnimation()
    {
        icon.clearAnimation();
        // Also cancels a pending weak switch, so a stopped icon keeps the image it has now.
        handler.removeCallbacks(weaken);
    }

    /**
     * Turns the icon to its weak look after delay milliseconds.
     */
    public void hideAfter(long delay)
    {
        // Removing first leaves at most one pending switch, so a second call restarts the
        // countdown instead of queuing another switch.
        handler.removeCallbacks(weaken);
        handler.postDelayed(weaken, delay);
    }
}
