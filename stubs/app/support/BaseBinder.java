package app.support;

import android.os.Binder;

/**
 * Stand-in for the Binder base (an R8-renamed library class) that app/support/BaseBindingHolder
 * extends: a plain Binder.
 */
public class BaseBinder extends Binder {
}
