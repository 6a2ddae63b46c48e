package se.valtatix.api.internal.dto;

public class AttachmentDTO {

    private String uuid;
    private String fileName;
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
