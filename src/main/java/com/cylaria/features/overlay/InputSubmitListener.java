/*
 * Click handler that sends the edit field's current text to the controller's voice session, or an
 * empty string when the field has no text.
 */
package com.cylaria.features.overlay;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.cylaria.features.voice.VoiceAgentSession;

public final class InputSubmitListener implements View.OnClickListener {
    public final VoiceOverlayPanel controller;
    public final EditText editText;

    public InputSubmitListener(VoiceOverlayPanel controller, EditText editText) {
        this.controller = controller;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        // The session is read on each click, so a session swapped on the controller is picked up.
        VoiceAgentSession session = this.controller.session;
        Editable text = this.editText.getText();
        String value;
        if (text != null) {
            value = text.toString();
        } else {
            value = null;
        }
        session.submitText(value == null ? "" : value);
    }
}
