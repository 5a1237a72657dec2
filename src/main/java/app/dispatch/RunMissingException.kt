package app.dispatch

/** Thrown when an update names a stored run or bot that does not exist. */
class RunMissingException(message: String) : IllegalStateException(message)
