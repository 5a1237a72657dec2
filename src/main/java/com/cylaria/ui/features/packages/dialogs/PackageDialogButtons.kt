package com.cylaria.ui.features.packages.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cylaria.R

/** Contents shared by the package dialogs. */
object PackageDialogComposables {
    /** The label of a dialog's cancel button. */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
}
