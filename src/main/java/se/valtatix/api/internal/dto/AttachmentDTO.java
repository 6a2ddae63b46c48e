/*
 * Serializable bean for an attachment's uuid, file name and preview bytes, with plain getters and
 * setters.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class AttachmentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uuid;
    private String fileName;
    /**
     * The array is stored and returned by reference, so changing its bytes afterwards changes this
     * attachment.
     */
    private byte[] previewData;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getPreviewData() {
        return previewData;
    }

    public void setPreviewData(byte[] previewData) {
        this.previewData = previewData;
    }
}
