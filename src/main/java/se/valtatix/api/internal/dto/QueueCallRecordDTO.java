package se.valtatix.api.internal.dto;

public class QueueCallRecordDTO extends CallRecordDTO {

}
