/*
 * A value holder for a server-supplied title and message, compared by content: two instances are
 * equal when both fields match by Objects.equals, so null fields equal null.
 */
package com.veldaro.consumermobile.common.data;

import java.util.Objects;

public final class ServerResponse {
    private final String title;
    private final String message;

    public ServerResponse(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String title() {
        return title;
    }

    public String message() {
        return message;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof ServerResponse) {
            ServerResponse other = (ServerResponse) o;
            return Objects.equals(title, other.title) && Objects.equals(message, other.message);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the field hashes as title hash times 31 plus message hash, null counting as 0, so
        // equal objects hash alike.
        return Objects.hashCode(title) * 31 + Objects.hashCode(message);
    }

    @Override
    public final String toString() {
        return "ServerResponse[title=" + title + ", message=" + message + "]";
    }
}
