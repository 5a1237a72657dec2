/*
 * Reads a static INSTANCE field typed rl.b_2 instead of building one each call.
 */
package app.model.serial;

public final class MapSerializerProvider {
  public final rl.b_2 serializer() {
    return ChatGPTConversationSerializer.INSTANCE;
  }
}
