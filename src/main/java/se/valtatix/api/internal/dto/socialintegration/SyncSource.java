/*
 * Three sources, GOOGLE, MICROSOFT and OIDC, whose declaration order sets their ordinals.
 */
package se.valtatix.api.internal.dto.socialintegration;

public enum SyncSource {
    GOOGLE,
    MICROSOFT,
    OIDC
}
