/*
 * Holds the set of options a request asks for, built either from a comma-separated string or from
 * RequestParam values, and turned back into such a string. RequestParam maps each option to its
 * text, fromRequest splits and filters the string, has checks membership, and toString rebuilds
 * the list. EVERYTHING and ABBREVIATED are shared preset instances, the first holding ALL and
 * CONTACT, the second holding nothing.
 */
package se.valtatix.api.internal.util;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RequestConfig {

    public static final RequestConfig EVERYTHING = new RequestConfig(RequestParam.ALL, RequestParam.CONTACT);
    public static final RequestConfig ABBREVIATED = new RequestConfig();

    public enum RequestParam {
        APPS("apps"), LIVE("live"), CONTACT("contact"), ALL("all"), STATISTICS("statistsics"), SETTINGS("settings"), RECORDINGS("recordings"), VOICEMESSAGES(
                "voicemessages"), ADMIN_PORTAL("admin_portal"),MNO_SUBSCRIPTION("mno_subscription"), UNKNOWN("");

        private final String mParamText;

        RequestParam(final String paramText) {
            mParamText = paramText;
        }

        /**
         * Text that matches no option, or null, maps to UNKNOWN instead of throwing.
         */
        @JsonCreator
        public static RequestParam fromString(final String string) {
            for (final RequestParam requestParam : RequestParam.values()) {
                if (requestParam.mParamText.equals(string)) {
                    return requestParam;
                }
            }
            return RequestParam.UNKNOWN;
        }

        /**
         * Items are split on bare commas without trimming, so "apps, live" yields only APPS
         * because " live" matches nothing; unrecognised items are dropped and duplicates collapse
         * in the set. Null or empty input gives an empty unmodifiable set.
         */
        private static Set<RequestParam> fromRequest(final String string) {
            final Set<RequestParam> param = new HashSet<>();

            if (string == null || string.length() == 0) {
                return Collections.unmodifiableSet(param);
            }

            final String[] fields = string.split(",");
            for (final String paramName : fields) {
                final RequestParam requestParam = fromString(paramName);

                if (requestParam != UNKNOWN) {
                    param.add(requestParam);
                }
            }

            return Collections.unmodifiableSet(param);
        }


        @Override
        @JsonValue
        public String toString() {
            return mParamText;
        }
    }

    private final Set<RequestParam> mParam;

    public RequestConfig(final String request) {
        mParam = RequestParam.fromRequest(request);
    }

    public RequestConfig(final RequestParam... param) {
        mParam = new HashSet<>();

        for (final RequestParam requestParam : param) {
            mParam.add(requestParam);
        }
    }

    public boolean has(final RequestParam param) {
        return mParam.contains(param);
    }

    /**
     * Item order follows HashSet iteration, not input order; the trailing comma is removed by
     * taking all but the last character, and an empty set gives an empty string.
     */
    @Override
    public String toString() {
        String query = new String();

        if (!mParam.isEmpty()) {
            final StringBuilder builder = new StringBuilder();
            for (final RequestParam p : mParam) {
                builder.append(p.toString());
                builder.append(",");
            }
            query = builder.substring(0, builder.length() - 1);
        }

        return query;
    }

    private Set<RequestParam> getParam() {
        return mParam;
    }
}
