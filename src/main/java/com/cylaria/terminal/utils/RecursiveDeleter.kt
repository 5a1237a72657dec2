/*
 * Provides a visitor for Files.walkFileTree that deletes each file it reaches and each directory
 * once its contents have been visited. Every deletion error is swallowed and CONTINUE is returned,
 * so one entry that cannot be removed does not stop the rest of the walk.
 */
package com.cylaria.terminal.utils

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.attribute.BasicFileAttributes

class RecursiveDeleter : SimpleFileVisitor<Path>() {
        override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
            try { Files.deleteIfExists(file) } catch (e: Exception) {}
            return FileVisitResult.CONTINUE
        }

        /**
         * Also tries to delete an entry whose attributes could not be read.
         */
        override fun visitFileFailed(file: Path, exc: IOException): FileVisitResult {
            try { Files.deleteIfExists(file) } catch (e: Exception) {}
            return FileVisitResult.CONTINUE
        }

        override fun preVisitDirectory(dir: Path, attrs: BasicFileAttributes): FileVisitResult {
            return try {
                // Returning SKIP_SUBTREE for a symbolic-link directory keeps the walk from
                // descending into and emptying the link's target.
                if (Files.isSymbolicLink(dir)) {
                    FileVisitResult.SKIP_SUBTREE
                } else {
                    FileVisitResult.CONTINUE
                }
            } catch (e: Exception) {
                FileVisitResult.CONTINUE
            }
        }

        /**
         * Runs after the children, so the directory is normally empty by then; if a child
         * survived, the resulting error is swallowed and the directory stays.
         */
        override fun postVisitDirectory(dir: Path, exc: IOException?): FileVisitResult {
            try { Files.deleteIfExists(dir) } catch (e: Exception) {}
            return FileVisitResult.CONTINUE
        }
    }
