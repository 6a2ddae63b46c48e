/*
 * Holds an opening and a closing time as plain strings. Nothing checks their format, or that close
 * comes after open.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class OpenHoursDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String open;
    private String close;

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }
}
