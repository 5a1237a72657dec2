/*
 * Size-bounded cache that weighs each entry by its size field. When c receives an old value, that
 * entry's bitmap, extras and size are written to target's sized store under the same key.
 */
package app.bitmap.cache;

import androidx.collection.r_2;

public final class BitmapLruCache extends r_2 {

	public final t5.AudioPermissionCheck target;

	public BitmapLruCache(int maxSize, t5.AudioPermissionCheck target) {
		super(maxSize);
		this.target = target;
	}

	@Override
	public final int m(Object key, Object value) {
		return ((AudioPermissionCheck) value).size;
	}

	@Override
	public final void c(Object key, Object oldValue, Object newValue) {
		var entry = (AudioPermissionCheck) oldValue;
		((SizedBitmapStore) target.sizedStore).put((DownloadProgress) key, entry.bitmap, entry.extras, entry.size);
	}
	
}
