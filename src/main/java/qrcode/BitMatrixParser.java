/*
 * Reads the format and version fields of a square QR bit matrix and then removes its data mask.
 * readFormatInfo and readVersion cache their result in public fields, and unmask does nothing
 * until readFormatInfo has stored a format. The mirror flag changes how every later readBit
 * indexes the matrix.
 */
package qrcode;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.Version;

public final class BitMatrixParser {
  public final BitMatrix matrix;

  public Version version;

  public boolean mirror;

  public FormatInformation formatInfo;

  public BitMatrixParser(BitMatrix bitMatrix) throws FormatException {
    int dimension = bitMatrix.getHeight();
    // Example: 21 and 25 pass, 23 fails the low-two-bits test and 17 fails the minimum; only the
    // height is checked.
    if (dimension < 21 || (dimension & 0x3) != 1)
      throw FormatException.getFormatInstance();
    this.matrix = bitMatrix;
  }

  public final int readBit(int i, int j, int bitIndex) {
    boolean bool;
    // A mirrored code is read with rows and columns swapped
    if (this.mirror) {
      bool = this.matrix.get(j, i);
    } else {
      bool = this.matrix.get(i, j);
    }
    // Shifts the accumulator left one place and appends the module as the new low bit, so the
    // first bit read ends up most significant.
    return bool ? (bitIndex << 1 | 0x1) : (bitIndex << 1);
  }

  public final FormatInformation readFormatInfo() throws FormatException {
    FormatInformation formatInformation = this.formatInfo;
    if (formatInformation != null)
      return formatInformation;
    int formatBits2 = 0;
    int formatBits1 = 0;
    // First copy, around the top-left finder pattern
    for (int i = 0; i < 6; i++)
      formatBits1 = readBit(i, 8, formatBits1);
    // With the loops before and after, this gives 6 + 3 + 6 = 15 bits in formatBits1.
    formatBits1 = readBit(8, 7, readBit(8, 8, readBit(7, 8, formatBits1)));
    for (int j = 5; j >= 0; j--)
      formatBits1 = readBit(8, j, formatBits1);
    // Second copy, split between the top-right and bottom-left finder patterns
    int dimension = this.matrix.getHeight();
    int jMin = dimension - 7;
    for (int j = dimension - 1; j >= jMin; j--)
      formatBits2 = readBit(8, j, formatBits2);
    // The two loops read 7 + 8 = 15 bits, the same width as the first copy.
    for (int i = dimension - 8; i < dimension; i++)
      formatBits2 = readBit(i, 8, formatBits2);
    formatInformation = FormatInformation.decodeFormatInformation(formatBits1, formatBits2);
    // Retry with the format mask applied
    if (formatInformation == null)
      formatInformation = FormatInformation.decodeFormatInformation(formatBits1 ^ 0x5412, formatBits2 ^ 0x5412);
    // A null result is stored too, so after a failed read the next call recomputes both copies
    // before throwing again.
    this.formatInfo = formatInformation;
    if (formatInformation == null)
      throw FormatException.getFormatInstance();
    return formatInformation;
  }

  public final Version readVersion() throws FormatException {
    Version version = this.version;
    if (version != null)
      return version;
    int dimension = this.matrix.getHeight();
    // Example: height 21 gives version 1 and height 45 gives 7; versions up to 6 come from the
    // size alone and are returned without being cached.
    int provisionalVersion = (dimension - 17) / 4;
    if (provisionalVersion <= 6)
      return Version.getVersionForNumber(provisionalVersion);
    int ijMin = dimension - 11;
    int jStart = 5;
    int versionBits2 = 0;
    int versionBits1 = 0;
    // First copy, beside the top-right finder pattern
    for (int j = 5; j >= 0; j--) {
      for (int i = dimension - 9; i >= ijMin; i--)
        versionBits1 = readBit(i, j, versionBits1);
    }
    Version version1 = Version.decodeVersionInformation(versionBits1);
    // A decoded version is accepted only if its size matches the matrix; otherwise the second copy
    // is tried.
    if (version1 != null && version1.getDimensionForVersion() == dimension) {
      this.version = version1;
      return version1;
    }
    // Second copy, beside the bottom-left finder pattern
    for (; jStart >= 0; jStart--) {
      for (int i = dimension - 9; i >= ijMin; i--)
        versionBits2 = readBit(jStart, i, versionBits2);
    }
    Version version2 = Version.decodeVersionInformation(versionBits2);
    if (version2 == null || version2.getDimensionForVersion() != dimension)
      throw FormatException.getFormatInstance();
    this.version = version2;
    return version2;
  }

  public final void unmask() {
    if (this.formatInfo != null) {
      DataMask.values()[this.formatInfo.dataMask].unmaskBitMatrix(this.matrix, this.matrix.getHeight());
      return;
    }
  }
}
