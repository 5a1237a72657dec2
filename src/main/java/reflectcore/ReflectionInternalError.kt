package reflectcore

/** Thrown when reflection meets a state it cannot handle. */
class ReflectionInternalError(message: String) : Error(message)
