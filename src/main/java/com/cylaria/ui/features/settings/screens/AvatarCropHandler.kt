/*
 * Starts a square avatar crop for a picked image. When invoked with a non-null Uri, it fills
 * CropImageOptions with guidelines on, PNG output, a fixed 1:1 ratio, toolbar colours and
 * localized titles, then launches the crop contract through the supplied launcher. A null Uri does
 * nothing.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

import com.cylaria.R

/**
 * mode picks a branch of invoke, but mode 0 and every other value set identical options, so an
 * edit to one branch leaves the other unchanged.
 */
class AvatarCropHandler(
    val launcher: ActivityResultLauncher<CropImageContractOptions>,
    val context: Context,
    val mode: Int,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        when (mode) {
            0 -> {
                // A null Uri returns without launching, so the launcher's result callback is not
                // reached for a cancelled pick.
                if (uri != null) {
                    val cropOptions = CropImageOptions()
                    cropOptions.guidelines = CropImageView.Guidelines.ON
                    cropOptions.outputCompressFormat = Bitmap.CompressFormat.PNG
                    cropOptions.outputCompressQuality = 90
                    cropOptions.fixAspectRatio = true
                    // Together with fixAspectRatio, the 1 by 1 ratio keeps the crop frame square,
                    // for example 512 by 512 rather than 512 by 300.
                    cropOptions.aspectRatioX = 1
                    cropOptions.aspectRatioY = 1
                    cropOptions.cropMenuCropButtonTitle = context.getString(R.string.theme_crop_done)
                    val title = context.getString(R.string.crop_avatar)
                    cropOptions.activityTitle = title
                    // toArgb turns the Compose colours into the packed Int values these option
                    // fields take.
                    cropOptions.toolbarColor = Color.Gray.toArgb()
                    cropOptions.toolbarTitleColor = Color.White.toArgb()
                    val contractOptions = CropImageContractOptions(uri, cropOptions)
                    launcher.launch(contractOptions)
                }
            }

            else -> {
                // This branch repeats the mode-0 settings line for line.
                if (uri != null) {
                    val cropOptions = CropImageOptions()
                    cropOptions.guidelines = CropImageView.Guidelines.ON
                    cropOptions.outputCompressFormat = Bitmap.CompressFormat.PNG
                    cropOptions.outputCompressQuality = 90
                    cropOptions.fixAspectRatio = true
                    cropOptions.aspectRatioX = 1
                    cropOptions.aspectRatioY = 1
                    cropOptions.cropMenuCropButtonTitle = context.getString(R.string.theme_crop_done)
                    val title = context.getString(R.string.crop_avatar)
                    cropOptions.activityTitle = title
                    cropOptions.toolbarColor = Color.Gray.toArgb()
                    cropOptions.toolbarTitleColor = Color.White.toArgb()
                    val contractOptions = CropImageContractOptions(uri, cropOptions)
                    launcher.launch(contractOptions)
                }
            }
        }
    }
}
