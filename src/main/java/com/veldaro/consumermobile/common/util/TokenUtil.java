/*
 * Reads the expiry and issuer claims from a dot-separated token. getToken takes the token's middle
 * segment, decodes it as URL-safe Base64 into UTF-8 JSON, and parses that JSON with GsonSingleton
 * into a TokenFormat, returning null if any step fails. The public checks build on that result.
 * Expiry is measured against DateUtils server time, not the device clock.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class TokenUtil {

    private static final String TAG = "TokenUtil";

    public static long getTimeUntilExpired(Context context, @Nullable String input) {
        return getTimeUntilExpired(context, getToken(input));
    }

    private static long getTimeUntilExpired(Context context, @Nullable TokenFormat token) {
        if (token != null) {
            long currentServerTime = DateUtils.getServerTimeMillis(context);
            // exp is in seconds, so it is scaled to milliseconds before subtracting; e.g. exp 1000
            // with server time 999000 leaves 1000 ms.
            return (token.getExp() * 1000L) - currentServerTime;
        }
        // -1 marks a token that could not be parsed, so isTokenExpired counts it as expired.
        return -1;
    }

    private static String getIssFromToken(TokenFormat token){
        return token != null ? token.getIss() : null;
    }

    @Nullable
    private static String getJson(@Nullable String input) {
        if (input != null) {
            byte[] decodedBytes = Base64.decode(input, Base64.URL_SAFE);
            return new String(decodedBytes, StandardCharsets.UTF_8);
        }
        return null;
    }

    @Nullable
    private static TokenFormat getToken(@Nullable String input) {
        String json = getJson(getTokenPayload(input));
        if (json != null) {
            try {
                return GsonSingleton.fromJson(json, TokenFormat.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON gives null instead of an exception, the same as having no
                // payload.
                return null;
            }
        }
        return null;
    }

    // Returns the middle (payload) part of a dot-separated token
    @Nullable
    private static String getTokenPayload(@Nullable String input) {
        if (input != null && input.contains(".")) {
            // Skips past the first dot; for "a.b.c" currentIndex is 2, nextIndex is 3, and the
            // result is "b".
            int currentIndex = input.indexOf(".") + 1;
            int nextIndex = input.indexOf(".", currentIndex);
            return input.substring(currentIndex, nextIndex);
        }
        return null;
    }

    public static String getTokenTime(Context context) {
        long timeInMillis = getTimeUntilExpired(context,
                PreferenceObjectWriter.getLogInDTO(context).getAuthorizationToken());
        // Shows the remaining minutes and seconds, each wrapped at 60; 125000 ms becomes "02:05".
        // Whole hours are dropped.
        return String.format(Locale.getDefault(),
                "%02d:%02d",
                (timeInMillis / 60000) % 60,
                (timeInMillis / 1000) % 60);
    }

    public static boolean isForcedPasswordReset(String input) {
        try {
            String iss = getIssFromToken(getToken(input));
            // True only for that exact issuer; a null token or missing iss gives false.
            return iss != null && iss.equals("clifpr");
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return true;
        }
    }

    public static boolean isTokenExpired(Context context, @Nullable String input) {
        try {
            // Zero or negative time left counts as expired, including the -1 returned for an
            // unparseable token.
            return getTimeUntilExpired(context, getToken(input)) <= 0;
        } catch (JsonSyntaxException e) {
            Loggable.logException(TAG, e);
            return true;
        }
    }

    @Keep
    public class TokenFormat {

        private String iss;
        private String sub;

        private Long iat;
        private Long exp;

        private TokenFormat() {}

        public Long getExp() {
            return exp;
        }

        public Long getIat() {
            return iat;
        }

        public String getIss() {
            return iss;
        }

        public String getSub() {
            return sub;
        }

        public void setExp(Long exp) {
            this.exp = exp;
        }

        public void setIat(Long iat) {
            this.iat = iat;
        }

        public void setIss(String iss) {
            this.iss = iss;
        }

        public void setSub(String sub) {
            this.sub = sub;
        }
    }
}
