package errors

// kind does not affect the message
class ArgumentError(message: String, kind: Int) : IllegalArgumentException(message)
