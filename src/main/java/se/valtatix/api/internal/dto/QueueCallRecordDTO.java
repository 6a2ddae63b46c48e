/*
 * Extends CallRecordDTO with the queue a call passed through and the agent extension tied to it.
 * Both are plain references that may be null.
 */
package se.valtatix.api.internal.dto;

public class QueueCallRecordDTO extends CallRecordDTO {

    private static final long serialVersionUID = 1L;

    private QueueDTO queue;
    private ExtensionDTO agent;

    /**
     * the queue the call came through
     */
    public QueueDTO getQueue() {
        return queue;
    }

    public void setQueue(QueueDTO queue) {
        this.queue = queue;
    }

    public ExtensionDTO getAgent() {
        return agent;
    }

    public void setAgent(ExtensionDTO agent) {
        this.agent = agent;
    }
}
