/*
 * Parses one icon reply. ret, msg, version and showable are read straight from the JSON. The icon,
 * pop, menu and forcepop arrays each become a list of IconData. A missing ret reads as -1 rather
 * than 0. Missing texts become empty strings, and a missing showable becomes false.
 */
package com.tencent.ysdk.module.icon.impl.request;

import com.tencent.ysdk.module.icon.impl.floatingviews.IconData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IconResponse
{
    public final int ret;
    public final String msg;
    public final String version;
    public final boolean showable;
    public final List<IconData> iconDataList;
    public final List<IconData> popList;
    public final List<IconData> menuList;
    public final List<IconData> forcePopList;

    public IconResponse(JSONObject reply)
    {
        ret = reply.optInt("ret", -1);
        msg = reply.optString("msg");
        version = reply.optString("version");
        showable = reply.optBoolean("showable");
        iconDataList = list(reply.optJSONArray("icon"));
        popList = list(reply.optJSONArray("pop"));
        menuList = list(reply.optJSONArray("menu"));
        forcePopList = list(reply.optJSONArray("forcepop"));
    }

    /**
     * Never returns null. A missing key, or a value that is not an array, gives an empty list, so
     * all four list fields are always non-null.
     */
    private static List<IconData> list(JSONArray array)
    {
        List<IconData> list = new ArrayList<IconData>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new IconData(array.optJSONObject(i)));
        }
        return list;
    }

    @Override
    public String toString()
    {
        // Prints lists through IconData.toString, so each entry shows only its id and title.
        return "IconResponse ret " + ret + " " + msg + " version " + version + " showable " + showable
                + " icons " + iconDataList + " menu " + menuList + " force pops " + forcePopList;
    }
}
