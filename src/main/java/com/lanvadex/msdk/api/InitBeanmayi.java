package com.lanvadex.msdk.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK settings, read from assets/lanvadex.properties.
 */
public class InitBeanmayi {

	/** The platform server's address; each request appends its own name. */
	public String url;
	/** Whether the game's exit button may exit through the SDK. */
	public boolean isexit;

	public static InitBeanmayi read(Context context) throws IOException {
		Properties properties = new Properties();
		// open throws when the asset is missing; ZSwanCore then reports init state 2.
		InputStream in = context.getAssets().open("lanvadex.properties");
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		InitBeanmayi bean = new InitBeanmayi();
		bean.url = properties.getProperty("url");
		// parseBoolean gives false for a missing key and any text but true, in any case.
		bean.isexit = Boolean.parseBoolean(properties.getProperty("isexit"));
		return bean;
	}
}
