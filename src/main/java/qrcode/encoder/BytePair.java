/*
 * Immutable pair of two byte-array references, stored as given without copying.
 */
package qrcode.encoder;

public final class BytePair {
  public final byte[] first;
  public final byte[] second;

  public BytePair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }
}
