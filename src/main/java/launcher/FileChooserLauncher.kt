package launcher

import androidx.activity.result.ActivityResultLauncher

/** The settings screens' file and image pickers: a launcher started with the MIME type to pick. */
typealias FileChooserLauncher = ActivityResultLauncher<String>
