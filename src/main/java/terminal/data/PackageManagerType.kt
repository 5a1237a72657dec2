package terminal.data

/** The package managers whose download source can be switched. */
enum class PackageManagerType {
    APT,
    PIP,
    NPM
}
