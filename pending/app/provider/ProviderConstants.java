/*
 * An interface constant that re-exports the EmptyListHolder singleton to every implementer.
 */
package app.provider;

public interface ProviderConstants {
  public static final EmptyListHolder INSTANCE = EmptyListHolder.INSTANCE;
}
