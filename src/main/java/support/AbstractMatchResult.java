package support;

/** What a stream matcher answers for one character: BeginAnchor, EndAnchor or FullMatch. */
public abstract class AbstractMatchResult {
}
