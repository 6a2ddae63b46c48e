/*
 * Pairs a reset token with a new password. Unlike most neighbouring DTOs it does not implement
 * Serializable, and it holds both strings as given.
 */
package se.valtatix.api.internal.dto;

public class PasswordResetDTO {

    private String token;
    private String password;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
