package com.veldaro.consumermobile.network;

/**
 * Holds fixed base URLs; each ends with "/", so relative paths can be appended directly.
 */
public final class Config {

    private Config() {
    }

    public static final String MBFF_BASE_URL = "https://mobile.shop.example/";

    public static final String ANYWHERE_2_BASE_URL = "https://orders.shop.example/";
    public static final String VELDARO_COM_BASE_URL = "https://www.shop.example/";

    /**
     * Alias of VELDARO_COM_BASE_URL, so both always hold the same value.
     */
    public static final String WWW_ENV_URLS = VELDARO_COM_BASE_URL;
}
