/*
 * Carries one page of call records with a string entity key and four Long values named before,
 * since, nextBefore and nextSince. It only stores what it is given, so nothing here checks that
 * the values match the records or each other.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.List;

public class CallRecordPageDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<CallRecordDTO> records;
	private String entityKey;

	/**
	 * Boxed Longs, so an unset value stays null rather than zero.
	 */
	private Long before, since;
	private Long nextBefore, nextSince;

    public List<CallRecordDTO> getRecords() {
        return records;
    }

    public void setRecords(List<CallRecordDTO> records) {
        this.records = records;
    }

    public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public Long getBefore() {
		return before;
	}

	public void setBefore(Long before) {
		this.before = before;
	}

	public Long getSince() {
		return since;
	}

	public void setSince(Long since) {
		this.since = since;
	}

	public Long getNextBefore() {
		return nextBefore;
	}

	public void setNextBefore(Long nextBefore) {
		this.nextBefore = nextBefore;
	}

	public Long getNextSince() {
		return nextSince;
	}

	public void setNextSince(Long nextSince) {
		this.nextSince = nextSince;
	}
}
