/*
 * Base for typed entity keys whose text form is the type, a dash and the id. Subclasses pass a
 * fixed type and an id to the constructor. Their own static fromString methods call assertType and
 * then an extractId helper to rebuild a key from that text. getKey builds the text, which also
 * serves as the JSON value, while the base fromString picks a subclass from the text before the
 * first dash.
 */
package se.valtatix.api.internal.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.UUID;

public abstract class EntityKey<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final String mType;
	private final T mId;

	/**
	 * Returns everything after the first dash, so "x-a-b" yields "a-b"; null or dash-free input
	 * throws IllegalArgumentException.
	 */
	public static String extractIdString(String key) {
		if (key == null || !key.contains("-")) {
			throw new IllegalArgumentException("Invalid entity key format: '" + key + "'");
		}
		
		return key.substring(key.indexOf('-') + 1);
	}
	
	/**
	 * An empty or non-numeric remainder, such as "bundle-" or "bundle-x", throws
	 * NumberFormatException from the parse.
	 */
	public static int extractIdInt(String key) {
		return Integer.parseInt(extractIdString(key));
	}
	
	public static long extractIdLong(String key) {
		return Long.parseLong(extractIdString(key));
	}
	
	public static UUID exctractIdUUID(String key) {
		return UUID.fromString(extractIdString(key));
	}

	/**
	 * Requires the type plus a dash as prefix, so "bundlelicense-3" passes for "bundlelicense" but
	 * fails for "bundle".
	 */
	protected static void assertType(String type, String key) {
		if (type == null || key == null || !key.startsWith(type + "-")) {
			throw new IllegalArgumentException("Invalid entity key type: '" + type + "' in '" + key + "'");
		}
	}

	protected EntityKey(String type, T id) {
		super();
		mType = type;
		mId = id;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality compares only the runtime class check and the ids, while hashCode below hashes
		// the full text key.
		return obj != null && this.getClass().isInstance(obj) && ((EntityKey<T>)obj).getId().equals(this.getId());
	}
	
	@Override
	public int hashCode() {
		return getKey().hashCode();
	}

	public T getId() {
		return mId;
	}
	
	/**
	 * A null id formats as "null", so the key would read "type-null".
	 */
	public String getKey() {
		return String.format("%s-%s", mType, mId);
	}
	
	@Override
	@JsonValue
	public String toString() {
	  return getKey();
	}
	
	/**
	 * Jackson uses this to deserialize fields declared as the base type; "queue-12" splits to
	 * "queue" and becomes a QueueEntityKey with id 12.
	 */
	@JsonCreator
	public static EntityKey fromString(String input) {
		String[] parts = input.split("-");

		switch(parts[0]) {
			case "queue":
				return new QueueEntityKey(extractIdInt(input));
			case "refer":
				return new ReferEntityKey(extractIdInt(input));
			case "channel":
				return new ChannelEntityKey(extractIdInt(input));
			// Any other prefix, including those of the subclasses in this package, fails here with
			// a RuntimeException.
			default:
				throw new RuntimeException("Not implemented for entity key: "+parts[0]);
		}
	}
}
