/*
 * Call-hook option that holds one Teams user id in a public field.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class TeamsSetPresenceOptionDTO implements CallHookOptionDTO, Serializable {
    public String teamsUserId;
}
