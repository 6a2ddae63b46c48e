/*
 * Declares get and set accessors for a single AttachmentDTO on implementing types.
 */
package se.valtatix.api.internal.dto;

public interface HasAttachment {

    AttachmentDTO getAttachment();

    void setAttachment(AttachmentDTO attachment);
}
