/*
 * Holds an authentication scheme name and a parameter list that starts empty and is filled by
 * callers through the public field. toString shows both.
 */
package http.auth;

import java.util.ArrayList;

public final class AuthChallenge {
    public final String schemeName;
    public final ArrayList params;

    public AuthChallenge(String schemeName) {
        this.schemeName = schemeName;
        this.params = new ArrayList();
    }

    @Override
    public final String toString() {
        return "ChallengeInternal{schemeName='" + this.schemeName + "', params=" + this.params + "}";
    }
}
