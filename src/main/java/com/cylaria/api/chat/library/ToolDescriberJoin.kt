package com.cylaria.api.chat.library

import com.cylaria.api.chat.brain.ledger.LedgerLambda

/** Joins with a [LedgerLambda] kind as the transform, whose result is the text of each item. */
fun <T> Iterable<T>.joinToString(separator: CharSequence, transform: LedgerLambda): String =
    map { transform(it as Any) as CharSequence }.joinToString(separator)
