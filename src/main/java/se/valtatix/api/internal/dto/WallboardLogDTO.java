/*
 * Adds a wallboard token and a list of row entries to the client log data; it has getters only, so
 * its own methods cannot set these fields.
 */
package se.valtatix.api.internal.dto;

import java.util.List;

public class WallboardLogDTO extends ClientLogDTO {

	private String wallboardToken;
	private List<WallboardLogRowDTO> wallboardLog;

	public String getWallboardToken() {
		return wallboardToken;
	}

	public List<WallboardLogRowDTO> getWallboardLog() {
		return wallboardLog;
	}
}
