/*
 * Extends ZXing's RSS data character, which holds a value and checksum portion, with a fixed
 * finder pattern and a mutable count.
 */
package app.barcode;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class FinderDataCharacter extends DataCharacter {
    public int count;
    public final FinderPattern finderPattern;

    public FinderDataCharacter(int value, int checksumPortion, FinderPattern finderPattern) {
        super(value, checksumPortion);
        this.finderPattern = finderPattern;
    }
}
