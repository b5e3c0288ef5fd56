/*
 * Holds one parsed entry of an icon reply. The constructor reads id, title, content, link and
 * pushId from a JSON object once, and the getters return them unchanged. A missing key becomes 0
 * for the numbers and an empty string for the texts, because optInt and optString fall back to
 * those.
 */
package com.tencent.ysdk.module.icon.impl.floatingviews;

import org.json.JSONObject;

/**
 * One entry of the icon data: a pop, a menu item or a force pop.
 */
public class IconData
{
    private final int id;
    private final String title;
    private final String content;
    private final String link;
    private final int pushId;

    public IconData(JSONObject json)
    {
        id = json.optInt("id");
        title = json.optString("title");
        content = json.optString("content");
        link = json.optString("link");
        pushId = json.optInt("pushId");
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getContent()
    {
        return content;
    }

    public String getLink()
    {
        return link;
    }

    public int getPushId()
    {
        return pushId;
    }

    @Override
    public String toString()
    {
        // Short logging form with only id and title, so id 7 titled Hi prints as "7 Hi".
        return id + " " + title;
    }
}
