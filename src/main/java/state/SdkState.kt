package state

/**
 * The SDK's process-wide state object; GarsatiaSDK creates the one instance and keeps nothing in it.
 */
class SdkState
