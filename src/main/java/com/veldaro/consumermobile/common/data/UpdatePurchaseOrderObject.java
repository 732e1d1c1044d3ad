/*
 * Wraps one UpdatePurchaseOrderMDTO given at construction and hands back that same reference;
 * nothing here replaces or copies it.
 */
package com.veldaro.consumermobile.common.data;

import com.veldaro.mbff.dto.UpdatePurchaseOrderMDTO;

public class UpdatePurchaseOrderObject {
    private UpdatePurchaseOrderMDTO updatePurchaseOrderMDTO;

    public UpdatePurchaseOrderObject(UpdatePurchaseOrderMDTO mdto) {
        updatePurchaseOrderMDTO = mdto;
    }

    public UpdatePurchaseOrderMDTO getUpdatePurchaseOrderMDTO() {
        return updatePurchaseOrderMDTO;
    }
}
