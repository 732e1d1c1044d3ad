/*
 * Mutable holder for one long, the phone offset, which stays zero until set.
 */
package com.veldaro.consumermobile.model;

public class ServerTimeObject {

    private long phoneOffset;

    public long getPhoneOffset() {
        return phoneOffset;
    }

    public void setPhoneOffset(long phoneOffset) {
        this.phoneOffset = phoneOffset;
    }
}
