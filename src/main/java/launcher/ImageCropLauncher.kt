package launcher

import androidx.activity.result.ActivityResultLauncher
import com.canhub.cropper.CropImageContractOptions

/** The settings screens' image cropper: a launcher started with the picked image and its crop options. */
typealias ImageCropLauncher = ActivityResultLauncher<CropImageContractOptions>
