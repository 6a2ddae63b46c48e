/*
 * Store entry with Void as its instance type, so getInstance can only return null.
 */
package se.valtatix.api.internal.dto.appstore;

public class MsAdminConnectAppStoreEntryDTO extends AppStoreEntryDTO<Void> {
	private static final long serialVersionUID = 4L;
}
