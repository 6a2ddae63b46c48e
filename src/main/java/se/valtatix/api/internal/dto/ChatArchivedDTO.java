/*
 * Wraps one archive Date; the getter returns the stored Date instance itself, which may be null.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;
import java.util.Date;

public class ChatArchivedDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date archived;

	public Date getArchived() {
		return archived;
	}

	public void setArchived(Date archived) {
		this.archived = archived;
	}

}
