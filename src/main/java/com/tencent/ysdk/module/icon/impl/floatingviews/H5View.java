/*
 * Shows a full-size WebView with a 32 dp close mark layered over its top corner; the mark asks
 * IconWindowManager to remove the view. setPosition puts the mark at the right when the pop opens
 * on the left, and at the left otherwise. loadUrl and reload pass straight to the WebView.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.tmgp.qmhlwjz.R;
import com.tencent.ysdk.libware.ui.UiUtils;
import com.tencent.ysdk.module.icon.impl.IconWindowManager;

/**
 * A page in a WebView, with a close mark that removes it.
 */
public class H5View extends FrameLayout
{
    public boolean attached = false;
    private final WebView webView;
    private final ImageView close;

    public H5View(Context context)
    {
        super(context);
        webView = new WebView(context);
        // Added before the close mark, so the mark is drawn on top of the page.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close = new ImageView(context);
        close.setImageResource(R.drawable.com_tencent_ysdk_icon_h5_xx);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IconWindowManager.getInstance().removeH5View();
            }
        });
        int size = UiUtils.dpToPx(context, 32);
        // The mark sits at the top right until setPosition moves it.
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * Puts the close mark on the side away from the icon.
     */
    public void setPosition(boolean isPopLeft)
    {
        // The constructor set FrameLayout params on the mark, so the cast holds; setLayoutParams
        // is needed to apply the changed gravity.
        LayoutParams params = (LayoutParams) close.getLayoutParams();
        params.gravity = Gravity.TOP | (isPopLeft ? Gravity.RIGHT : Gravity.LEFT);
        close.setLayoutParams(params);
    }

    public void loadUrl(String url)
    {
        webView.loadUrl(url);
    }

    public void reload()
    {
        webView.reload();
    }
}
