package app.support;

import support.AbstractMatchResult;

/** The base that the stream matcher's BeginAnchor, EndAnchor and FullMatch extend. */
public abstract class ClassIdParser extends AbstractMatchResult {
}
