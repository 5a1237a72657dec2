/*
 * Delegates to the package repository's installed-status refresh and returns whatever that call
 * returns.
 */
package com.cylaria.data.repository

class SingleArgContinuation(private val packageRepository: PackageRepository) {
    suspend fun refresh() = packageRepository.refreshInstalledStatus()
}
