package se.valtatix.api.internal.dto;

public interface StylingReferenceDTO {

}
