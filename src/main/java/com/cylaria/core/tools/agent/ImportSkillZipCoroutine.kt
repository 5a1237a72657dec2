package com.cylaria.core.tools.agent

import android.net.Uri
import com.cylaria.data.skill.SkillRepository
import java.io.File

suspend fun ImportSkillZipCoroutine(skillRepository: SkillRepository, zipUri: String): String {
    // Uses the URI's decoded path part, parsed leniently so a plain path with spaces passes. URIs
    // with no path fall back to the raw string.
    val zipFile = File(Uri.parse(zipUri).path ?: zipUri)
    return skillRepository.importZip(zipFile)
}
