/*
 * Groups PackageItem entries under a category identified by id, name and description.
 */
package com.cylaria.terminal.ui

data class PackageCategory(
    val id: String,
    val name: String,
    val description: String,
    val packages: List<PackageItem>
)
