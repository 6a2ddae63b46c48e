/*
 * Store entry whose instance payload is an AdvancedNodesInstanceDTO; it adds no fields.
 */
package se.valtatix.api.internal.dto.appstore;

public class AdvancedNodesAppStoreEntryDTO extends AppStoreEntryDTO<AdvancedNodesInstanceDTO> {
	private static final long serialVersionUID = 3L;
}
