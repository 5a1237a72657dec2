package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import com.cylaria.R

class AvatarCropHandler(
    val launcher: g.g_2,
    val context: Context,
    val mode: Int,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // Both branches build identical options, so `mode` does not change the outcome.
        when (mode) {
            0 -> {
                // A null uri does nothing and the launcher is not called.
                if (uri != null) {
                    // A new options object is made on every call, so the fields set below never
                    // carry over to the next pick.
                    val cropOptions = com.canhub.cropper.x_2(
                        null, null, 0.0f, 0.0f, 0.0f, null, null,
                        false, false, false, false, false, false, 0, 0.0f, false, 0, 0, 0.0f, 0, 0.0f, 0.0f,
                        0.0f, 0, 0, 0.0f, 0, 0, 0, 0, 0, 0, 0, 0, false, false, 0.0f, 0, null, -1, -1
                    )
                    cropOptions.Z = com.canhub.cropper.b0_2.ON
                    cropOptions.u1 = Bitmap.CompressFormat.PNG
                    cropOptions.v1 = 90
                    cropOptions.X0 = true
                    cropOptions.Y0 = 1
                    cropOptions.Z0 = 1
                    // Both strings are read from resources on each call and follow the current
                    // locale.
                    cropOptions.H1 = context.getString(R.string.theme_crop_done)
                    val title = context.getString(R.string.crop_avatar)
                    cropOptions.q1 = title
                    cropOptions.R1 = y0.m0_2.C(y0.w_2.d)
                    cropOptions.S1 = y0.m0_2.C(y0.w_2.f)
                    val contractOptions = com.canhub.cropper.v_2(uri, cropOptions)
                    launcher.a(contractOptions)
                }
            }

            else -> {
                if (uri != null) {
                    val cropOptions = com.canhub.cropper.x_2(
                        null, null, 0.0f, 0.0f, 0.0f, null, null,
                        false, false, false, false, false, false, 0, 0.0f, false, 0, 0, 0.0f, 0, 0.0f, 0.0f,
                        0.0f, 0, 0, 0.0f, 0, 0, 0, 0, 0, 0, 0, 0, false, false, 0.0f, 0, null, -1, -1
                    )
                    cropOptions.Z = com.canhub.cropper.b0_2.ON
                    cropOptions.u1 = Bitmap.CompressFormat.PNG
                    cropOptions.v1 = 90
                    cropOptions.X0 = true
                    cropOptions.Y0 = 1
                    cropOptions.Z0 = 1
                    cropOptions.H1 = context.getString(R.string.theme_crop_done)
                    val title = context.getString(R.string.crop_avatar)
                    cropOptions.q1 = title
                    cropOptions.R1 = y0.m0_2.C(y0.w_2.d)
                    cropOptions.S1 = y0.m0_2.C(y0.w_2.f)
                    val contractOptions = com.canhub.cropper.v_2(uri, cropOptions)
                    launcher.a(contractOptions)
                }
            }
        }
    }
}
