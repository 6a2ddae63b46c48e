package se.valtatix.api.internal.dto;

public class ThirdPartyContactDTO {


    public enum ContactSource {
        GOOGLE,
        MICROSOFT
    }
}
