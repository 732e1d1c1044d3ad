// Stand-in for the Glassbox session-recording SDK's ResponseHandler (the SDK is not served by any registry).
package com.soltefen.mobile.service.handlers;

/** Receives the outcome of a request that a Transport sent. */
public interface ResponseHandler {
}
