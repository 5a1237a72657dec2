package profiles

/** Gives the profile that a saved skill draft is filed under (PackageScreenLambda2). */
interface ProfileSource {
    fun currentProfile(): Any?
}
