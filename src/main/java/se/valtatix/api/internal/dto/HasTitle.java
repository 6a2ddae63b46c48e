/*
 * Declares get and set accessors for one title string on implementing types.
 */
package se.valtatix.api.internal.dto;

public interface HasTitle {

    String getTitle();

    void setTitle(String title);
}
