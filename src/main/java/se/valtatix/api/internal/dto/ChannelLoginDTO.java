/*
 * Pairs a channel key with a loggedIn flag under its own ChannelLoginEntityKey identity from
 * IdentifiableEntity. The boxed flag stays null until set, and nothing here checks the channel
 * key.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.ChannelEntityKey;
import se.valtatix.api.internal.entity.ChannelLoginEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class ChannelLoginDTO extends IdentifiableEntity<ChannelLoginEntityKey> {
	private ChannelEntityKey channelEntityKey;
	private Boolean loggedIn;

	public ChannelEntityKey getChannelEntityKey() {
		return channelEntityKey;
	}

	public void setChannelEntityKey(ChannelEntityKey channelEntityKey) {
		this.channelEntityKey = channelEntityKey;
	}

	public Boolean getLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(Boolean loggedIn) {
		this.loggedIn = loggedIn;
	}
}
