package com.lanvadex.means;

import android.content.Context;

public class OutilTool {

	/**
	 * The id of the resource with this name and type in packageName, or 0 when there is none.
	 */
	public static int getIdByName(String name, String type, String packageName, Context context) {
		// The name is looked up at run time, so a renamed resource gives 0 rather than a build
		// error.
		return context.getResources().getIdentifier(name, type, packageName);
	}
}
