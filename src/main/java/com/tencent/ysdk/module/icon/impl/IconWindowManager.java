/*
 * Owns the floating windows of the icon module (the icon, the float menu, an H5 page, a forced pop
 * and a result view) and places them over the game through WindowManager. Each view keeps an
 * attached flag that decides between addView and updateViewLayout, while iconShowing and
 * floatShowing record what resumeViews should show again after pauseViews hid everything.
 * Positions come from screen sizes cached at construction and from the icon's x, which decides
 * whether the icon and the menu sit at the left or the right edge. closeAllViews detaches the
 * views and drops the singleton, so the next getInstance builds fresh views against the current
 * activity.
 */
package com.tencent.ysdk.module.icon.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.framework.common.ScreenOrientation;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.libware.ui.UiUtils;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.icon.impl.floatingviews.FloatMenuView;
import com.tencent.ysdk.module.icon.impl.floatingviews.ForcePopView;
import com.tencent.ysdk.module.icon.impl.floatingviews.H5View;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconView;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconData;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconDataManager;
import com.tencent.ysdk.module.icon.impl.floatingviews.ResultView;

import java.util.HashMap;

public class IconWindowManager
{
    private static volatile IconWindowManager instance;
    private WindowManager windowManager;
    private Activity activity = null;
    private IconView iconView;
    private FloatMenuView floatMenuView;
    /**
     * Package-visible so ResultViewAnimListener can detach it and clear it after the hide
     * animation.
     */
    ResultView resultView;
    private ForcePopView forcePopView;
    private H5View h5View;

    private boolean iconShowing = false;
    private boolean floatShowing = false;

    private int screenWidth = 0;
    private int screenHeight = 0;
    private int navBarHeight = 0;

    /**
     * The icon and menu views are built here, while the pop, H5 and result views are created on
     * first use; screen width, height and nav bar height are read once here and never refreshed.
     */
    private IconWindowManager()
    {
        activity = Framework.getInstance().getActivity();
        iconView = new IconView(activity);
        floatMenuView = new FloatMenuView(activity);
        screenWidth = UiUtils.getScreenWidth(activity.getApplicationContext());
        screenHeight = UiUtils.getScreenHeight(activity.getApplicationContext());
        navBarHeight = UiUtils.getBarHeight(activity.getApplicationContext());
    }

    public static IconWindowManager getInstance()
    {
        if (instance == null) {
            // Locks on IconApi.class, the same monitor that IconApi.getInstance uses.
            synchronized (IconApi.class) {
                if (instance == null) {
                    instance = new IconWindowManager();
                }
            }
        }
        return instance;
    }

    protected void showPopWindow(IconData iconData)
    {
        Logger.info("YSDK MyWindowManager", "createForcePopViewAndShow");
        if (forcePopView == null) {
            forcePopView = new ForcePopView(Framework.getInstance().getActivity());
        }

        forcePopView.setData(iconData);
        // layoutForcePopView adds or updates the window and makes it visible; the stat carries the
        // pop's push id.
        layoutForcePopView();

        HashMap<String, String> p = new HashMap<String, String>();
        p.put("pushId", String.valueOf(iconData.getPushId()));
        StatReporter.report("YSDK_Icon_POP", 0, "showPopView", p);
    }

    public void showAcceleratedView(String tips, CharSequence content)
    {
        Logger.info("YSDK MyWindowManager", "createAcceleratedViewAsync");
        WindowManager wm = getWindowManager();
        if (resultView == null) {
            Logger.info("YSDK MyWindowManager", "new result view");
            resultView = new ResultView(activity);
        }

        resultView.setTitle(tips);
        resultView.setContent(content);

        WindowManager.LayoutParams params = createLayoutParams();
        params.width = ResultView.WIDTH;
        params.height = ResultView.HEIGHT;
        // Centers the view: on a 1080 px wide screen with a 600 px wide view, x = 480 >> 1 = 240.
        params.x = (getScreenWidth() - params.width) >> 1;
        params.y = (getScreenHeight() - params.height) >> 1;
        resultView.setLayoutParams(params);

        // attached records whether the view is already in the window manager; adding a view twice
        // throws, so a view that is already shown is only re-laid out.
        if (resultView.attached) {
            wm.updateViewLayout(resultView, resultView.getLayoutParams());
        } else {
            wm.addView(resultView, resultView.getLayoutParams());
        }

        resultView.attached = true;
        resultView.setVisibility(View.VISIBLE);
    }

    public void showH5Window(boolean isPopLeft)
    {
        layoutH5View();
        h5View.setPosition(isPopLeft);
        h5View.setVisibility(View.VISIBLE);
    }

    private void layoutH5View()
    {
        WindowManager wm = getWindowManager();
        if (h5View == null) {
            h5View = new H5View(Framework.getInstance().getActivity());
        }

        WindowManager.LayoutParams params = createLayoutParams();
        int leftRightMargin = 80;
        int topBottomMargin = 30;
        // Margins are in dp, 80 by 30 in landscape and 24 by 80 in portrait, and are converted to
        // px below.
        if (ScreenOrientation.PORTRAIT == Framework.getInstance().getScreenOrientation()) {
            leftRightMargin = 24;
            topBottomMargin = 80;
        }
        leftRightMargin = UiUtils.dpToPx(Framework.getInstance().getContext(), leftRightMargin);
        topBottomMargin = UiUtils.dpToPx(Framework.getInstance().getContext(), topBottomMargin);
        params.x = leftRightMargin;
        params.y = topBottomMargin;
        params.width = getScreenWidth() - leftRightMargin * 2;
        // The view fills the screen minus both margins, and its height also leaves room for the
        // navigation bar; e.g. a 1080 px width with a 72 px margin gives 1080 - 144 = 936 px.
        params.height = getScreenHeight() - topBottomMargin * 2 - getNavBarHeight();
        h5View.setLayoutParams(params);
        if (h5View.attached) {
            wm.updateViewLayout(h5View, h5View.getLayoutParams());
        } else {
            wm.addView(h5View, h5View.getLayoutParams());
        }
        h5View.attached = true;
    }

    public boolean loadUrlInH5(String jumpUrl)
    {
        Logger.info("YSDK MyWindowManager", "loadUrlInH5Async");
        // An empty url leaves the H5 window untouched and returns false.
        if (StringUtil.isEmpty(jumpUrl)) {
            Logger.error("jumpUrl is null");
            return false;
        }
        layoutH5View();
        h5View.loadUrl(jumpUrl);
        h5View.setVisibility(View.VISIBLE);
        return true;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }

    public void showIconWindow()
    {
        Logger.info("YSDK MyWindowManager", "showIconWindow");
        if (!IconDataManager.getInstance().isShowable()) {
            Logger.info("YSDK MyWindowManager", "icon can't be showed by config ");
            return;
        }
        WindowManager.LayoutParams params = createLayoutParams();
        params.width = IconView.WIDTH;
        params.height = IconView.HEIGHT;
        // The icon snaps to the nearer edge: on a 1080 px wide screen an icon at x 700 is right of
        // 540, so it is placed at 1080 - WIDTH.
        boolean isPopLeft = iconView.getPositionX() < getScreenWidth() / 2;
        if (isPopLeft) {
            params.x = 0;
        } else {
            params.x = getScreenWidth() - IconView.WIDTH;
        }
        params.y = iconView.getPositionY();

        // These flags let touches outside the icon reach the game and keep key focus away from the
        // icon window.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        iconView.setLayoutParams(params);
        iconView.applyLayoutParams(params);

        if (iconView.attached) {
            getWindowManager().updateViewLayout(iconView, iconView.getLayoutParams());
        } else {
            getWindowManager().addView(iconView, iconView.getLayoutParams());
        }

        iconView.init();
        iconView.attached = true;
        iconView.setVisibility(View.VISIBLE);
        // iconShowing stays true through pauseViews, so resumeViews calls this method again.
        iconShowing = true;
        iconView.startAnimation();
        iconView.hideAfter(10000);

        StatReporter.report("YSDK_Icon_SHOW_ICON", 0, "showIconWindow", null);
    }

    public int getIconX()
    {
        int ret = 0;
        if (iconView != null) {
            ret = iconView.getPositionX();
        }

        return ret;
    }

    public void hideIconWindow()
    {
        Logger.info("YSDK MyWindowManager", "hideIconWindow");
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconShowing = false;
        }
    }


    public void showFloatWindow()
    {
        Logger.info("YSDK MyWindowManager", "showFloatWindow");
        if (!IconDataManager.getInstance().isShowable()) {
            Logger.info("YSDK MyWindowManager", "float menu can't be showed by config ");
            return;
        }
        floatMenuView.refresh();
        // The menu opens on the same side as the icon, comparing the icon's current x with half
        // the screen width.
        boolean isPopLeft = getIconX() < getScreenWidth() >> 1;
        WindowManager.LayoutParams params = createLayoutParams();
        params.width = UiUtils.dpToPx(Framework.getInstance().getContext(), 140.0F);
        if (ScreenOrientation.PORTRAIT == Framework.getInstance().getScreenOrientation()) {
            // In portrait the menu is as tall as its content and centered in the space above the
            // navigation bar, e.g. y = (1920 - 600 - 120) >> 1 = 600; in landscape it takes the
            // full height from the top.
            params.height = floatMenuView.getMenuHeight();
        } else {
            params.height = getScreenHeight();
        }

        if (isPopLeft) {
            params.x = 0;
        } else {
            params.x = getScreenWidth() - params.width;
        }
        if (ScreenOrientation.PORTRAIT == Framework.getInstance().getScreenOrientation()) {
            params.y = (getScreenHeight() - floatMenuView.getMenuHeight() - getNavBarHeight()) >> 1;
        } else {
            params.y = 0;
        }

        floatMenuView.setLayoutParams(params);
        floatMenuView.setAlignment(isPopLeft);

        if (floatMenuView.attached) {
            getWindowManager().updateViewLayout(floatMenuView, floatMenuView.getLayoutParams());
        } else {
            getWindowManager().addView(floatMenuView, floatMenuView.getLayoutParams());
        }

        floatMenuView.attached = true;
        floatMenuView.setVisibility(View.VISIBLE);

        floatShowing = true;

        StatReporter.report("YSDK_Icon_FLOAT_SHOW", 0, "showFloatWindow", null);
    }

    public void hideFloatWindow()
    {
        Logger.info("YSDK MyWindowManager", "hideFloatWindow");
        if (floatMenuView != null) {
            floatMenuView.setVisibility(View.GONE);
            floatShowing = false;
        }
    }

    public void removeH5View()
    {
        Logger.info("YSDK MyWindowManager", "removeH5Async");
        if (h5View != null) {
            // Unlike the other remove methods, this one also drops the H5 view, so the next
            // layoutH5View builds a new one.
            getWindowManager().removeView(h5View);
            h5View = null;
        }
    }

    public void removeAcceleratedView()
    {
        Logger.info("YSDK MyWindowManager", "removeAcceleratedView");
        if (resultView != null) {
            // Removal is deferred to the listener; until the animation ends, resultView stays set
            // and attached.
            resultView.startHideAnimation(new ResultViewAnimListener(this));
        } else {
            Logger.info("mFloatWindowResultView is null");
        }
    }

    public void removeForcePopView()
    {
        Logger.info("YSDK MyWindowManager", "removeForcePopView");
        if (forcePopView != null) {
            if (forcePopView.attached) {
                getWindowManager().removeView(forcePopView);
                // forcePopView itself is kept, so showPopWindow reuses it and adds it again.
                forcePopView.attached = false;
            }
        }
    }

    private void layoutForcePopView()
    {
        // Hidden while its layout changes and shown again at the end.
        forcePopView.setVisibility(View.GONE);

        WindowManager wm = getWindowManager();
        WindowManager.LayoutParams params = createLayoutParams();
        params.width = ForcePopView.WIDTH;
        params.height = ForcePopView.HEIGHT;
        params.x = (screenWidth - params.width) >> 1;
        params.y = (screenHeight - params.height) >> 1;
        forcePopView.setLayoutParams(params);

        if (forcePopView.attached) {
            wm.updateViewLayout(forcePopView, forcePopView.getLayoutParams());
        } else {
            wm.addView(forcePopView, forcePopView.getLayoutParams());
        }

        forcePopView.attached = true;

        forcePopView.setVisibility(View.VISIBLE);
    }

    public WindowManager getWindowManager()
    {
        if (null == windowManager) {
            // The service is fetched once from the framework context and then cached.
            windowManager = (WindowManager) Framework.getInstance().getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }


    public void resumeViews()
    {
        Logger.info("onResume");
        // The icon and menu come back only if they were showing when paused; the H5 and pop views
        // use attached instead, because hiding does not detach them.
        if (iconView != null && iconShowing) {
            showIconWindow();
        }

        if (floatMenuView != null && floatShowing) {
            floatMenuView.setVisibility(View.VISIBLE);
            showFloatWindow();
        }

        if (h5View != null && h5View.attached) {
            h5View.setVisibility(View.VISIBLE);
            // The page is reloaded on every resume.
            h5View.reload();
        }

        if (forcePopView != null && forcePopView.attached) {
            forcePopView.setVisibility(View.VISIBLE);
        }
    }

    public void pauseViews()
    {
        Logger.info("onPause");
        // Views stay attached and the showing flags are kept, so resumeViews can restore them.
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            iconView.stopAnimation();
        }

        if (floatMenuView != null) {
            floatMenuView.setVisibility(View.GONE);
        }

        if (h5View != null) {
            h5View.setVisibility(View.GONE);
        }

        if (forcePopView != null) {
            forcePopView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the views and clears the singleton.
     */
    public void closeAllViews()
    {
        Logger.info("closeAllView");
        // iconView and floatMenuView are always built in the constructor, so only their attachment
        // is checked.
        if (iconView.attached) {
            getWindowManager().removeView(iconView);
            iconView.attached = false;
        }
        if (floatMenuView.attached) {
            getWindowManager().removeView(floatMenuView);
            floatMenuView.attached = false;
        }
        if (h5View != null) {
            removeH5View();
            h5View = null;
        }
        if (forcePopView != null) {
            removeForcePopView();
            forcePopView = null;
        }
        if (resultView != null) {
            // ResultViewAnimListener drops the result view once its hide animation ends.
            removeAcceleratedView();
        }
        // Clearing instance makes the next getInstance build new views; the views removed here are
        // not reused.
        instance = null;
    }

    public int getNavBarHeight()
    {
        return navBarHeight;
    }

    public WindowManager.LayoutParams createLayoutParams()
    {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.RGBA_8888;
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, which the
        // centering and edge math of every caller assumes.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Only API levels from KitKat through N get TYPE_TOAST; every other level gets TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return params;
    }
}
