/*
 * Hands back the BaseBinder.INSTANCE field typed rl.b_2, creating nothing per call.
 */
package app.model.serial;

public final class TripleSerializerProvider {
  public final rl.b_2 serializer() {
    return BaseBinder.INSTANCE;
  }
}
