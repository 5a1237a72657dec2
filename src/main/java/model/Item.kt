package model

/** An item that `pairMatcher` (about/screens/OpenSourceContent.kt) compares with an [ItemValue]. */
interface Item

/** A value an [Item] is compared with. */
interface ItemValue
