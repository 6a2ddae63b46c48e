/*
 * Store entry whose instance payload is a BankIDInstanceDTO; it adds no fields.
 */
package se.valtatix.api.internal.dto.appstore;

public class BankIDAppStoreEntryDTO extends AppStoreEntryDTO<BankIDInstanceDTO> {
	private static final long serialVersionUID = 3L;
}
