package catalog

/** A section header of a package list (drawn by GenUiLambda2 body 9). */
data class HeaderEntry(val title: String)
