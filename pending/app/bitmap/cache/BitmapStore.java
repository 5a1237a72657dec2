/*
 * Stores bitmaps with a serialized map per key, looks them up by key and removes them by index.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapStore {

	public void put(DownloadProgress key, Bitmap bmp, Map serialized);

	public AcpRegistryClient get(DownloadProgress key);

	public void remove(int idx);


}
