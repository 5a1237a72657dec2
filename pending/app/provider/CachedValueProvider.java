/*
 * A ValueProvider sub-interface that declares no members beyond the inherited provide.
 */
package app.provider;

public interface CachedValueProvider extends ValueProvider {}
