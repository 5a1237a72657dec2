/*
 * Returns the static ChatSession.defaultStyle field typed rl.b_2, building nothing per call.
 */
package app.model.skill;

public final class OptionSerializerProvider {

  public final rl.b_2 serializer() {
    return ChatSession.defaultStyle;
  }

}
