package se.valtatix.api.internal.v2.branding;

public class BrandingColorV2DTO {

}
