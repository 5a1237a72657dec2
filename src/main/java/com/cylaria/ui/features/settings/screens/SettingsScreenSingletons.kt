package com.cylaria.ui.features.settings.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** Fixed labels of the settings screens' fields and buttons. */
object SettingsScreenSingletons {
    @Composable
    fun ImportUrlPlaceholder() = Text(stringResource(R.string.import_model_url_placeholder))

    @Composable
    fun UploadModelButtonLabel() = Text(stringResource(R.string.upload_model_file))
}
