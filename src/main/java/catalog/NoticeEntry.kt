package catalog

/** A notice line of a package list (drawn by GenUiLambda2 body 10). */
data class NoticeEntry(val message: String)
