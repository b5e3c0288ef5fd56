/*
 * Fills its item list from IconDataManager's menu list each time refresh runs, one inflated row
 * per entry showing its title. Clicking a row hides the float window, then opens the entry's link
 * in the H5 view through IconWindowManager. getMenuHeight works from the current row count, so it
 * belongs after refresh. attached is a flag that this class never sets itself.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmgp.qmhlwjz.R;
import com.tencent.ysdk.libware.ui.UiUtils;
import com.tencent.ysdk.module.icon.impl.IconWindowManager;

import java.util.List;

/**
 * The menu that the icon opens: one item for each entry of the menu list, opening its link.
 */
public class FloatMenuView extends FrameLayout
{
    private static final int ITEM_HEIGHT_DP = 48;
    public boolean attached = false;
    private final LinearLayout items;

    public FloatMenuView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.com_tencent_ysdk_icon_float_menu_view, this);
        items = (LinearLayout) findViewById(R.id.com_tencent_ysdk_icon_floatwindow);
    }

    public void refresh()
    {
        // Clears the old rows first so repeated refreshes don't pile up; a null list leaves the
        // menu empty.
        items.removeAllViews();
        List<IconData> menuList = IconDataManager.getInstance().getMenuList();
        if (menuList == null) {
            return;
        }
        for (final IconData data : menuList) {
            // Passing false gives the row the list's layout params without attaching it, so the
            // addView below adds it exactly once.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.com_tencent_ysdk_icon_item_view, items, false);
            ((TextView) item.findViewById(R.id.com_tencent_ysdk_icon_item_word)).setText(data.getTitle());
            item.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Hides the menu before the page opens.
                    IconWindowManager.getInstance().hideFloatWindow();
                    IconWindowManager.getInstance().loadUrlInH5(data.getLink());
                }
            });
            items.addView(item);
        }
    }

    public int getMenuHeight()
    {
        // Counts 48 dp per row: three rows at density 2.0 give 288 px, plus the list's top and
        // bottom padding.
        return UiUtils.dpToPx(getContext(), ITEM_HEIGHT_DP * items.getChildCount())
                + items.getPaddingTop() + items.getPaddingBottom();
    }

    /**
     * Lines the items up on the side of the screen that the menu opens on.
     */
    public void setAlignment(boolean isPopLeft)
    {
        items.setGravity(isPopLeft ? Gravity.LEFT : Gravity.RIGHT);
    }
}
