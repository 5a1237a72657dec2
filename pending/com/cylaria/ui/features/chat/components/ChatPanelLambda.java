/*
 * Captures every value a ChatComponents.ChatPanel call takes ahead of its Composer, so that the
 * same panel call can be repeated with the Composer that invoke receives. The constructor stores
 * values only. invoke forwards them in constructor order, followed by the Composer and one changed
 * mask built from the constant 1 through d_2.T. No mask is captured from the caller, unlike the
 * input-bar holder, so every repeat uses the same mask however the panel was first called.
 */
package com.cylaria.ui.features.chat.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d_2;
import androidx.compose.ui.Modifier;
import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.ui.permissions.PermissionState;
import kotlin.Unit;

public final class ChatPanelLambda implements BinaryFunction {
    public final Modifier modifier;
    public final boolean attachmentsVisible;
    /**
     * The toggle and action callbacks are stored without being called; they run only if ChatPanel
     * calls them.
     */
    public final NullaryFunction onToggleAttachments;
    /**
     * The same PermissionState instance goes to ChatPanel, so the panel sees whatever that object
     * holds when invoke runs, not a snapshot taken at construction.
     */
    public final PermissionState permissionState;
    public final NullaryFunction onRequestPermission;
    public final boolean voiceEnabled;
    public final NullaryFunction onToggleVoice;
    public final boolean cameraEnabled;
    public final NullaryFunction onToggleCamera;
    public final int selectedMode;
    public final UnaryFunction onModeChange;
    /**
     * progress, minValue and maxValue travel as three independent floats. Nothing here clamps
     * progress into the minValue to maxValue span or checks that minValue is below maxValue, so
     * ChatPanel gets them exactly as constructed.
     */
    public final float progress;
    public final float minValue;
    public final float maxValue;
    public final UnaryFunction onProgressChange;
    public final boolean autoScroll;
    public final NullaryFunction onToggleAutoScroll;
    public final boolean compactMode;
    public final NullaryFunction onToggleCompactMode;
    public final float fontScale;
    public final UnaryFunction onFontScaleChange;
    public final NullaryFunction onClearHistory;
    public final NullaryFunction onExport;
    public final NullaryFunction onImport;
    /**
     * The boolean flags are final copies of primitive values, so running a toggle callback never
     * changes these fields. A new holder built with new values is needed to reflect a change.
     */
    public final boolean notificationsEnabled;
    public final NullaryFunction onToggleNotifications;
    public final boolean soundEnabled;
    public final NullaryFunction onToggleSound;
    public final boolean vibrationEnabled;
    public final NullaryFunction onToggleVibration;
    public final NullaryFunction onOpenSettings;
    public final NullaryFunction onOpenHelp;
    public final boolean showVersion;
    /**
     * versionName is stored beside showVersion with no check that one implies the other.
     */
    public final String versionName;
    public final NullaryFunction onDismiss;

    /**
     * Assigns fields one to one in parameter order; no argument is checked or copied.
     */
    public ChatPanelLambda(Modifier modifier, boolean attachmentsVisible, NullaryFunction onToggleAttachments, PermissionState permissionState, NullaryFunction onRequestPermission, boolean voiceEnabled, NullaryFunction onToggleVoice, boolean cameraEnabled, NullaryFunction onToggleCamera, int selectedMode, UnaryFunction onModeChange, float progress, float minValue, float maxValue, UnaryFunction onProgressChange, boolean autoScroll, NullaryFunction onToggleAutoScroll, boolean compactMode, NullaryFunction onToggleCompactMode, float fontScale, UnaryFunction onFontScaleChange, NullaryFunction onClearHistory, NullaryFunction onExport, NullaryFunction onImport, boolean notificationsEnabled, NullaryFunction onToggleNotifications, boolean soundEnabled, NullaryFunction onToggleSound, boolean vibrationEnabled, NullaryFunction onToggleVibration, NullaryFunction onOpenSettings, NullaryFunction onOpenHelp, boolean showVersion, String versionName, NullaryFunction onDismiss, int i) {
        this.modifier = modifier;
        this.attachmentsVisible = attachmentsVisible;
        this.onToggleAttachments = onToggleAttachments;
        this.permissionState = permissionState;
        this.onRequestPermission = onRequestPermission;
        this.voiceEnabled = voiceEnabled;
        this.onToggleVoice = onToggleVoice;
        this.cameraEnabled = cameraEnabled;
        this.onToggleCamera = onToggleCamera;
        this.selectedMode = selectedMode;
        this.onModeChange = onModeChange;
        this.progress = progress;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.onProgressChange = onProgressChange;
        this.autoScroll = autoScroll;
        this.onToggleAutoScroll = onToggleAutoScroll;
        this.compactMode = compactMode;
        this.onToggleCompactMode = onToggleCompactMode;
        this.fontScale = fontScale;
        this.onFontScaleChange = onFontScaleChange;
        this.onClearHistory = onClearHistory;
        this.onExport = onExport;
        this.onImport = onImport;
        this.notificationsEnabled = notificationsEnabled;
        this.onToggleNotifications = onToggleNotifications;
        this.soundEnabled = soundEnabled;
        this.onToggleSound = onToggleSound;
        this.vibrationEnabled = vibrationEnabled;
        this.onToggleVibration = onToggleVibration;
        this.onOpenSettings = onOpenSettings;
        this.onOpenHelp = onOpenHelp;
        this.showVersion = showVersion;
        this.versionName = versionName;
        this.onDismiss = onDismiss;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast throws ClassCastException if the first argument is of another type.
        // The Integer second argument is only cast and dereferenced, never read.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The mask comes from the constant 1 rather than from any stored flags, so it is the same
        // on every invocation.
        int changed = d_2.T(1);
        // Arguments keep constructor order, then the Composer and the mask. Many neighbours share
        // a type, such as the three adjacent floats and the runs of NullaryFunction callbacks, so
        // a swapped pair would still compile.
        ChatComponents.ChatPanel(this.modifier, this.attachmentsVisible, this.onToggleAttachments, this.permissionState, this.onRequestPermission, this.voiceEnabled, this.onToggleVoice, this.cameraEnabled, this.onToggleCamera, this.selectedMode, this.onModeChange, this.progress, this.minValue, this.maxValue, this.onProgressChange, this.autoScroll, this.onToggleAutoScroll, this.compactMode, this.onToggleCompactMode, this.fontScale, this.onFontScaleChange, this.onClearHistory, this.onExport, this.onImport, this.notificationsEnabled, this.onToggleNotifications, this.soundEnabled, this.onToggleSound, this.vibrationEnabled, this.onToggleVibration, this.onOpenSettings, this.onOpenHelp, this.showVersion, this.versionName, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
