package com.cylaria.ui.features.chat.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import androidx.compose.foundation.text.t1_2;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.s_2;

public final class SslErrorClickListener implements DialogInterface.OnClickListener {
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
                t1_2 onImageSourceSelected = (t1_2) target;
                int ignored = CropImageActivity.l1;
                s_2 source = which == 0 ? s_2.CAMERA : s_2.GALLERY;
                onImageSourceSelected.invoke(source);
                return;
        }
    }
}
