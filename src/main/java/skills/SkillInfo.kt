package skills

/** An installed skill (name, description, folder) under the name the skill rows take it by. */
typealias SkillInfo = com.cylaria.data.skill.SkillRepository.InstalledSkill
