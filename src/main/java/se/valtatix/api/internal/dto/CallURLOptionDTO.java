/*
 * Holds settings for an HTTP request: method, URL, post variables, content type, headers and two
 * timeouts, plus a JSON path, variable name and billable flag. It serves as both an
 * AnumberApplicationOptionDTO and a CallHookOptionDTO and uses public fields, which Jackson
 * detects by default.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class CallURLOptionDTO implements AnumberApplicationOptionDTO, CallHookOptionDTO, Serializable {
	public static enum HttpMethod {
		GET, POST
	}

	public static enum ContentType {
		/**
		 * Underscores replace '/' and '-', which Java identifiers cannot hold; JSON carries the
		 * MIME text instead.
		 */
		application_x_www_form_urlencoded("application/x-www-form-urlencoded"),
		application_json("application/json"),
		text_plain("text/plain") ;
		public String contentType;
		/**
		 * Exact match on the MIME text: "application/json" gives application_json, and any other
		 * text gives null, not a fallback constant.
		 */
		@JsonCreator
		public static ContentType fromString(String str) {
			for(ContentType contentType: ContentType.values()) {
				if(str.equals(contentType.contentType))
					return contentType;
			}
			return null;
		}

        @JsonValue
        public String toString() {
            return contentType;
        }

		private ContentType(String contentType) {
			this.contentType = contentType;
		}
	}

	@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.PUBLIC_ONLY)
	public static class HttpHeader implements Serializable {
		public String name;
		public String value;
		public HttpHeader() {
			super();
		}
		public HttpHeader(String name, String value) {
			super();
			this.name = name;
			this.value = value;
		}
	}

	public HttpMethod method;
	public String url;
	public Map<String, String> postVariables;
	public String jsonPath;
	public String variableName;
	public Boolean billable;
	public Integer connectTimeout;
	public Integer socketTimeout;
	public ContentType contentType;
	public List<HttpHeader> headers;
}
