/*
 * Comparator with two orderings, chosen by kind. Kind 0 sorts ZXing Results by their structured
 * append sequence number, smallest first. Any other value sorts FinderPatterns by estimated module
 * size. It is Serializable, so it can be stored inside serializable sorted collections.
 */
package app.scan;

import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public final class ScanResultComparator implements Comparator, Serializable {
    public final int kind;

    public ScanResultComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Results ordered by their structured append sequence number
                Result result = (Result) first;
                Result result2 = (Result) second;
                Map resultMetadata = result.getResultMetadata();
                ResultMetadataType resultMetadataType = ResultMetadataType.STRUCTURED_APPEND_SEQUENCE;
                // Both results must carry a STRUCTURED_APPEND_SEQUENCE entry, because a missing
                // one unboxes null and throws NullPointerException. For example, sequences 2 and 0
                // give Integer.compare(2, 0) = 1, so the second result sorts first.
                return Integer.compare(((Integer) resultMetadata.get(resultMetadataType)).intValue(), ((Integer) result2.getResultMetadata().get(resultMetadataType)).intValue());
            default:
                // Finder patterns ordered by descending estimated module size
                FinderPattern pattern = (FinderPattern) first;
                // Subtracting first from second reverses the natural order. Sizes 3.0 and 5.0 give
                // 5.0 - 3.0 = 2.0, which is greater than 0, so the method returns 1 and the larger
                // pattern sorts first. Equal sizes return 0.
                double estimatedModuleSize = ((FinderPattern) second).getEstimatedModuleSize() - pattern.getEstimatedModuleSize();
                if (estimatedModuleSize < 0.0d) {
                    return -1;
                }
                return estimatedModuleSize > 0.0d ? 1 : 0;
        }
    }
}
