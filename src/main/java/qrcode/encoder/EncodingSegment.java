package qrcode.encoder;

import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

/** A single segment within the encoding. */
public final class EncodingSegment {

  public final Mode mode; // The mode.
  public final int start; // The start position in the input.
  public final int characterCount; // The index of the ECI encoder.
  public final int length; // The length.
  public final EncodingSegment previous; // The previous segment, or null.
  public final int bitLength; // The cached bit cost.

  public EncodingSegment(
      HighLevelEncoder2 encoder,
      Mode mode,
      int start,
      int characterCount,
      int length,
      EncodingSegment previous,
      Version version) {

    this.mode = mode;
    this.start = start;
    // Only BYTE segments pick an encoder index; other modes, except the first segment, carry the
    // previous one forward.
    this.characterCount =
        (mode == Mode.BYTE || previous == null) ? characterCount : previous.characterCount;
    this.length = length;
    this.previous = previous;

    // bitLength is cumulative: the cost of the whole chain up to and including this segment.
    int bitLength = previous != null ? previous.bitLength : 0;
    // An ECI header is needed when the encoder index changes, or when a first BYTE segment uses an
    // index other than 0.
    boolean needEciHeader = (mode == Mode.BYTE && previous == null && this.characterCount != 0) ||
        (previous != null && this.characterCount != previous.characterCount);
    // A mode header starts the first segment, any mode change and any encoder switch.
    if (previous == null || mode != previous.mode || needEciHeader) {
      // Mode header
      bitLength += 4 + mode.getCharacterCountBits(version);
    }
    switch (mode) { // Data bits
      case NUMERIC:
        // Numeric packs 3 digits in 10 bits, 2 in 7, 1 in 4.
        bitLength += length == 1 ? 4 : length == 2 ? 7 : 10;
        break;
      case ALPHANUMERIC:
        // Alphanumeric packs a pair in 11 bits, a single character in 6.
        bitLength += length == 1 ? 6 : 11;
        break;
      case BYTE:
        // 8 bits per byte in the chosen encoder, so a character taking several bytes costs more.
        bitLength += 8 * encoder.eciEncoderSet
                .encode(encoder.text.substring(start, start + length), characterCount)
                .length;
        if (needEciHeader) {
          // ECI header
          bitLength += 12;
        }
        break;
      case KANJI:
        // One Kanji character per 13 bits.
        bitLength += 13;
        break;
      case ECI:
    }
    this.bitLength = bitLength;
  }
}
