package app.support;

import android.os.Binder;

/**
 * Gap of BaseBindingHolder: the Binder that its callback stubs extend.
 */
public class BaseBinder extends Binder {
}
