/*
 * Subtype of QueueDTO that adds only its own DTO_SUBTYPE name.
 */
package se.valtatix.api.internal.dto;

public class OmnichannelQueueDTO extends QueueDTO
{
	protected static final String DTO_SUBTYPE = "OmnichannelQueueDTO";

}
