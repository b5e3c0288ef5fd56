/*
 * Runs the floating game-assistant icon. A successful login triggers a request on a background
 * looper, the response fills IconDataManager, and UI work is posted to a UI-looper handler that
 * calls IconWindowManager. Message codes tie these together: 1 on the request handler fetches icon
 * data, while 2, 3 and 4 on the UI handler show the icon, remove everything, and show a pop window
 * for an IconData. The iconShown flag makes the first good response show the icon and the init pop
 * once, and removal clears it. The handlers and prefs exist only after init ran with the switch
 * on, and the methods that post messages rely on them.
 */
package com.tencent.ysdk.module.icon.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.Framework;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.Config;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.encrypt.EncryptUtil;
import com.tencent.ysdk.libware.file.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.icon.IconApi;
import com.tencent.ysdk.module.icon.IconInterface;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconData;
import com.tencent.ysdk.module.icon.impl.floatingviews.IconDataManager;
import com.tencent.ysdk.module.icon.impl.request.IconRequest;
import com.tencent.ysdk.module.icon.impl.request.IconResponse;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserInnerLoginListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.List;

public class IconModule extends BaseModule implements IconInterface
{
    public static final String TAG = "YSDK ICON";
    private final String popPrefsName = "YSDK_ICON_POP_SP";
    private Handler uiHandler = null;
    private Handler requestHandler = null;
    /**
     * Set after the first successful response shows the icon; a failed login removes the icon only
     * while this is true.
     */
    private boolean iconShown = false;
    /**
     * Read from config in init with a default of "YSDK_1"; stays empty when the switch is off.
     */
    private String iconVersion = "";
    /**
     * Keys are hashes of pop content; a present key marks a pop as already shown when show-once is
     * enabled.
     */
    private SharedPreferences popPrefs = null;

    public IconModule()
    {
        this.name = "icon";
    }

    /**
     * Handlers and prefs are only created when YSDK_ICON_SWITCH is on, with the same default of
     * true as the other methods that read it.
     */
    @Override
    public void init()
    {
        super.init();
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            iconVersion = Config.readConfig("YSDK_ICON_VERSION", "YSDK_1");
            //设置UI线程
            Looper uiLooper = Framework.getInstance().getLooper(0);
            uiHandler = new UiHandler(uiLooper);
            //设置请求线程
            Looper requestLooper = Framework.getInstance().getLooper(1);
            requestHandler = new RequestHandler(requestLooper);

            //设置Pop展示标志的存取类
            popPrefs = Framework.getInstance().getContext().getSharedPreferences(popPrefsName, Context.MODE_PRIVATE);
            // Login results create or remove the icon only through this listener.
            UserApi.setUserInnerLoginListener(new UserLoginListener());
        } else {
            Logger.warn(TAG, "icon is closed");
        }
    }

    @Override
    public void showPopViewByScene(int alertScene)
    {
        // Only the first entry whose id equals alertScene is used; with no list or no match,
        // nothing is shown.
        List<IconData> iconDataList = IconDataManager.getInstance().getIconDataList();
        if (iconDataList != null && iconDataList.size() > 0) {
            for (IconData iconData : iconDataList) {
                if (iconData.getId() == alertScene) {
                    if (Config.isSwitchEnabled("YSDK_ICON_POP_SHOW_ONCE", false)) {
                        // The key depends only on title, content and link, so any two pops with
                        // equal title, content and link share one key.
                        String popId = EncryptUtil.hash(iconData.getTitle() + iconData.getContent() + iconData.getLink());
                        if (popPrefs != null && popPrefs.contains(popId)) {
                            Logger.info(" push info has been show");
                            return;
                        }

                        // The message is posted before the key is written, so the pop still shows
                        // when prefs are missing or the write fails; in that case it is not
                        // recorded and may show again.
                        Message msg = uiHandler.obtainMessage(4);
                        msg.obj = iconData;
                        uiHandler.sendMessage(msg);

                        if (popPrefs == null) {
                            Logger.info("write push info to sp failed, sp is null");
                            return;
                        }
                        try {
                            SharedPreferences.Editor editor = popPrefs.edit();
                            editor.putString(popId, "");
                            // commit writes synchronously on the calling thread and returns
                            // whether the write succeeded; the result is ignored here.
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Message msg = uiHandler.obtainMessage(4);
                        msg.obj = iconData;
                        uiHandler.sendMessage(msg);
                    }
                    break;
                }
            }
        }
    }

    public void showPopWindow(IconData iconData)
    {
        IconWindowManager.getInstance().showPopWindow(iconData);
    }

    @Override
    public void createIcon()
    {
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            Logger.info(TAG, "createGameAssistant");
            // Only posts message 1, so the network request runs on the request looper rather than
            // on the caller's thread.
            requestHandler.sendEmptyMessage(1);
        } else {
            Logger.warn("createGameAssistant icon module is closed");
        }
    }

    @Override
    public void removeGameAssistant()
    {
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            Logger.info(TAG, "removeGameAssistant");
            // Removal runs on the UI looper because it detaches windows through WindowManager.
            uiHandler.sendEmptyMessage(3);
        } else {
            Logger.warn("createGameAssistant icon module is closed");
        }
    }

    @Override
    public void resume()
    {
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            Logger.info(TAG, "onResume");
            IconWindowManager.getInstance().resumeViews();
        } else {
            Logger.warn("onResume icon module is closed");
        }
    }

    @Override
    public void pause()
    {
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            Logger.info(TAG, "onPause");
            IconWindowManager.getInstance().pauseViews();
        } else {
            Logger.warn("onPause icon module is closed");
        }
    }

    @Override
    public void destroy()
    {
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            Logger.info(TAG, "onDestroy");
            IconWindowManager.getInstance().closeAllViews();
        } else {
            Logger.warn("onDestroy icon module is closed");
        }
    }

    @Override
    public String getIconVersion()
    {
        if (Config.isSwitchEnabled("YSDK_ICON_SWITCH", true)) {
            Logger.info(TAG, "createGameAssistant");
            // Returns the value cached by init, not a fresh config read.
            return iconVersion;
        } else {
            Logger.warn("createGameAssistant icon module is closed");
        }
        return "";
    }

    public void showGameAssistant()
    {
        Logger.info(TAG, "showGameAssistant");
        uiHandler.sendEmptyMessage(2);
    }

    private void requestIcon()
    {
        IconRequestCallback callback = new IconRequestCallback();
        UserLoginRet loginRecord = UserApi.getInstance().getLoginRecord();
        // Platform 7 sends the pay token; every other platform sends the access token.
        String token = loginRecord.platform == 7 ?
                loginRecord.getPayToken() : loginRecord.getAccessToken();
        IconRequest request = new IconRequest(ePlatform.getEnum(loginRecord.platform),
                loginRecord.open_id, token,
                IconDataManager.getInstance().getVersion(), callback);
        RequestManager.getInstance().sendRequest(request);
    }

    private void showIconWindow()
    {
        try {
            IconWindowManager.getInstance().showIconWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeIconNow()
    {
        // pause hides the views, and destroy detaches them and resets IconWindowManager, so the
        // next show builds new views; both still check the switch.
        pause();
        destroy();
        iconShown = false;

        StatReporter.report("YSDK_Icon_REMOVE_ICON", 0, "removeGameAssistantAsync", null);
    }

    private class UiHandler extends Handler
    {
        public UiHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
            case 2:
                showIconWindow();
                break;
            case 3:
                removeIconNow();
                break;
            case 4:
                // Guards against message 4 carrying anything other than an IconData.
                if (msg.obj == null || !(msg.obj instanceof IconData)) {
                    Logger.error("showForcePopWindowAsync para is bad");
                    return;
                }

                IconData data = (IconData) msg.obj;
                showPopWindow(data);
                break;
            }
        }

    }

    private class RequestHandler extends Handler
    {

        public RequestHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
            case 1:
                requestIcon();
                break;
            default:
                break;
            }
        }

    }

    private class IconRequestCallback implements RequestCallback
    {

        public IconRequestCallback()
        {
        }

        public void handleIconResponse(IconResponse response)
        {
            Logger.info(response.toString());
            // A nonzero ret leaves the previously stored data untouched and shows nothing.
            if (response.ret == 0) {
                // All lists and the showable flag are stored before showGameAssistant posts
                // message 2, because showIconWindow reads isShowable from IconDataManager.
                IconDataManager.getInstance().setIconDataList(response.iconDataList);
                IconDataManager.getInstance().setVersion(response.version);
                IconDataManager.getInstance().setPopList(response.popList);
                IconDataManager.getInstance().setMenuList(response.menuList);
                IconDataManager.getInstance().setForcePopList(response.forcePopList);
                IconDataManager.getInstance().setShowable(response.showable);

                // Later successful responses only refresh the data; the icon and the init pop are
                // shown once, until removeIconNow clears iconShown.
                if (!iconShown) {
                    showGameAssistant();
                    showPopViewByScene(IconApi.ALERT_SCENE_INIT);
                    iconShown = true;
                }
            } else {
                Logger.warn("load icon get bad response, don't show icon");
            }
        }

        @Override
        public void onCallback(Object obj)
        {
            // The cast assumes RequestManager returns an IconResponse for an IconRequest; any
            // other type throws ClassCastException.
            handleIconResponse((IconResponse) obj);
        }
    }

    private class UserLoginListener implements UserInnerLoginListener
    {

        private UserLoginListener()
        {
        }

        @Override
        public void onLoginResult(UserLoginRet ret)
        {
            if (ret != null) {
                // A successful login of type 0 or 1 requests the icon, a success of another type
                // does nothing, and any failed result removes a shown icon.
                if (ret.ret == 0 && ret.flag == 0) {
                    if (ret.getLoginType() == 0 || 1 == ret.getLoginType()) {
                        createIcon();
                    }
                } else {
                    if (iconShown) {
                        IconModule.this.removeGameAssistant();
                    }
                }
            }

        }

    }

}
