package se.valtatix.api.internal.dto;

public class OpenGraphDTO {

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
