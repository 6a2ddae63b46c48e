/*
 * Adds an extension key, held as a plain string, to a client log row, with a getter only.
 */
package se.valtatix.api.internal.dto;

public class WallboardLogRowDTO extends ClientLogRowDTO {

	private String extensionKey;

	public String getExtensionKey() {
		return extensionKey;
	}
}
