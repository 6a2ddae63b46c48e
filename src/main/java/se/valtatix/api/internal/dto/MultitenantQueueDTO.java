/*
 * Extends QueueDTO with two text fields, an answer message and a customer description, each stored
 * and returned unchanged.
 */
package se.valtatix.api.internal.dto;

public class MultitenantQueueDTO extends QueueDTO
{
    private String answerMessage;
    private String customerDescription;

	/**
	 * Static fields are hidden rather than overridden, so if QueueDTO has a field of the same
	 * name, which one is read depends on the type used in the reference.
	 */
	protected static final String DTO_SUBTYPE = "MultitenantQueueDTO";

    public void setAnswerMessage( String answerMessage )
    {
        this.answerMessage = answerMessage;
    }

    public String getAnswerMessage()
    {
        return answerMessage;
    }

    public void setCustomerDescription( String customerDescription )
    {
        this.customerDescription = customerDescription;
    }

    public String getCustomerDescription()
    {
        return customerDescription;
    }
}
