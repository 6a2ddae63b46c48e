/*
 * Declares a serializable class for queue position announcements, with only a serialVersionUID.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class QueuePositionAnnounceDTO implements Serializable {

    private static final long serialVersionUID = 1L;

}
