// Stand-in for the Glassbox session-recording SDK's ContextProvider (the SDK is not served by any registry).
package com.soltefen.mobile.context;

/** The agent's current context, handed to its components when it changes. */
public interface ContextProvider {
}
