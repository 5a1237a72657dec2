/*
 * Orders null after every non-null value, treats two nulls as equal and defers other pairs to
 * delegate. For example, compare(null, 0.2f) is 1, so null scores sort last in ascending queues.
 */
package app.search;

import java.io.Serializable;
import java.util.Comparator;

public final class NullSafeComparator implements Comparator, Serializable {
	
	public final Comparator delegate;

    public NullSafeComparator(Comparator delegate) {
        this.delegate = delegate;
    }

    @Override
    public int compare(Object a, Object b) {
    	if (a == null) {
    		if (b == null) return 0;
    		else return 1;
    	} else if (b == null) {
    		return -1;
    	} else {
    		return delegate.compare(a, b);
    	}
    }

}
