package com.cylaria.core.tools.agent

import com.cylaria.data.skill.SkillRepository
import java.io.File
import java.net.URI

suspend fun ImportSkillZipCoroutine(skillRepository: SkillRepository, zipUri: String): String {
    // Uses the URI's path part. URIs with no path fall back to the raw string.
    val zipFile = File(URI.create(zipUri).path ?: zipUri)
    return skillRepository.importZip(zipFile)
}
