package packagesource

import terminal.data.MirrorSource
import terminal.data.PackageManagerType

/** The sources of one package manager: the selected source id and every source to pick from. */
data class PackageSourceInfo(
    val type: PackageManagerType,
    val selected: String,
    val sources: List<MirrorSource>
)
