/*
 * Hide-animation callback for the result view: when the animation ends it detaches the view from
 * the window manager and clears both its attached flag and the manager's reference, so the next
 * showAcceleratedView creates a new one.
 */
package com.tencent.ysdk.module.icon.impl;

import android.view.animation.Animation;

class ResultViewAnimListener implements Animation.AnimationListener
{

    final IconWindowManager manager;

    ResultViewAnimListener(IconWindowManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        manager.getWindowManager().removeView(manager.resultView);
        manager.resultView.attached = false;
        manager.resultView = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {}

    @Override
    public void onAnimationStart(Animation animation)
    {}
}
