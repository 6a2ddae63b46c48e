/*
 * Store entry whose instance payload is an MsAdSyncInstanceDTO; it adds no fields.
 */
package se.valtatix.api.internal.dto.appstore;

public class MsAdSyncAppStoreEntryDTO extends AppStoreEntryDTO<MsAdSyncInstanceDTO> {
	private static final long serialVersionUID = 1L;
}
