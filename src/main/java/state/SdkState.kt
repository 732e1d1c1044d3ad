package state

/**
 * Holds the SDK's tracking state for the process.
 */
class SdkState
