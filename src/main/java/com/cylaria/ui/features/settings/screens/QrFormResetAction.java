/*
 * Nine MutableState fields hold one form's values and are shared by both kinds. Kind 0 puts every
 * field except the content back to fixed defaults, and only when the content is not blank. Any
 * other kind passes all nine states to ApiSettingsObserver.createSettingsDraft and returns its
 * result instead of Unit.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import com.cylaria.ui.features.settings.sections.ApiSettingsObserver;
import callbacks.NullaryFunction;
import kotlin.Unit;
import text.StringUtils;

public final class QrFormResetAction implements NullaryFunction {
    public final int kind;
    public final MutableState contentState;
    public final MutableState colorModeState;
    public final MutableState textState;
    public final MutableState sizeState;
    public final MutableState firstExtraState;
    public final MutableState secondExtraState;
    public final MutableState captionState;
    public final MutableState toggleState;
    public final MutableState enabledState;

    /**
     * All nine states share one type, so they must be passed in field order. kind comes last in
     * the argument list.
     */
    public QrFormResetAction(MutableState contentState, MutableState colorModeState, MutableState textState, MutableState sizeState, MutableState firstExtraState, MutableState secondExtraState, MutableState captionState, MutableState toggleState, MutableState enabledState, int kind) {
        this.kind = kind;
        this.contentState = contentState;
        this.colorModeState = colorModeState;
        this.textState = textState;
        this.sizeState = sizeState;
        this.firstExtraState = firstExtraState;
        this.secondExtraState = secondExtraState;
        this.captionState = captionState;
        this.toggleState = toggleState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Restores the form defaults once content has been entered
                if (!StringUtils.isBlank((String) this.contentState.getValue())) {
                    QrColorMode qrColorMode = QrColorMode.COLOR_QR;
                    this.colorModeState.setValue(qrColorMode);
                    this.textState.setValue("");
                    // The defaults are COLOR_QR, empty text and caption, size 8, both extras null,
                    // toggle off and enabled on. contentState itself is left as it was.
                    this.sizeState.setValue(Integer.valueOf(8));
                    this.firstExtraState.setValue(null);
                    this.secondExtraState.setValue(null);
                    this.captionState.setValue("");
                    this.toggleState.setValue(false);
                    this.enabledState.setValue(true);
                }
                return Unit.INSTANCE;
            default:
                MutableState toggle = this.toggleState;
                MutableState enabled = this.enabledState;
                MutableState content = this.contentState;
                MutableState colorMode = this.colorModeState;
                MutableState text = this.textState;
                MutableState size = this.sizeState;
                MutableState firstExtra = this.firstExtraState;
                // This branch returns whatever createSettingsDraft produces, so callers of invoke
                // get that object and not Unit.
                return ApiSettingsObserver.createSettingsDraft(content, colorMode, text, size, firstExtra, this.secondExtraState, this.captionState, toggle, enabled);
        }
    }
}
