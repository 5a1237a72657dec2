package skills

/** The installed-skill store under the name SkillNameResolver takes it by. */
typealias SkillRegistry = com.cylaria.data.skill.SkillRepository
