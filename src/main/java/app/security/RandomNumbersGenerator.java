/*
 * Supplies random byte arrays of a requested length.
 */
package app.security;

import java.security.NoSuchAlgorithmException;

public interface RandomNumbersGenerator {

	byte[] generateRandomBytes(int length) throws NoSuchAlgorithmException;

}
