/*
 * A ValueProvider sub-interface that declares nothing beyond the inherited provide method.
 */
package app.provider;

public interface ScopedValueProvider extends ValueProvider {}
