package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * Every result of the SDK arrives here as a state: 1 is success, any other value a failure.
 */
public interface TgPlatFormListener {

	/**
	 * ZSwanCore sends 2 with an empty bundle when the settings can't be read.
	 */
	void InitCallback(int state, Bundle bundle);

	void LoginCallback(int state, Bundle userMap);

	void ChangeAccountCallback(int state, Bundle userMap);

	void payCallback(int state, Bundle userMap);

	void ExitCallback(int state, Bundle userMap);

	void LoginOutCallback(int state, Bundle userMap);
}
