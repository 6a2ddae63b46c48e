/*
 * Declares get and set accessors for the Date a message was sent.
 */
package se.valtatix.api.internal.dto;

import java.util.Date;

public interface HasSentDate {

    Date getSent();

    void setSent(Date sent);
}
