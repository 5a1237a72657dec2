/*
 * Like the plain store, except each put also records a blob size, and lookup goes through get2.
 */
package app.bitmap.cache;

import android.graphics.Bitmap;

import java.util.Map;

public interface SizedBitmapStore {

	public void put(DownloadProgress key, Bitmap bmp, Map serialized, int blobSZ);

	public AcpRegistryClient get2(DownloadProgress key);

	public void remove(int idx);

}
