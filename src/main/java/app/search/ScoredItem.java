/*
 * Pairs a node id with a score and orders items by score alone through the given comparator. Ids
 * never break ties, so two items with equal scores compare as 0.
 */
package app.search;

import java.util.Comparator;

public final class ScoredItem implements Comparable {

    public final int id;
    public final Object score;
    public final Comparator comparator;

    public ScoredItem(int id, Object score, Comparator comparator) {
        this.id = id;
        this.score = score;
        this.comparator = comparator;
    }

	@Override
	public int compareTo(Object o) {
    	return comparator.compare(score, ((ScoredItem) o).score);
	}

}
