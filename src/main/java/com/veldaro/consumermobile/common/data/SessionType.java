/*
 * Defines a fixed set of three constants naming session kinds.
 */
package com.veldaro.consumermobile.common.data;

public enum SessionType {
    VELDARO_GO,
    PUMP,
    CARWASH
}
