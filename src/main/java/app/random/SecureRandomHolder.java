/*
 * Holds a single SecureRandom, created once at class initialization and shared by callers.
 */
package app.random;

import java.security.SecureRandom;

public abstract class SecureRandomHolder {
   public static final SecureRandom RANDOM = new SecureRandom();
}
