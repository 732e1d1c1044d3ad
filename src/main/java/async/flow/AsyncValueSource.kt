package async.flow

/**
 * A value that arrives later; awaitValue suspends until it does.
 */
interface AsyncValueSource<T> {
    suspend fun awaitValue(): T
}
