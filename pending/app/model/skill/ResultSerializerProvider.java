package app.model.skill;

/**
 * Returns the static SkillMetadataSerializer.INSTANCE field; nothing is built per call.
 */
public final class ResultSerializerProvider {
  public final rl.b_2 serializer() {
    return SkillMetadataSerializer.INSTANCE;
  }
}
