/*
 * Splits text into QR code segments in NUMERIC, ALPHANUMERIC, KANJI and BYTE modes at the lowest
 * total bit cost, using a shortest-path search over input positions. encode seeds edges at
 * position 0 and then walks the positions in increasing order. At each position addEdges builds
 * the candidate segments that start there, and keepCheaper keeps only the cheapest edge for each
 * end position, encoder index and mode. Each EncodingSegment carries its accumulated cost and a
 * link to its predecessor, so the cheapest edge at the end of the text describes the whole plan.
 */
package qrcode.encoder;

import com.google.common.reflect.f0_2;
import com.google.zxing.WriterException;
import com.google.zxing.common.ECIEncoderSet;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.encoder.Encoder;

import java.nio.charset.Charset;

/**
 * Finds a minimal-cost segmentation of the input text into QR code modes.
 */
public final class HighLevelEncoder2
{
    /** Returns the version used for the given size class. */
    public static Version versionFor(VersionSize versionSize)
    {
        // Any value other than SMALL and MEDIUM selects version 40.
        switch (versionSize)
        {
            case SMALL:
                return Version.getVersionForNumber(9);
            case MEDIUM:
                return Version.getVersionForNumber(26);
            default:
                return Version.getVersionForNumber(40);
        }
    }

    /** Encoding options. */
    public final boolean gs1;
    /**
     * addEdges reads this one character at a time, and EncodingSegment uses it to cost BYTE
     * segments.
     */
    public final String text;
    public final ECIEncoderSet eciEncoderSet;
    public final ErrorCorrectionLevel errorCorrection;

    /** Constructs an encoder for the given text. */
    public HighLevelEncoder2(
        String text,
        Charset encoding,
        boolean gs1,
        ErrorCorrectionLevel errorCorrection)
    {
        this.text = text;
        this.gs1 = gs1;
        // Candidate character encoders for BYTE segments; encode sizes its tables by their count.
        this.eciEncoderSet = new ECIEncoderSet(text, encoding, -1);
        this.errorCorrection = errorCorrection;
    }

    /** Stores the edge unless a cheaper one already ends at the same position, encoder and mode. */
    public static void keepCheaper(EncodingSegment[][][] edges, int from, EncodingSegment edge)
    {
        // Edges are filed by their end position and encoder index; a non-BYTE edge with a
        // predecessor inherits that predecessor's index.
        EncodingSegment[] slots = edges[from + edge.length][edge.characterCount];
        int modeIndex = 0;
        // A null mode uses slot 0; ECI or any other mode throws, though addEdges only creates the
        // four handled modes.
        if (edge.mode != null)
        {
            switch (edge.mode)
            {
                case KANJI:
                    modeIndex = 0;
                    break;
                case ALPHANUMERIC:
                    modeIndex = 1;
                    break;
                case NUMERIC:
                    modeIndex = 2;
                    break;
                case BYTE:
                    modeIndex = 3;
                    break;
                default:
                    throw new IllegalStateException("Illegal mode " + edge.mode);
            }
        }
        EncodingSegment existing = slots[modeIndex];
        // Ties keep the existing edge: with 30 bits stored, a new 30-bit edge is dropped and a
        // 28-bit one replaces it.
        if (existing != null && existing.bitLength <= edge.bitLength)
        {
            return;
        }
        slots[modeIndex] = edge;
    }

    public static boolean canEncode(Mode mode, char c)
    {
        switch (mode)
        {
            case KANJI:
                return Encoder.isOnlyDoubleByteKanji(String.valueOf(c));
            case ALPHANUMERIC:
                return Encoder.getAlphanumericCode(c) != -1;
            case NUMERIC:
                return c >= '0' && c <= '9';
            case BYTE:
                return true;
            default:
                return false;
        }
    }

    public final void addEdges(Version version, EncodingSegment[][][] edges, int from, EncodingSegment previous)
    {
        int start = 0;
        int end = eciEncoderSet.length();
        // If a priority encoder exists and can encode this character, only it is tried for BYTE;
        // otherwise each encoder that can encode the character gets its own one-character BYTE
        // edge.
        int priorityEncoderIndex = eciEncoderSet.getPriorityEncoderIndex();
        if (priorityEncoderIndex >= 0 && eciEncoderSet.canEncode(text.charAt(from), priorityEncoderIndex))
        {
            start = priorityEncoderIndex;
            end = priorityEncoderIndex + 1;
        }

        for (int i = start; i < end; i++)
        {
            if (eciEncoderSet.canEncode(text.charAt(from), i))
            {
                keepCheaper(edges, from, new EncodingSegment(this, Mode.BYTE, from, i, 1, previous, version));
            }
        }
        if (canEncode(Mode.KANJI, text.charAt(from)))
        {
            keepCheaper(edges, from, new EncodingSegment(this, Mode.KANJI, from, 0, 1, previous, version));
        }

        final int textLen = text.length();
        if (canEncode(Mode.ALPHANUMERIC, text.charAt(from)))
        {
            // Takes two characters when the next one is also alphanumeric, matching the 11-bit
            // pair cost in EncodingSegment.
            keepCheaper(edges, from, new EncodingSegment(this, Mode.ALPHANUMERIC, from, 0, from + 1 < textLen && canEncode(Mode.ALPHANUMERIC, text.charAt(from + 1)) ? 2 : 1, previous, version));
        }
        if (canEncode(Mode.NUMERIC, text.charAt(from)))
        {
            // Takes up to three digits. Example: at the start of "12A" the run is 2 because 'A' is
            // not a digit, so the edge adds 7 data bits.
            keepCheaper(edges, from, new EncodingSegment(this, Mode.NUMERIC, from, 0, from + 1 < textLen && canEncode(Mode.NUMERIC, text.charAt(from + 1)) ? (from + 2 < textLen && canEncode(Mode.NUMERIC, text.charAt(from + 2)) ? 3 : 2) : 1, previous, version));
        }
    }

    /** Computes the cheapest segmentation of the text for the given version. */
    public final f0_2 encode(Version version) throws WriterException
    {
        // The text must be non-empty, because addEdges reads the first character before any check.
        final int inputLength = this.text.length();
        final int characterCount = eciEncoderSet.length();

        // One slot per mode: KANJI, ALPHANUMERIC, NUMERIC, BYTE.
        final EncodingSegment[][][] edges = new EncodingSegment[inputLength + 1][characterCount][4];
        // Seeds position 0 with edges that have no predecessor, so each one pays its mode header.
        addEdges(version, edges, 0, null);

        // Extend every reachable edge from each position.
        for (int i = 1; i <= inputLength; i++)
        {
            for (int j = 0; j < eciEncoderSet.length(); j++)
            {
                for (int k = 0; k < 4; k++)
                {
                    // Every edge moves forward by at least one character, so all edges ending at i
                    // are final before i is extended; the end position only collects results.
                    if (edges[i][j][k] != null && i < inputLength)
                    {
                        addEdges(version, edges, i, edges[i][j][k]);
                    }
                }
            }
        }

        // Find the cheapest edge that ends at the end of the input.
        int minimalCost = Integer.MAX_VALUE;
        // Stays -1 if no edge reached the end, for example when some character fits no encoder and
        // no other mode.
        int minimalCharIndex = -1;
        int minimalModeIndex = -1;
        for (int i = 0; i < eciEncoderSet.length(); i++)
        {
            for (int j = 0; j < 4; j++)
            {
                // Strict less-than keeps the first minimum found, in encoder-then-mode order, when
                // costs tie.
                if (edges[inputLength][i][j] != null && edges[inputLength][i][j].bitLength < minimalCost)
                {
                    minimalCost = edges[inputLength][i][j].bitLength;
                    minimalCharIndex = i;
                    minimalModeIndex = j;
                }
            }
        }
        if (minimalCharIndex < 0)
        {
            throw new WriterException("Internal error: failed to encode \"" + text + "\"");
        }

        // State at end of input.
        return new f0_2(this, version, edges[inputLength][minimalCharIndex][minimalModeIndex]);
    }
}
