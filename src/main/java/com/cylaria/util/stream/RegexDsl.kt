package com.cylaria.util.stream

/**
 * Adds nothing beyond MarkdownRegexVisitor.
 */
interface RegexDsl : MarkdownRegexVisitor
