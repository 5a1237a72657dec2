/*
 * Abstract BaseBinder that also implements BinderInterface; STATE_NONE is zero.
 */
package app.support;

public abstract class BaseBindingHolder extends BaseBinder implements BinderInterface {
   public static final int STATE_NONE = 0;
}
