package descriptors

/** A declaration with an ordered list of parameters. */
interface ParameterizedDeclaration {
    fun parameterList(): List<Any?>
}
