/*
 * Immutable holder pairing a bitmap store with a sized bitmap store.
 */
package app.bitmap.cache;

public final class CachePair {

	public final BitmapStore store;
	public final SizedBitmapStore sizedStore;

	public CachePair(BitmapStore store, SizedBitmapStore sizedStore) {
		this.store = store;
		this.sizedStore = sizedStore;
	}
	
}
