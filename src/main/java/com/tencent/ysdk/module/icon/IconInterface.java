/*
 * Operations on the floating icon, its pops, the game assistant and the icon's version.
 */
package com.tencent.ysdk.module.icon;

public interface IconInterface
{
    void showPopViewByScene(int alertScene);

    void removeGameAssistant();

    void createIcon();

    void resume();

    void pause();

    void destroy();

    String getIconVersion();
}
