/*
 * Handles a dialog button press according to action. Action 0 tells an SslErrorHandler to proceed
 * and action 1 tells it to cancel; a null handler makes either press do nothing. Any other action
 * treats target as a callback and passes it the camera source for button index 0 or the gallery
 * source for any other index.
 */
package com.cylaria.ui.features.chat.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageActivity.Source;

public final class SslErrorClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds an SslErrorHandler for actions 0 and 1 and a Function1 taking a Source otherwise;
     * onClick casts it according to action.
     */
    public final Object target;
    public final int action;

    public SslErrorClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                SslErrorHandler sslErrorHandler = (SslErrorHandler) target;
                if (sslErrorHandler != null) {
                    sslErrorHandler.proceed();
                    return;
                }
                return;
            case 1:
                SslErrorHandler sslErrorHandler2 = (SslErrorHandler) target;
                if (sslErrorHandler2 != null) {
                    sslErrorHandler2.cancel();
                    return;
                }
                return;
            default:
                @SuppressWarnings("unchecked")
                Function1<Source, Unit> onImageSourceSelected = (Function1<Source, Unit>) target;
                Source source = which == 0 ? Source.CAMERA : Source.GALLERY;
                onImageSourceSelected.invoke(source);
                return;
        }
    }
}
