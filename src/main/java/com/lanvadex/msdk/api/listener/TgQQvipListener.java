/*
 * A marker type with no methods, passed to tgpla_qq_members.
 */
package com.lanvadex.msdk.api.listener;

public interface TgQQvipListener {
}
