package com.cylaria.util.stream

/** The words MarkdownSegmenter's patterns are written in, over a [RegexBuilder]. */

/** Adds a matcher of any one of [chars]. */
fun RegexBuilder.isChar(chars: String) = anyOf(*chars.toCharArray())

/** Adds the characters of [literal], in order. */
fun RegexBuilder.match(literal: String) = addLiteral(literal)

/** A matcher (not added) of the characters that leave a line empty: spaces, tabs and line breaks. */
fun RegexBuilder.isEmpty(): CharMatcher = CharSetMatcher(' ', '\t', '\r', '\n')

/** The matcher of every character that this one does not match. */
operator fun CharMatcher.not(): CharMatcher = CompositeCharMatcher(this)
