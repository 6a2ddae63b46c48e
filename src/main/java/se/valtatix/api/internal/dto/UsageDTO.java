/*
 * Serializable holder for a list of usernames; the field is null until set, and setUsernames keeps
 * the caller's list reference itself.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class UsageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<String> usernames;

    public List<String> getUsernames() {
        return usernames;
    }

    public void setUsernames(List<String> usernames) {
        this.usernames = usernames;
    }
}
