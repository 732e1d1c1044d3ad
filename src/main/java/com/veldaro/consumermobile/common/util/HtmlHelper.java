/*
 * Turns each newline in the text into an HTML line break.
 */
package com.veldaro.consumermobile.common.util;

public class HtmlHelper {
    public static String prepareHtml(String input) {
        return input.replaceAll("\n", "<br>");
    }
}
