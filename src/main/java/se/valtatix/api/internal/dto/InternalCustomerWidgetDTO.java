/*
 * Describes a customer's widget as a keyed entity (CustomerWidgetEntityKey). It holds the owning
 * customer's key, the CORS URL, a colour, an enable flag, a script tag, placement, language and
 * its list of InternalWidgetComponentDTO components. The two nested enums define the JSON form of
 * placement and language. Each writes its text through toString and reads it back through
 * fromString by exact match, falling back to a fixed default instead of failing on unknown input.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.net.URL;
import java.util.List;

import se.valtatix.api.internal.entity.CustomerEntityKey;
import se.valtatix.api.internal.entity.CustomerWidgetEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class InternalCustomerWidgetDTO extends IdentifiableEntity<CustomerWidgetEntityKey> {
	
	private static final long serialVersionUID = 1L;

	private CustomerEntityKey customerKey;
	/**
	 * Typed as java.net.URL rather than a string, so a value must already be a well-formed URL.
	 */
	private URL corsUrl;
	private String baseColor;
	private Boolean enableCustomerWidget;
	private String scriptTag;
	private CustomerWidgetPlacement placement;
	private List<InternalWidgetComponentDTO> widgetComponents;
	private CustomerWidgetLanguage language;
	
	public enum CustomerWidgetPlacement {
		LEFT("left"),
		RIGHT("right"),
		/**
		 * Still listed, so "centered" is still read and written as CENTERED.
		 */
		@Deprecated
		CENTERED("centered");
		
		private final String text;

	    private CustomerWidgetPlacement(final String text) {
	        this.text = text;
	    }
	    
	    @JsonValue
	    @Override
	    public String toString() {
	        return text;
	    }

		/**
		 * Exact, case-sensitive match on the text; anything else, null included, gives RIGHT, so
		 * "Left" becomes RIGHT rather than LEFT.
		 */
		@JsonCreator
	    public static CustomerWidgetPlacement fromString(final String text) {
	    	 for(CustomerWidgetPlacement e : CustomerWidgetPlacement.values()) {
	             if(e.text.equals(text)) {
	               return e;
	             }
	        }
			return RIGHT;
	    }
	}

	public enum CustomerWidgetLanguage {
		DK("dk"),
		EN("en"),
		SV("sv"),
		NO("no"),
		FI("fi"),
		/**
		 * Region codes keep their case: only "nl-BE" matches here, and "nl-be" falls back to EN in
		 * fromString.
		 */
		NL_BE("nl-BE"),
		CA("ca"),
		FR_FR("fr-FR"),
		ES_ES("es-ES"),
		ES_419("es-419");
		
		private final String language;
		
		private CustomerWidgetLanguage(final String language) {
			this.language = language;
		}
		
	    @JsonValue
		@Override
		public String toString() {
			return language;
		}
		
	    /**
	     * Returns EN for any text that matches no constant, including null.
	     */
	    @JsonCreator
	    public static InternalCustomerWidgetDTO.CustomerWidgetLanguage fromString(final String text) {
			for(InternalCustomerWidgetDTO.CustomerWidgetLanguage v : values()){
				if (v.language.equals(text)) {
			    	return v;
			    }
			}
			return InternalCustomerWidgetDTO.CustomerWidgetLanguage.EN;
		}
	}
	
	public CustomerEntityKey getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(CustomerEntityKey customerKey) {
		this.customerKey = customerKey;
	}
	
	public URL getCorsUrl() {
		return corsUrl;
	}
	
	public void setCorsUrl(URL corsUrl) {
		this.corsUrl = corsUrl;
	}
	
	public List<InternalWidgetComponentDTO> getWidgetComponents() {
		return widgetComponents;
	}
	
	public void setWidgetComponents(List<InternalWidgetComponentDTO> widgetComponents) {
		this.widgetComponents = widgetComponents;
	}

	public String getBaseColor() {
		return baseColor;
	}

	public void setBaseColor(String baseColor) {
		this.baseColor = baseColor;
	}
	
	public Boolean getEnableCustomerWidget() {
		return enableCustomerWidget;
	}

	public void setEnableCustomerWidget(Boolean enableCustomerWidget) {
		this.enableCustomerWidget = enableCustomerWidget;
	}

	public String getScriptTag() {
		return scriptTag;
	}

	public void setScriptTag(String scriptTag) {
		this.scriptTag = scriptTag;
	}

	public CustomerWidgetPlacement getPlacement() {
		return placement;
	}

	public void setPlacement(CustomerWidgetPlacement placement) {
		this.placement = placement;
	}

	public void setLanguage(CustomerWidgetLanguage language) {
		this.language = language;
	}

	public CustomerWidgetLanguage getLanguage() {
		return language;
	}

}
