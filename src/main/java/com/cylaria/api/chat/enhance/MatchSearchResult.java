/*
 * Immutable result of a best-match search over lines. It holds the best score, the start and end
 * lines of the match, size and length differences, and the counters windows and lcsCalculations.
 * equals, hashCode and toString cover all seven fields.
 */
package com.cylaria.api.chat.enhance;

public final class MatchSearchResult {
    public final double bestScore;
    public final int startLine;
    public final int endLine;
    public final int sizeDiff;
    public final int lengthDiff;
    public final int windows;
    public final int lcsCalculations;

    /**
     * No range or ordering checks are done here: startLine, endLine and the counters are stored
     * exactly as passed.
     */
    public MatchSearchResult(double bestScore, int startLine, int endLine, int sizeDiff, int lengthDiff, int windows, int lcsCalculations) {
        this.bestScore = bestScore;
        this.startLine = startLine;
        this.endLine = endLine;
        this.sizeDiff = sizeDiff;
        this.lengthDiff = lengthDiff;
        this.windows = windows;
        this.lcsCalculations = lcsCalculations;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MatchSearchResult)) return false;
        MatchSearchResult other = (MatchSearchResult) o;
        // Double.compare is used instead of ==, so two NaN scores count as equal while 0.0 and
        // -0.0 count as different. This matches Double.hashCode, which keeps equal objects hashing
        // alike.
        if (Double.compare(bestScore, other.bestScore) != 0) return false;
        if (startLine != other.startLine) return false;
        if (endLine != other.endLine) return false;
        if (sizeDiff != other.sizeDiff) return false;
        if (lengthDiff != other.lengthDiff) return false;
        if (windows != other.windows) return false;
        return lcsCalculations == other.lcsCalculations;
    }

    @Override
    public final int hashCode() {
        // All seven fields are mixed in declaration order with factor 31, the same set that equals
        // compares. Because every field is final, the hash stays stable once the object is built.
        int h = Double.hashCode(bestScore);
        h = h * 31 + Integer.hashCode(startLine);
        h = h * 31 + Integer.hashCode(endLine);
        h = h * 31 + Integer.hashCode(sizeDiff);
        h = h * 31 + Integer.hashCode(lengthDiff);
        h = h * 31 + Integer.hashCode(windows);
        h = h * 31 + Integer.hashCode(lcsCalculations);
        return h;
    }

    @Override
    public final String toString() {
        return "MatchSearchResult(bestScore=" + bestScore + ", startLine=" + startLine + ", endLine=" + endLine + ", sizeDiff=" + sizeDiff + ", lengthDiff=" + lengthDiff + ", windows=" + windows + ", lcsCalculations=" + lcsCalculations + ")";
    }
}
