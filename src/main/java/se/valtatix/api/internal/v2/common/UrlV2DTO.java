/*
 * Serializable holder for one URL string, whose getter carries a not-null bean-validation
 * constraint.
 */
package se.valtatix.api.internal.v2.common;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

public class UrlV2DTO implements Serializable {

    private String url;

    public UrlV2DTO() {}

    @NotNull(message = "URL cannot be null")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
