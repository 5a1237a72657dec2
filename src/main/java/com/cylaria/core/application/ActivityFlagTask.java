/*
 * A Runnable that uses an action id to choose one of two ways of applying a stored boolean to a
 * stored target. With id 0 it treats the target as an Activity and hands both to
 * ApplicationScopeLaunchAction. With any other id it treats the target as a ChatTextSink, updates
 * the enabled flag in its chat settings and sends a toggle event through that settings object's
 * dispatcher.
 */
package com.cylaria.core.application;

import android.app.Activity;

import android.os.Build;

import settings.ChatSettings;
import settings.ChatSettingsHolder;
import settings.ToggleEvent;

import sink.ChatTextSink;

public final class ActivityFlagTask implements Runnable {
    public final int actionId;
    public final boolean flag;
    public final Object target;

    public ActivityFlagTask(Object target, boolean flag, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The fields are copied into locals once, and every branch reads only these copies.
        Object target = this.target;
        boolean flag = this.flag;
        switch (this.actionId) {
            case 0:
                ApplicationScopeLaunchAction.apply((Activity) target, flag);
                break;
            default:
                // Each cast throws ClassCastException if the target is not a ChatTextSink or its
                // holder is not a ChatSettingsHolder.
                ChatSettingsHolder holder = (ChatSettingsHolder) ((ChatTextSink) target).settingsHolder;
                int apiLevel = Build.VERSION.SDK_INT;
                ChatSettings settings = holder.settings;
                // Only store and announce the flag when it actually changes.
                if (settings.enabled != flag) {
                    settings.enabled = flag;
                    settings.eventDispatcher.dispatch(23, new ToggleEvent(flag, 1));
                }
                break;
        }
    }
}
