package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.core.tools.defaultTool.standard.FileSystemTools.Companion.addDirectoryToZip
import com.cylaria.data.skill.SkillRepository
import java.io.File
import java.util.zip.ZipOutputStream

/** Adds each skill directory to the zip under skills/ and returns how many were added. */
class ZipSkillDirectoriesLambda(
	internal val context: Context,
	internal val zos: ZipOutputStream
) {
	suspend operator fun invoke(): Int {
		var count = 0
		val skillRepo = SkillRepository(context)
		val skillsDir = File(skillRepo.getRootPath())
		if (skillsDir.exists()) {
			// listFiles() returns null on an I/O error, which adds nothing. Plain files at this
			// level are skipped and not counted.
			skillsDir.listFiles()?.forEach { dir ->
				if (dir.isDirectory) {
					addDirectoryToZip(dir, "skills/${dir.name}", zos)
					count++
				}
			}
		}
		return count
	}
}
