/*
 * Process-wide holder for the last applied icon reply. One eagerly built instance keeps the full
 * icon list, the pop, menu and force-pop lists, the data version and the showable flag. Each field
 * is volatile, so a value set on the request thread is seen by a reader on the UI thread. The
 * fields are set one at a time, though, so between setter calls a reader can see a mix of old and
 * new reply values. Lists are kept as the same objects that were passed in.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import java.util.List;

/**
 * The icon data of the last good reply: written on the request thread, read on the UI thread.
 */
public class IconDataManager
{
    private static final IconDataManager instance = new IconDataManager();
    /**
     * Every list starts as null, not empty, so a reader must check for null before the first reply
     * is stored.
     */
    private volatile List<IconData> iconDataList = null;
    private volatile List<IconData> popList = null;
    private volatile List<IconData> menuList = null;
    private volatile List<IconData> forcePopList = null;
    private volatile String version = "";
    private volatile boolean showable = false;

    public static IconDataManager getInstance()
    {
        return instance;
    }

    public List<IconData> getIconDataList()
    {
        return iconDataList;
    }

    public void setIconDataList(List<IconData> iconDataList)
    {
        this.iconDataList = iconDataList;
    }

    public void setPopList(List<IconData> popList)
    {
        this.popList = popList;
    }

    public List<IconData> getMenuList()
    {
        return menuList;
    }

    public void setMenuList(List<IconData> menuList)
    {
        this.menuList = menuList;
    }

    public void setForcePopList(List<IconData> forcePopList)
    {
        this.forcePopList = forcePopList;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public boolean isShowable()
    {
        return showable;
    }

    public void setShowable(boolean showable)
    {
        this.showable = showable;
    }
}
