/*
 * Suspends in manager.ensureProvider() and returns the fileSystem of the provider it gives back.
 */
package com.cylaria.terminal

import com.cylaria.terminal.provider.filesystem.LocalFileSystemProvider

class SessionFetcher(
    private val manager: TerminalManager,
) {
    suspend operator fun invoke(): LocalFileSystemProvider {
        return manager.ensureProvider().fileSystem
    }
}
