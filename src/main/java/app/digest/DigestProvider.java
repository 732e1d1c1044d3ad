/*
 * Declares a source of digest strings whose lookup can fail with NoSuchAlgorithmException.
 */
package app.digest;

import java.security.NoSuchAlgorithmException;

public interface DigestProvider {

  String getDigest() throws NoSuchAlgorithmException;
}
