package session

import terminal.data.MirrorSource

/** A package manager's download source choice: the selected source id and the sources offered. */
data class HostInfo(
    val selected: String,
    val sources: List<MirrorSource>
)
