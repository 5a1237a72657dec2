/*
 * A single-method contract in which each provide call returns a ClassKey.
 */
package app.provider;

public interface ValueProvider {
  public ClassKey provide();
}
