/*
 * Holds one shared DEFAULT_POOL instance, created once at class load with argument 5.
 */
package app.constants;

public abstract class Constants {
	public static final on.DownloadProgress DEFAULT_POOL = new on.DownloadProgress(5);
}
