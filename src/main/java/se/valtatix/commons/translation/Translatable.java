package se.valtatix.commons.translation;

import java.util.Locale;

/**
 * A translation key that gives its text through one of the tr methods (see Translator).
 */
public interface Translatable {

    String getKey();

    String tr(Locale locale);

    String tr(Locale locale, Object... arguments);

    String trJSON(Locale locale);

    String trJSON(Locale locale, Object... arguments);
}
