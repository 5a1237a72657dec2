/*
 * Hands back a static INSTANCE typed rl.b_2, creating nothing per call.
 */
package app.model.serial;

public final class ItemSerializerProvider {
  public final rl.b_2 serializer() {
    return ChatGPTAuthorSerializer.INSTANCE;
  }
}
