package com.veldaro.mbff.dto;

import app.binding.StringHelpers;

/**
 * String-building helpers of the DTOs' toString and validation messages, under the names these
 * DTOs call; each is one of the StringHelpers concatenations.
 */
public abstract class MessageFormatHolder extends StringHelpers {
    public static String append(String first, String second, String third) {
        return concat3Builder(first, second, third);
    }

    public static String join(String first, String second, String third, String fourth) {
        return concat4(first, second, third, fourth);
    }

    public abstract static class MessageBuilder extends StringHelpers {
        public static String buildMessage(String first, String second, String third) {
            return concat3Builder(first, second, third);
        }

        public static String buildFourPartMessage(String first, String second, String third, String fourth) {
            return concat4(first, second, third, fourth);
        }
    }
}
