/*
 * Normalises phone numbers typed by people into dialable digit strings and E.164 form. It also
 * holds the regular expressions for accepted numbers, service codes and e-mail addresses.
 * internationalPhoneNumber builds on humanCallableToCallableAnumber, and the enum's combining
 * methods build on the per-constant patterns. The enum methods return pattern strings only and
 * match nothing themselves.
 */
package se.valtatix.api.internal;

public class PhoneNumberUtils {



    /**
     * Returns false when the number starts with 112, 9000 or 999, or is exactly 11414. Because
     * prefixes are used, 1121 also counts, while 114140 does not. A null number throws
     * NullPointerException.
     */
    public static boolean notEmergencyNumber(String number) {
        return !(
                number.startsWith("112") ||
                        number.startsWith("9000") ||
                        number.startsWith("999") ||
                        number.equals("11414")
        );
    }

    /**
     * Steps run in order. "+46 (0)70-123 45 67" loses spaces and dashes to become
     * "+46(0)701234567". The first "(0)" is removed before other parentheses so its zero goes too,
     * giving "+46701234567". The leading plus then becomes "00", giving "0046701234567".
     */
    public static final String humanCallableToCallableAnumber(String humanCallableAnumber) {
        return humanCallableAnumber.trim()
                .replace(" ", "")
                .replace("-", "")
                .replaceFirst("\\(0\\)", "")
                .replace("(", "")
                .replace(")", "")
                .replaceFirst("^\\+", "00");
    }

    /**
     * Any result not starting with 00 has its first character replaced by 0046, so "070-123"
     * becomes "004670123". An input that normalises to an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static final String internationalPhoneNumber (String humanCallableAnumber) {
        String internationalPhoneNumber = humanCallableToCallableAnumber(humanCallableAnumber);
        if (!internationalPhoneNumber.startsWith("00")) {
            // defaults without prefix to swedish numbers
            internationalPhoneNumber = "0046" + internationalPhoneNumber.substring(1);
        }
        return internationalPhoneNumber;
    }

    /**
     * Only whitespace and parentheses are stripped, so a dash fails the digit check and returns
     * null, as does any result of five characters or fewer. "08 123 456" becomes "+468123456", a
     * leading 00 becomes a plus, and a leading plus is kept unchanged.
     */
    public static String convertToE164(String phoneNumber) {
        if (phoneNumber != null) {
            phoneNumber = phoneNumber.replaceAll("[\\s\\(\\)]", "");
            if (phoneNumber.length() <= 5 || !phoneNumber.matches("^\\+?[0-9]+$")) {
                phoneNumber = null;
            } else if(phoneNumber.startsWith("00"))
                phoneNumber = "+"+phoneNumber.substring(2);
            else if(phoneNumber.startsWith("0"))
                phoneNumber = "+46"+phoneNumber.substring(1);
            else if(phoneNumber.matches("^[1-9][0-9]*$"))
                phoneNumber = "+46"+phoneNumber;
        }
        return phoneNumber;
    }

    public enum ValtatixNumberRegex {
        INTERNATIONALANUMBER("(00)[0-9]{9,18}"), //initial 0046,0044...
        SWEDISHANUMBER("0[1-9][0-9]{6,18}"), // initial 0 followed by a non-zero digit
        DANISHANUMBER("(3[2-689]|4[3-9]|5[4-9]|6[2-69]|7[02-9]|8[026-9]|9[06-9])\\d{6}"),    // initial 32,33,34,43,44....
        DANISHCELLPHONE("(2[0-9]|3[0-1]|4[0-2]|5[0-3]|6[0-1]|71|81|9[1-3])\\d{6}"),    // initial 22,23,24...
        SWEDENSPECIFICNUMBERS("112|11414|90[0-9]{3}|1177|118[0-9]{3}|11313|133"),
        DANISHSPECIFICNUMBERS("112|114|10[0-9]{2}|18[0-9]{2}|16[0-9]{3}|116[0-9]{3}"),
        SHORTNUMBER("[0-9]{1,18}"),
        INACTIVEATENUMBER("#(21|61|67|24)#"),
        /**
         * These constants read earlier constants' patterns during enum initialisation, so they
         * must stay declared after every constant they reference.
         */
        ACTIVATESERVICE("\\*(21|61|67|75|60)\\*(" + SWEDISHANUMBER.getRegex() + "|" + DANISHANUMBER.getRegex() + "|" + DANISHCELLPHONE.getRegex() + "|" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + ")#"),
        LOGOUTCALLGROUP("#75\\*(" + SWEDISHANUMBER.getRegex() + "|" + DANISHANUMBER.getRegex() + "|" + DANISHCELLPHONE.getRegex() + "|" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + ")#"),
        SPECIALNUMBERS("\\*(80|31)\\*(" + SWEDISHANUMBER.getRegex() + "|" + DANISHANUMBER.getRegex() + "|" + DANISHCELLPHONE.getRegex() + "|" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + ")"),
        MOVEONGOINGNUMBER("#(" + SWEDISHANUMBER.getRegex() + "|" + DANISHANUMBER.getRegex() + "|" + DANISHCELLPHONE.getRegex() + "|" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + ")#(|\\*)"),
        BYPASSNUMBERS("\\*(59|60)\\*(" + SWEDISHANUMBER.getRegex() + "|" + DANISHANUMBER.getRegex() + "|" + DANISHCELLPHONE.getRegex() + "|" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + "|" + SHORTNUMBER.getRegex() + ")#"),
        ACTIVATEPROFILE("(\\*24\\*)[0-9]{1,6}(|\\*[0-9]{1,6})#"),
        EMAIL("[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?"),
        FLOWTECHNICAL("^(0989)" + "[0-9]" + "{0,}");

        private String regex;

        ValtatixNumberRegex(String regex) {
            // Each stored pattern gets one extra group, so alternations such as
            // SWEDENSPECIFICNUMBERS stay grouped inside larger patterns.
            this.regex = "(" + regex + ")";
        }

        public String getRegex() {
            return regex;
        }

        public static String getValtatixNumberRegex() {
            ValtatixNumberRegex[] regexs = ValtatixNumberRegex.values();
            String regex = "";

            // Joins all constants except these three in declaration order. The trimming below
            // depends on INTERNATIONALANUMBER staying first, since its opening is the part that is
            // cut.
            for (ValtatixNumberRegex r : regexs) {
                if (!(r == SHORTNUMBER || r == EMAIL || r == FLOWTECHNICAL))
                    regex += r.regex + "|";
            }

            // drops the leading "((" and the trailing "|"; the first group is reopened with "+" as alternative to "00"
            regex = regex.substring(2, regex.length() - 1);
            regex = "(((\\+|" + regex + ")";

            return regex;
        }

        public static String getValidAnumberRegex() {
            return "(" + ValtatixNumberRegex.SWEDISHANUMBER.getRegex() + "|" + ValtatixNumberRegex.DANISHANUMBER.getRegex() + "|" + ValtatixNumberRegex.DANISHCELLPHONE.getRegex() + ")";
        }

        /**
         * Accepts the international pattern, the Swedish and Danish A-number patterns, or either
         * list of specific numbers.
         */
        public static String getValidCallableAnumberRegex() {
            return "(" + ValtatixNumberRegex.INTERNATIONALANUMBER.getRegex() +
                    "|" + ValtatixNumberRegex.getValidAnumberRegex() +
                    "|" + "(" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + ")" + ")";
        }

        public static String getEmailRegex() {
            return "(" + ValtatixNumberRegex.EMAIL.getRegex() + ")";
        }
    }
}
