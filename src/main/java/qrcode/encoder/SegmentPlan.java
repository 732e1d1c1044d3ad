package qrcode.encoder;

import com.google.common.reflect.f0_2;
import com.google.zxing.qrcode.decoder.Mode;

/** A single segment within the encoding. */
public final class SegmentPlan {

  /**
   * state.P must be the HighLevelEncoder2 whose text and encoder set start, count and eci refer
   * to; every method casts it.
   */
  public final f0_2 state;
  public final Mode mode; // The mode.
  public final int start; // The start position in the input.
  public final int eci; // The ECI to use.
  public final int count; // The length or character count.

  public SegmentPlan(f0_2 state, Mode mode, int start, int eci, int count) {
    this.state = state;
    this.mode = mode;
    this.start = start;
    this.eci = eci;
    this.count = count;
  }

  /** Returns the length in bytes if encoded, or the number of characters if not a byte mode. */
  public final int getEncodedLength() {
    // For BYTE, count is in characters and the result is in bytes of encoder eci, so the two
    // differ when a character needs several bytes.
    return mode == Mode.BYTE
        ? ((HighLevelEncoder2) state.P).eciEncoderSet
            .encode(((HighLevelEncoder2) state.P).text.substring(start, start + count), eci)
            .length
        : count;
  }

  @Override
  public final String toString() {
    StringBuilder result = new StringBuilder();
    result.append(mode).append('(');
    // ECI segments print the charset name instead of text.
    if (mode == Mode.ECI) {
      result.append(((HighLevelEncoder2) state.P)
          .eciEncoderSet
          .getCharset(eci)
          .displayName());
    } else {
      String text = ((HighLevelEncoder2) state.P).text.substring(start, start + count);
      // Replace non-printable characters with '.'
      StringBuilder printable = new StringBuilder();
      for (int i = 0; i < text.length(); i++) {
        // Only printable ASCII, space through '~', is shown as is.
        if (text.charAt(i) >= ' ' && text.charAt(i) <= '~') {
          printable.append(text.charAt(i));
        } else {
          printable.append('.');
        }
      }
      result.append(printable.toString());
    }
    result.append(')');
    return result.toString();
  }
}
