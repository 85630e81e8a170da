/*
 * Defers live-plugin initialization to a Runnable that stores the caller's callback, builder,
 * application, app id and process flag, and when run it registers the callback, may add a
 * background-applog extra to the builder, and then calls LiveReflectFacade.initLiveInPlugin.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import d1.MapUtils;

import java.util.HashMap;

class InitRunnable implements Runnable{
    final ILiveInitCallback liveInitCallback;
    final Application context;
    final String appId;
    final boolean runInLiveProcess;
    final ILiveHostContextParam.Builder builder;
    @Override
    public void run() {
        // The caller's callback is only added as a listener; the init call itself receives the
        // shared LivePluginHelper.LiveInitCallback.INSTANCE.
        LivePluginHelper.addInitListener(this.liveInitCallback);

        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            HashMap<String, String> extra = MapUtils.createMap("stop_applog_on_background", "1");
            // The extra goes into the caller's builder in place, before that same builder is
            // passed to the init call below.
            builder.addHostInitExtra(extra);
        }

        LiveReflectFacade.initLiveInPlugin(this.context, this.appId, this.builder, this.runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }

    /**
     * Only stores the arguments; nothing runs until run() is called.
     */
    public InitRunnable(ILiveInitCallback liveInitCallback, ILiveHostContextParam.Builder builder, Application context, String appId, boolean runInLiveProcess) {
        this.liveInitCallback = liveInitCallback;
        this.builder = builder;
        this.context = context;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }
}
