/*
 * Names a MarkdownRegexVisitor subtype that adds no members of its own.
 */
package com.cylaria.util.stream

interface RegexDsl<out T> : MarkdownRegexVisitor<T>
