/*
 * Holds a link preview's URL, kept as a string, and its title. It is a serializable holder that
 * stores and returns both unchanged.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class OpenGraphDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as a String, not a URL, so nothing here checks that it parses.
     */
    private String urlString;
    private String title;

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
