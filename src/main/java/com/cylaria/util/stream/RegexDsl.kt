package com.cylaria.util.stream;

/**
 * Adds nothing beyond MarkdownRegexVisitor.
 */
public interface RegexDsl extends MarkdownRegexVisitor {
}
