/*
 * Groups the input id, attention mask and token type arrays from tokenization.
 */
package com.cylaria.services

data class TokenizationResult(
    val inputIds: LongArray,
    val attentionMask: LongArray,
    val tokenTypeIds: LongArray
)
