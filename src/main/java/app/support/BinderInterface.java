/*
 * Extends Android's IInterface and declares no methods of its own.
 */
package app.support;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
