package com.cylaria.terminal.provider.type

/**
 * Where a terminal session runs. LOCAL is the on-device Linux environment.
 */
enum class ProviderType {
    LOCAL
}
