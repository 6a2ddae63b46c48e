package se.valtatix.api.internal.dto;

import java.io.Serializable;

/**
 * One row of a client log: the app version and logger instance that wrote it, and its text.
 */
public class ClientLogRowDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;
	private String instanceId;
	private String data;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
