/*
 * Records one queue login under its own login key from IdentifiableEntity, together with the
 * queue's key, description and number and a loggedIn flag.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.QueueEntityKey;
import se.valtatix.api.internal.entity.QueueLoginEntityKey;

public class QueueLoginDTO extends IdentifiableEntity<QueueLoginEntityKey>{
    private String queueDescription;
    private NumberDTO queueNumber;
    private Boolean loggedIn;
    /**
     * Key of the queue itself, separate from the login's own key held by the base class.
     */
    private QueueEntityKey queueEntityKey;

    public QueueLoginDTO() {
    }

    /**
     * Shallow copy: the key, queue number and queue key objects are shared with the source, not
     * cloned. Passing null yields an instance with every field null, like the no-argument
     * constructor.
     */
    public QueueLoginDTO(QueueLoginDTO queueLoginDTO) {
        if (queueLoginDTO != null) {
            this.setKey(queueLoginDTO.getKey());
            this.queueDescription = queueLoginDTO.queueDescription;
            this.queueNumber = queueLoginDTO.queueNumber;
            this.loggedIn = queueLoginDTO.loggedIn;
            this.queueEntityKey = queueLoginDTO.queueEntityKey;
        }
    }

    public QueueEntityKey getQueueEntityKey() {
        return queueEntityKey;
    }

    public void setQueueEntityKey(QueueEntityKey queueEntityKey) {
        this.queueEntityKey = queueEntityKey;
    }

    public String getQueueDescription() {
        return queueDescription;
    }

    public void setQueueDescription(final String queueDescription) {
        this.queueDescription = queueDescription;
    }

    public NumberDTO getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(final NumberDTO queueNumber) {
        this.queueNumber = queueNumber;
    }

    public Boolean getLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(final Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
