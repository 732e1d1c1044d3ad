package com.veldaro.mbff.dto;

import app.binding.StringHelpers;

/**
 * String-building helpers of the DTOs' toString and validation messages, under the names these
 * DTOs call; each is one of the StringHelpers concatenations.
 */
public abstract class MessageFormatHolder extends StringHelpers {
    public static String append(String str, String str2, String str3) {
        return concat3Builder(str, str2, str3);
    }

    public static String join(String str, String str2, String str3, String str4) {
        return concat4(str, str2, str3, str4);
    }

    public abstract static class MessageBuilder extends StringHelpers {
        public static String buildMessage(String str, String str2, String str3) {
            return concat3Builder(str, str2, str3);
        }

        public static String buildFourPartMessage(String str, String str2, String str3, String str4) {
            return concat4(str, str2, str3, str4);
        }
    }
}
