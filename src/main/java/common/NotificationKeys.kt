package common

/** Dedup key of a notification: its app and its trimmed text. */
fun key(packageName: String, text: String): String = packageName + "\u0000" + text.trim()
