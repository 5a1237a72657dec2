package ni

import java.io.File

/** A file path split into its root and the segments below it, as File.splitPath returns it. */
data class c_2(val segments: List<File>, val root: File)
