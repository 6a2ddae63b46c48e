/*
 * Holds a KMS server's public URL and websocket port, passing both through unchanged.
 */
package se.valtatix.api.internal.dto;

public class KmsServerDTO {

    private String publicUrl;
    /**
     * Integer rather than int, so null means unset; no port range is checked.
     */
    private Integer websocketPort;

    public String getPublicUrl() {
        return publicUrl;
    }

    public void setPublicUrl(String publicUrl) {
        this.publicUrl = publicUrl;
    }

    public Integer getWebsocketPort() {
        return websocketPort;
    }

    public void setWebsocketPort(Integer websocketPort) {
        this.websocketPort = websocketPort;
    }
}
