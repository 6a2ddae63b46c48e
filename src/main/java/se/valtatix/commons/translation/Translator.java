/*
 * Looks up localized strings in a named properties bundle and falls back to Swedish ("sv") when a
 * locale has no bundle, lacks a key or maps the key to a blank value. Callers get a Translatable
 * from createTranslatable and call its tr or trJSON methods. Those calls route to the private
 * translate methods, which optionally apply MessageFormat arguments and then JSON escaping. Loaded
 * bundles are cached per locale in a map owned by the instance, and DefaultResourceControl reads
 * each properties file as UTF-8.
 */
package se.valtatix.commons.translation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;

import se.valtatix.commons.exceptions.TranslationException;
import se.valtatix.commons.util.StringUtils;

/**
 *
 * Translation Utility class that handles multiple translation files for languages. The default locale for the translator is "sv".
 *
 */
public final class Translator {

    /**
     * Every fallback targets this locale, and fallback also stops here, so a key missing in this
     * bundle is thrown to the caller.
     */
    public final static Locale DEFAULT_LOCALE = new Locale("sv");
    /**
     * Filled lazily by getBundle and never cleared, so each locale's bundle is loaded at most once
     * per Translator.
     */
    private final Map<Locale, ResourceBundle> bundles = new HashMap<>();
    private final String bundleName;

    public Translator(String bundleName) {
        super();
        this.bundleName = bundleName;
    }

    private String translate(Locale locale, Translatable key) {
        try {
            ResourceBundle b = getBundle(locale);
            String localizedString = b.getString(key.getKey());
            // A key that is present but blank, for example "greet=" in the en bundle, is read from
            // the default bundle instead. This branch skips the locale check, so for sv itself the
            // same blank value is read again and returned.
            if (StringUtils.isBlank(localizedString)) {
                return getBundle(DEFAULT_LOCALE).getString(key.getKey());
            }
            return localizedString;
        } catch (final MissingResourceException e) {
            if (!DEFAULT_LOCALE.equals(locale)) {
                // Fall back on default locale
                return translate(DEFAULT_LOCALE, key);
            }
            throw e;
        }
    }

    private String translate(Locale locale, Translatable key, Object... arguments) {
        // Formatting runs after lookup and fallback, so the arguments fill the placeholders of
        // whichever text was found. For example, "Hej {0}" with 3 gives "Hej 3". MessageFormat
        // treats single quotes in the pattern as escapes.
        return MessageFormat.format(translate(locale, key), arguments);
    }

    private String translateEscapeJSON(Locale locale, Translatable key) {
        // Escaping is applied to the final text, so quotes, backslashes and control characters
        // come out escaped for use inside a JSON string.
        return StringEscapeUtils.escapeJson(translate(locale, key));
    }

    private String translateEscapeJSON(Locale locale, Translatable key, Object... arguments) {
        // Formats first and escapes second, so the inserted argument values are escaped as well.
        return StringEscapeUtils.escapeJson(translate(locale, key, arguments));
    }

    public Set<String> keySet(Locale locale) {
        return getBundle(locale).keySet();
    }

    private ResourceBundle getBundle(Locale locale) {
        // When ResourceBundle.getBundle throws MissingResourceException, nothing is stored, so the
        // next call tries to load again.
        if (!bundles.containsKey(locale)) {
            // The custom control makes loading read UTF-8 and fall back to sv instead of the JVM
            // default locale.
            bundles.put(locale, ResourceBundle.getBundle(bundleName, locale, DefaultResourceControl.INSTANCE));
        }
        return bundles.get(locale);
    }

    public Translatable createTranslatable(final String key) {
        // Each call returns a new object that captures the key and this Translator, so its tr
        // methods use this instance's bundle name and cache.
        return new Translatable() {
            @Override
            public String getKey() {
                return key;
            }

            @Override
            public String trJSON(Locale locale, Object... arguments) {
                return translateEscapeJSON(locale, this, arguments);
            }

            @Override
            public String trJSON(Locale locale) {
                return translateEscapeJSON(locale, this);
            }

            @Override
            public String tr(Locale locale, Object... arguments) {
                return translate(locale, this, arguments);
            }

            @Override
            public String tr(Locale locale) {
                return translate(locale, this);
            }

            @Override
            public String toString() {
                throw new TranslationException(
                        "Calling toString on a translatable object is not valid, to get a string you must go through one of the 'tr' methods.");
            }
        };
    }

    /**
     * DefaultResourceControl handles two things: If a locale specific bundle is not found the default one is instead used. Errors while reading a
     * bundle are not swallowed.
     */
    private static class DefaultResourceControl extends ResourceBundle.Control {
        /**
         * A single shared instance passed to every getBundle call; it holds no state.
         */
        private static final ResourceBundle.Control INSTANCE = new DefaultResourceControl();

        // If a bundle is not found for a specific locale the default locale is used instead
        @Override
        public Locale getFallbackLocale(String baseName, Locale locale) {
            // Returning null for sv stops the search. For any other locale, for example en with no
            // en file, the loader retries with the sv candidates.
            return DEFAULT_LOCALE.equals(locale) ? null : DEFAULT_LOCALE;
        }

        // Loads the properties file as UTF-8; read errors are passed on to the caller
        @Override
        public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
                throws IllegalAccessException, InstantiationException, IOException {

            InputStream inputStream = null;
            // With base "messages" and locale en, toBundleName gives "messages_en", and
            // toResourceName turns that into "messages_en.properties".
            final String bundleName = toBundleName(baseName, locale);
            ResourceBundle bundle = null;
            InputStreamReader reader = null;
            final String resourceName = toResourceName(bundleName, "properties");

            try {
                inputStream = loader.getResourceAsStream(resourceName);
                // A null stream means the file does not exist. Returning a null bundle lets
                // ResourceBundle try the next candidate locale instead of failing.
                if (inputStream != null) {
                    reader = new InputStreamReader(inputStream, "UTF-8");
                    bundle = new PropertyResourceBundle(reader);

                }
            } finally {
                // Closing in finally releases the streams even when reading throws, and an
                // IOException from the read still propagates to the caller.
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            return bundle;
        }

    }

}
