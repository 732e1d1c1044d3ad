/*
 * Orders delivered content items by ascending sort order. For example, 2 comes before 5 because
 * compareTo returns a negative number.
 */
package com.veldaro.consumermobile.home.util;

import android.util.Log;

import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.mbff.dto.DeliveredContentMDTO;

import java.util.Comparator;

public class DeliveredContentComparator implements Comparator<DeliveredContentMDTO>
{
    private final String TAG = "DeliveredContentComparator";

    @Override
    public int compare(DeliveredContentMDTO o1, DeliveredContentMDTO o2)
    {
        int comparator = 0;
        Integer order1 = o1.getSortOrder();
        Integer order2 = o2.getSortOrder();
        // When either sort order is null, a warning is logged and 0 is returned, so that pair is
        // treated as equal.
        if(order1 != null && order2 != null) {
            return order1.compareTo(order2);
        } else {
            Loggable.log(Log.WARN, TAG, "Unable to order home page elements. Sort order is null!");
        }
        return comparator;
    }
}
