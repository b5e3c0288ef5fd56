/*
 * Inflates a pop with title and content texts, an action button and a close mark. The button opens
 * the link of the data most recently passed to setData, so setData must be called before the pop
 * can be clicked. The close mark asks IconWindowManager to remove the pop. WIDTH and HEIGHT are
 * 280 by 200 dp, converted to pixels with the system display metrics when the class loads.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.tmgp.qmhlwjz.R;
import com.tencent.ysdk.module.icon.impl.IconWindowManager;

/**
 * A pop with a title, a content, a button that opens its link and a close mark.
 */
public class ForcePopView extends FrameLayout
{
    /**
     * At system density 3.0 this is 840 px; the cast drops any fraction.
     */
    public static final int WIDTH = (int) (280 * Resources.getSystem().getDisplayMetrics().density);
    public static final int HEIGHT = (int) (200 * Resources.getSystem().getDisplayMetrics().density);
    public boolean attached = false;
    private final TextView title;
    private final TextView content;
    private IconData data = null;

    public ForcePopView(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.com_tencent_ysdk_icon_force_pop_view, this);
        title = (TextView) findViewById(R.id.com_tencent_ysdk_icon_forcepop_title);
        content = (TextView) findViewById(R.id.com_tencent_ysdk_icon_forcepop_content);
        findViewById(R.id.com_tencent_ysdk_icon_forcepop_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Reads data at click time, so a later setData changes which link the button
                // opens.
                IconWindowManager.getInstance().loadUrlInH5(data.getLink());
            }
        });
        findViewById(R.id.com_tencent_ysdk_icon_forcepop_xx).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                IconWindowManager.getInstance().removeForcePopView();
            }
        });
    }

    public void setData(IconData data)
    {
        this.data = data;
        title.setText(data.getTitle());
        content.setText(data.getContent());
    }
}
