package se.valtatix.api.internal.dto;

public class ClientDTO {


    public enum ClientType {
        ANDROID,
        ANDROID_SOFTPHONE,
        EMAIL
    }
}
