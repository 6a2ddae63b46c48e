package se.valtatix.api.internal.v2.branding;

import java.io.Serializable;

/** One branded colour as hex strings, for the light and the dark theme. */
public class BrandingColorV2DTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String light;
    private String dark;

    public String getLight() {
        return light;
    }

    public void setLight(String light) {
        this.light = light;
    }

    public String getDark() {
        return dark;
    }

    public void setDark(String dark) {
        this.dark = dark;
    }
}
