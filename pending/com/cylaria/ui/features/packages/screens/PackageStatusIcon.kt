/*
 * Draws one 18-unit status mark in the given tint, choosing the first matching case in a fixed
 * order. It uses ba_2.c while showProgress is set, otherwise the IconResources icon when
 * showWarning is set. Failing both, it shows the download icon for an open issue and the
 * Base64Codec icon in every other case.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.support.Base64Codec
import app.support.IconResources
import app.support.ArrayUtils3
import com.cylaria.data.api.GitHubIssue

class PackageStatusIcon(
    val showProgress: Boolean,
    val tint: Long,
    val showWarning: Boolean,
    val issue: GitHubIssue
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (showProgress) {
            ba_2.c(c_2.o(Modifier, 18f), tint, 2f, 0L, 0, composer, 390, 24)
        } else if (showWarning) {
            v6_2.b(IconResources.getIcon(), null, c_2.o(Modifier, 18f), tint, composer, 432, 0)
        } else if (issue.state == "open") {
            v6_2.b(ArrayUtils3.getDownloadIcon(), null, c_2.o(Modifier, 18f), tint, composer, 432, 0)
        } else {
            v6_2.b(Base64Codec.getInfoIcon(), null, c_2.o(Modifier, 18f), tint, composer, 432, 0)
        }
    }
}
