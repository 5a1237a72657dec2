/*
 * Builds and checks Kotlin's Result.Failure, which the standard library keeps internal, hence the
 * suppressions; also zips two lists into the map given to al.j0_2.
 */
package app.support

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")
public fun failure(exception: Throwable): Result.Failure {
    return Result.Failure(exception)
}

/** Maps each type parameter of [from] to the matching type parameter of [to]. */
public fun createTypeSubstitutor(from: fj.e_2, to: fj.e_2): al.j0_2 {
    // Checked only with JVM assertions enabled; otherwise zip drops extra pairs.
    assert(from.y().size == to.y().size)
    val fromParameters = from.y()
    val historicalPairs = fromParameters.map { it.h() }
    val v = to.y().map { toProjection(it.x()) }
    val entiredKeywords = historicalPairs.zip(v)
    return al.j0_2(1, entiredKeywords.toMap())
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal fun throwOnFailure(result: Any?) {
    if (result is Result.Failure) throw result.exception
}
