/*
 * Static decoders that turn counts of characters from a QR bit stream into text, one per encoding
 * mode, each appending to the caller's StringBuilder. Every method checks that enough bits remain
 * before reading and throws FormatException on a short stream or an out-of-range value. Numeric
 * and alphanumeric output both go through toAlphanumericChar, whose table starts with the ten
 * digits.
 */
package qrcode;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.StringUtils;

public abstract class ModeDecoder {
  public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

  public static void decodeAlphanumeric(BitSource bits, StringBuilder result, int count, boolean fc1InEffect) throws FormatException {
    // Remembered so the FNC1 pass below touches only the text this call appended.
    int start = result.length();
    while (count > 1) {
      if (bits.available() < 11)
        throw FormatException.getFormatInstance();
      count -= 2;
      int nextTwoCharsBits = bits.readBits(11);
      // Two characters share 11 bits as first * 45 + second; example: 1000 gives 22 and 10, so
      // "MA". Values of 2025 and above give a first index of 45 and throw.
      result.append(toAlphanumericChar(nextTwoCharsBits / 45));
      result.append(toAlphanumericChar(nextTwoCharsBits % 45));
    }
    if (count == 1) {
      if (bits.available() >= 6) {
        // A single trailing character uses 6 bits; values 45 to 63 throw in toAlphanumericChar.
        result.append(toAlphanumericChar(bits.readBits(6)));
      } else {
        throw FormatException.getFormatInstance();
      }
    }
    if (!fc1InEffect)
      return;
    // In FNC1 mode "%%" stands for a literal '%', a single '%' for the GS separator
    for (int phase = start; phase < result.length(); phase++) {
      if (result.charAt(phase) == '%') {
        if (phase < result.length() - 1 && result.charAt(phase + 1) == '%') {
          // After the deletion the loop moves past the kept '%', so that one is not turned into a
          // separator.
          result.deleteCharAt(phase + 1);
        } else {
          result.setCharAt(phase, '\u001d');
        }
      }
    }
  }

  public static void decodeHanzi(BitSource bits, StringBuilder result, int count) throws FormatException {
    // When the GB2312 charset is unavailable (null) the method throws instead of decoding; each
    // character needs 13 bits and yields two bytes.
    if (StringUtils.GB2312_CHARSET != null) {
      if (count * 13 <= bits.available()) {
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
          int twoBytes = bits.readBits(13);
          int assembledTwoBytes = twoBytes % 96 | twoBytes / 96 << 8;
          // Example: twoBytes 100 gives 4 | 1 << 8 = 260, below 2560, so 260 + 41377 = 41637,
          // stored as the bytes 162 and 165.
          int assembledTwoBytes2 = assembledTwoBytes + ((assembledTwoBytes < 2560) ? 41377 : 42657);
          buffer[offset] = (byte)(assembledTwoBytes2 >> 8 & 0xFF);
          buffer[offset + 1] = (byte)(assembledTwoBytes2 & 0xFF);
          offset += 2;
          count--;
        }
        result.append(new String(buffer, StringUtils.GB2312_CHARSET));
        return;
      }
      throw FormatException.getFormatInstance();
    }
    throw FormatException.getFormatInstance();
  }

  public static void decodeKanji(BitSource bits, StringBuilder result, int count) throws FormatException {
    if (StringUtils.SHIFT_JIS_CHARSET != null) {
      if (count * 13 <= bits.available()) {
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
          int twoBytes = bits.readBits(13);
          int assembledTwoBytes = twoBytes % 192 | twoBytes / 192 << 8;
          // Example: twoBytes 200 gives 8 | 1 << 8 = 264, below 7936, so 264 + 33088 = 33352,
          // stored as the unsigned bytes 130 and 72.
          int assembledTwoBytes2 = assembledTwoBytes + ((assembledTwoBytes < 7936) ? 33088 : 49472);
          buffer[offset] = (byte)(assembledTwoBytes2 >> 8);
          buffer[offset + 1] = (byte)assembledTwoBytes2;
          offset += 2;
          count--;
        }
        result.append(new String(buffer, StringUtils.SHIFT_JIS_CHARSET));
        return;
      }
      throw FormatException.getFormatInstance();
    }
    throw FormatException.getFormatInstance();
  }

  public static void decodeNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
    while (count >= 3) {
      if (bits.available() >= 10) {
        // Three digits share 10 bits; example: 123 appends "123", while 1000 to 1023 cannot be
        // three digits and throw.
        int threeDigitsBits = bits.readBits(10);
        if (threeDigitsBits < 1000) {
          result.append(toAlphanumericChar(threeDigitsBits / 100));
          result.append(toAlphanumericChar(threeDigitsBits / 10 % 10));
          result.append(toAlphanumericChar(threeDigitsBits % 10));
          count -= 3;
        } else {
          throw FormatException.getFormatInstance();
        }
      } else {
        throw FormatException.getFormatInstance();
      }
    }
    // Leftover digits: two use 7 bits and must be below 100, one uses 4 bits and must be below 10.
    if (count == 2) {
      if (bits.available() >= 7) {
        int twoDigitsBits = bits.readBits(7);
        if (twoDigitsBits < 100) {
          result.append(toAlphanumericChar(twoDigitsBits / 10));
          result.append(toAlphanumericChar(twoDigitsBits % 10));
        } else {
          throw FormatException.getFormatInstance();
        }
      } else {
        throw FormatException.getFormatInstance();
      }
    } else if (count == 1) {
      if (bits.available() >= 4) {
        int digitBits = bits.readBits(4);
        if (digitBits < 10) {
          result.append(toAlphanumericChar(digitBits));
        } else {
          throw FormatException.getFormatInstance();
        }
      } else {
        throw FormatException.getFormatInstance();
      }
    }
  }

  public static char toAlphanumericChar(int value) throws FormatException {
    // Numeric callers pass only 0 to 9 here, which map to the digit characters.
    if (value < ALPHANUMERIC_CHARS.length)
      return ALPHANUMERIC_CHARS[value];
    throw FormatException.getFormatInstance();
  }
}
