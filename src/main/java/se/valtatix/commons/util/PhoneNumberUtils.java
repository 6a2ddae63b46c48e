/*
 * Converts, checks and classifies phone numbers, taking Sweden as the default country. String
 * regex constants for Swedish, Danish and Norwegian numbers are built partly from the nested
 * ValtatixNumberRegex fragments. Static converters strip formatting and move between the 00, + and
 * national 0 prefixes. The validators parse through getPhoneNumber with libphonenumber, except
 * that Danish and Norwegian mobile numbers are matched by regex against their E.164 form.
 * ValtatixNumber classifies a raw string once, in its constructor, into one of four kinds, and its
 * getters then derive the routing and presentation strings from that result.
 */
package se.valtatix.commons.util;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Only static members and nested types are shown, so nothing here needs an instance.
 */
public class PhoneNumberUtils
{

	/**
	 * Anchored at both ends, so it accepts exactly one of the four listed strings and nothing with
	 * extra digits around it.
	 */
	public static final String SWE_NOT_BLOCKABLE = "^(112|11414|1177|11313)$";
	
	/**
	 * Same pattern as SWE_ANUMBER_VALIDATION_DOUBLE_ZEROS, but wrapped in a capture group: one or
	 * two zeros, a digit 1-9, then 6 to 18 digits, giving 8 to 21 characters in total.
	 */
	public static final String SWE_ANUMBER_VALIDATION_DOUBLE_ZEROS_PARENTHESES = "(^[0]{1,2}[1-9][0-9]{6,18}$)";
	/**
	 * Exactly one leading zero, so lengths run from 8 to 20; for example "0812345678" is 0, 8,
	 * then eight digits.
	 */
	public static final String SWE_ANUMBER_VALIDATION = "^[0][1-9][0-9]{6,18}$";
	public static final String SWE_ANUMBER_VALIDATION_DOUBLE_ZEROS = "^[0]{1,2}[1-9][0-9]{6,18}$";
	
	//For user fax/mobiles
	public static final String SWE_USER_MOBILE_VALIDATION = "^(07[0-9]{7,18}|00[0-9]{7,20})$";
	
	//Only cellphone mdn
	public static final String SWE_CELLPHONE_BEGINNING = "07[02369]";
	
	//MBB with leading 0 or with country code
	private static final String SWE_MBB_BASE = "710[0-9]{10}$";
	/**
	 * The shared base is "710" plus exactly ten digits, so this form is 14 characters long.
	 */
	public static final String SWE_MOBILE_BROADBAND = "^0"+SWE_MBB_BASE;
	/**
	 * There is no "+" before 46, so "+46710..." fails; the number must be digits only, 15 long.
	 */
	public static final String SWE_MOBILE_BROADBAND_WITH_COUNTRY_CODE = "^46"+SWE_MBB_BASE;
	
	//Cellphone, length 10
	private static final String SWE_CELLPHONE_BASE = "7(0|2|3|6|9)[0-9]{7}$";
	/**
	 * The base is 7, one of 0/2/3/6/9, then seven digits, which makes nine digits; with the 0 it
	 * is ten, for example "0701234567".
	 */
	public static final String SWE_CELLPHONE = "^0"+SWE_CELLPHONE_BASE;
	/**
	 * Any digit may follow 07, unlike SWE_CELLPHONE, and the length stays at ten.
	 */
	public static final String SWE_CELLPHONE_WEAK_CHECK = "^07[0-9]{8}$";
	/**
	 * Needs at least one digit after "07", with no upper limit.
	 */
	public static final String SWE_CELLPHONE_ANY_LENGTH = "^07[0-9]+$";
	/**
	 * After 07 or 467 come exactly eight digits, so "467" numbers are 11 characters and "07"
	 * numbers are 10.
	 */
	public static final String SWE_CELLPHONE_WEAK_CHECK_WITH_COUNTRY_CODE = "^(07|467)[0-9]{8}$";
	/**
	 * As with the broadband form, "46" is matched without a "+".
	 */
	public static final String SWE_CELLPHONE_WITH_COUNTRY_CODE = "^46"+SWE_CELLPHONE_BASE;
	

	/**
	 * Uses the unwrapped enum fragment, whose own alternation group keeps the prefix attached;
	 * there is no trailing $, so the end is only enforced by String.matches, which needs a
	 * whole-string match.
	 */
	public static final String DK_CELLPHONE_WITH_COUNTRY_CODE = "^45"+ValtatixNumberRegex.DANISHCELLPHONE.getRegexWithoutParentheses();
	public static final String DK_CELLPHONE_WITH_ZEROS_AND_COUNTRY_CODE = "^0045"+ValtatixNumberRegex.DANISHCELLPHONE.getRegexWithoutParentheses();
	public static final String NO_CELLPHONE_WITH_COUNTRY_CODE = "^47"+ValtatixNumberRegex.NORWEGIANCELLPHONE.getRegexWithoutParentheses();
	public static final String NO_CELLPHONE_WITH_ZEROS_AND_COUNTRY_CODE = "^0047"+ValtatixNumberRegex.NORWEGIANCELLPHONE.getRegexWithoutParentheses();
	
	//TODO: Add functionality for *13/*14
	public static final String REDIRECT_NUMBER = "^(" + ValtatixNumberRegex.getValidCallableAnumberRegex() + "|" + ValtatixNumberRegex.E164.getRegex() + "|133|)$";
	/**
	 * Same digit rule as the double-zero A-number check, in a single capture group.
	 */
	public static final String REDIRECT_ANUMBER = "^([0]{1,2}[1-9][0-9]{6,18})$";
	/**
	 * Under String.matches the top-level alternation accepts either an optional *NN* prefix
	 * followed by a 0- or 00-number, or exactly "133".
	 */
	public static final String REDIRECT_NUMBER_VALIDATION =  "^(\\*[0-9]{2}\\*)?([0]{1,2}[1-9][0-9]{6,18})|133$";
	/**
	 * ISO region passed to every ValtatixNumber that convertRoutingNumberToValtatixNumber builds.
	 */
	public static final String ROUTING_COUNTRY_CODE = "SE"; 

	
	//TODO Add more special numbers and not only 00XX-routabbles (1177 etc)
	public static final String UNSAFE_SPEEDDIAL_NUMBERS = "(^112|^113|^114|^115|^116|^117|^118|^074|^90000)";

	public enum NumberPresentationFormat
	{
		E164, SWEDISH_NORMALIZED
	}

	/**
	 * Works on prefixes, so "1120" and "90001" both return false, while "11414" is rejected only
	 * as an exact match. A null number throws NullPointerException.
	 */
	public static final boolean notEmergencyNumber(String number)
	{
		boolean eoRemoved = !number.startsWith("112");
		eoRemoved = eoRemoved && !number.startsWith("9000");
		return eoRemoved && !number.equals("11414"); 
	}

	public static final String humanCallableToCallableAnumber(String number)
	{
		// "(0)" must be removed before the general parenthesis removal, or its 0 would survive.
		// Trace: "+46 (0)8-123 45" → "+46(0)812345" → "+46812345" → "0046812345". Only space
		// characters are removed, so tabs inside the number remain.
		String trimmed = number.trim().replace(" ", "").replace("-", "").replaceFirst("\\(0\\)","").replace("(","").replace(")","");
		if (trimmed.startsWith("+"))
		{
			trimmed = "00" + trimmed.substring(1);
		}
		return trimmed;
	}

	public static final String internationalPhoneNumber(String number)
	{
		String trimmed = humanCallableToCallableAnumber(number);
		// The same-package StringUtils.isNumeric decides whether the rewrite applies; strings with
		// other characters come back only trimmed.
		if (!trimmed.startsWith("00") && StringUtils.isNumeric(trimmed))
		{
			// The first character is dropped as a trunk zero, so "0812345" becomes "0046812345".
			return "0046" + trimmed.substring(1);
		}
		return trimmed;
	}
	
	public static String convertToE164(String number) {
        // Unlike the two-argument overload, this one uses no libphonenumber parsing, only string
        // rules.
        if (number == null) {
            return null;
        }
        
        // Remove all whitespace and parentheses
        String sanitizedNumber = number.replaceAll("[\\s\\(\\)]", "");
        
        // Check if it's just garbage or invalid characters
        if (sanitizedNumber.length() <= 5 || !sanitizedNumber.matches("^\\+?[0-9]+$")) {
            // Hyphens are not stripped, so "08-123456" fails the digit check and yields null; so
            // does any result of five characters or fewer.
            return null;
        }

        // Handle international '00' prefix
        if (sanitizedNumber.startsWith("00")) {
            // "004681234567" becomes "+4681234567".
            return "+" + sanitizedNumber.substring(2);
        }
        
        // Handle national prefix '0'
        if (sanitizedNumber.startsWith("0")) {
            // "081234567" becomes "+4681234567".
            return "+46" + sanitizedNumber.substring(1);
        }
        
        // Digits only without any prefix are assumed to be Swedish numbers missing the leading zero
        if (sanitizedNumber.matches("^[1-9][0-9]*$")) {
             // "81234567" becomes "+4681234567".
             return "+46" + sanitizedNumber;
        }

        // Reached only by input that starts with "+", since every all-digit string is caught
        // above, and it is returned unchanged.
        return sanitizedNumber;
    }

	/**
	 * Returns null for a null routing string. Otherwise it reparses with the calling code of
	 * countryCode removed, but only when the first parse gave MISSING_CONTEXT and the string is
	 * longer than five characters.
	 */
	public static ValtatixNumber convertRoutingNumberToValtatixNumber(String routingString, String countryCode) {
	    if (routingString == null) {
	        return null;
	    }
	    ValtatixNumber valtatixNumber = new ValtatixNumber(routingString, ROUTING_COUNTRY_CODE);
	    //If a country code is given and the number lacks context, strip that country's calling code and calculate new ValtatixNumber
	    if (countryCode != null && valtatixNumber.getNumberType() == ValtatixNumber.ValtatixNumberType.MISSING_CONTEXT && routingString.length() > 5) {
	    	PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
	    	// Builds the "+NN" form from the library's calling code for the region; for "DK" this
	    	// gives "+45".
	    	String countryCodePrefix = "+"+phoneUtil.getCountryCodeForRegion(countryCode);
	    	if(routingString.startsWith(countryCodePrefix)) {
	    		routingString = routingString.substring(countryCodePrefix.length());
	    	}else if( routingString.startsWith(countryCodePrefix.replace("+", "00")) ) {
	    		// The 00 form of the same code; for example "004512345678" becomes "12345678".
	    		routingString = routingString.substring(countryCodePrefix.replace("+", "00").length());
	    	}
	    	
	    	// The reparse still uses SE as the region, not countryCode.
	    	valtatixNumber = new ValtatixNumber(routingString, ROUTING_COUNTRY_CODE);
	    }
	    return valtatixNumber;
	}
	
	public static String convertToInternational(String number, String countryCode) {
		
		// Calls the libphonenumber-based overload, not the single-argument string rules.
		String strE164 = convertToE164(number, countryCode);
		
		if(strE164 == null) {
			return null;
		}else {
			// Only the leading "+" is swapped, so "+4681234567" becomes "004681234567".
			return strE164.replaceFirst("\\+", "00");
		}
	}
	
	public static String convertToE164(String number, String countryCode) {
		// A null result means libphonenumber threw a parse error; such input yields null here.
		Phonenumber.PhoneNumber phoneNumber = getPhoneNumber(number, countryCode);
		if (phoneNumber == null) {
			return null;
		}
	    
	    // Formatting needs only a successful parse, so a number that parses but is not valid for
	    // its region still gets an E.164 string.
	    return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
	}
	
	/**
	 * The "+" is escaped because it is compared against formatted E.164 strings such as
	 * "+4520123456".
	 */
	private static final String E164_DK_MOBILE = "^\\+45"+ValtatixNumberRegex.DANISHCELLPHONE.getRegexWithoutParentheses();
	private static final String E164_NO_MOBILE = "^\\+47"+ValtatixNumberRegex.NORWEGIANCELLPHONE.getRegexWithoutParentheses();
	/**
	 * Both Norwegian patterns accept 58 followed by ten digits, so the two overlap.
	 */
	private static final String E164_NO_MACHINE_TO_MACHINE = "^\\+47"+ValtatixNumberRegex.NORWEGIANMACHINE2MACHINE.getRegexWithoutParentheses();
	
	/**
	 * Check if number is a valid mobile number
	 */
	public static boolean isValidMobileNumber(String number, String countryCode) {
		// The format calls further down re-parse the same input, which has already parsed here, so
		// they should not return null.
		Phonenumber.PhoneNumber phoneNumber = getPhoneNumber(number, countryCode);
		if (phoneNumber == null) {
			return false;
		}
		
		String e164 = null;
		// Danish numbers are chosen by the region the number resolves to, but Norwegian ones by
		// the countryCode argument. A non-Norwegian number checked with "no" is therefore held to
		// the +47 patterns and fails.
		if(PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber)!= null && PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber).equalsIgnoreCase("dk"))
		{
			e164 = convertToE164(number, countryCode);
			return e164.matches(E164_DK_MOBILE);
		}else if("no".equalsIgnoreCase(countryCode))
		{
			e164 = convertToE164(number, countryCode);
			return e164.matches(E164_NO_MOBILE) || e164.matches(E164_NO_MACHINE_TO_MACHINE);
		}else{
			
	        // getNumberType gives UNKNOWN for numbers the library does not consider valid, so
	        // those fall through to false.
	        PhoneNumberType numberType = PhoneNumberUtil.getInstance().getNumberType(phoneNumber);
	        switch (numberType) {
	        case MOBILE:
	        case FIXED_LINE_OR_MOBILE:
	            return true;
	        }
	        
	        return false;
		}
	}

	/**
	 * Check if number is a valid fixed number. This must be used in conjuction with isPhoneNumberInCountry.
	 */
	public static boolean isValidFixedNumber(String number, String countryCode) {
		// This parse's null result rejects unparsable input before any region lookup.
		Phonenumber.PhoneNumber phoneNumber = getPhoneNumber(number, countryCode);
		if (phoneNumber == null) {
			return false;
		}
		
		String e164 = null;
		
		if(PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber) != null && PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber).equalsIgnoreCase("dk"))
		{
			e164 = convertToE164(number, countryCode);
			// A Danish number counts as fixed whenever its E.164 form fails the Danish mobile
			// pattern; nothing else is checked for Danish numbers.
			return !e164.matches(E164_DK_MOBILE);
		}else{
			PhoneNumberType numberType = PhoneNumberUtil.getInstance().getNumberType(phoneNumber);
	        switch (numberType) {
	        // FIXED_LINE_OR_MOBILE is accepted here as well as in isValidMobileNumber, so the same
	        // number can pass both checks.
	        case FIXED_LINE_OR_MOBILE:
	        case FIXED_LINE:
	        case SHARED_COST:
	        case UAN:
	        case VOICEMAIL:
	        case PREMIUM_RATE:
	        case TOLL_FREE:
	        case VOIP:
	            return true;
	        }
	        
	        return false;
		}
	}
	
	/**
	 * Check if number is a valid mobile number and in specified country
	 */ 
	public static boolean isValidMobileNumberInCountry(String number, String countryCode) {
		// Both checks run and parse the input separately; there is no short circuit.
		boolean correctCountryCode = isPhoneNumberInCountry(number, countryCode);
		boolean validMobileNumber = isValidMobileNumber(number, countryCode);
		return correctCountryCode && validMobileNumber;
	}
	
	/**
	 * Check if number is a valid number and in specified country
	 */ 
	public static boolean isValidFixedOrMobileNumberInCountry(String number, String countryCode) {
		// All three checks run, so the same input is parsed up to four times.
		boolean correctCountryCode = isPhoneNumberInCountry(number, countryCode);
		boolean validFixedNumber = isValidFixedNumber(number, countryCode);
		boolean validMobileNumber = isValidMobileNumber(number, countryCode);
		return correctCountryCode && (validFixedNumber || validMobileNumber);
	}
	
	/**
	 * Checks if the country code matches the supplied country code. Returns false if the number could not be parsed.
	 */
	private static boolean isPhoneNumberInCountry(String number, String countryCode) {
		// With a null countryCode, only "+"-prefixed input parses; it then reaches the comparison
		// below and throws NullPointerException.
		Phonenumber.PhoneNumber phoneNumber = getPhoneNumber(number,countryCode);
		if (phoneNumber == null) {
			return false;
		}

		// Can be null when no region matches; equalsIgnoreCase(null) returns false.
		String parsedRegion = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber);
		if (countryCode.equalsIgnoreCase(parsedRegion)) {
			return true;
		}
		return false;
	}
	
	
	public static Phonenumber.PhoneNumber getPhoneNumber(String number, String countryCode) {
		PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		try {
			// The region is upper-cased to match the library's region codes; a null region only
			// lets numbers in "+" form parse.
			return phoneNumberUtil.parse(number, countryCode == null? null: countryCode.toUpperCase());
		} catch (NumberParseException e) {
			// Every parse error becomes null, which each caller here treats as "not valid".
			return null;
		}
	}
    

    /**
     * Set up entirely in the constructor, and only getters are shown afterwards. Which fields hold
     * values depends on the type the constructor picks: the pretty strings and internationalPrefix
     * are set only for E164.
     */
    public static class ValtatixNumber
    {
    	/**
    	 * "+" plus the calling code, for example "+46"; null unless the type is E164.
    	 */
    	private String internationalPrefix;
    	private String prettyInternationalNumber;
    	
    	/**
    	 * Starts as the raw input and is replaced by a digits-only national form only for E164.
    	 */
    	private String nationalNumber;
    	private String prettyNationalNumber;
    	/**
    	 * Set whenever parsing succeeded, including the UNKNOWN → MISSING_CONTEXT case; null after
    	 * FUNCTION or a parse error.
    	 */
    	private Phonenumber.PhoneNumber phoneNumber;

		private ValtatixNumberType numberType;
    	private String number;
    	/**
    	 * For E164 this is the region resolved from the number; otherwise it is the upper-cased
    	 * constructor argument, which may be null.
    	 */
    	private String ISO3166countryCode;
        
    	public enum ValtatixNumberType
        {
            FUNCTION, 		//Feature# or *#
            MISSING_CONTEXT,  	//National number without country prefix
            E164,  	//Canonical number according to E.164 and the rule of "+"
            NOT_A_NUMBER,  	//None of the above
        }
    	
        /**
         * A null number throws NullPointerException at the first contains check.
         */
        public ValtatixNumber(String number, String countryCodeOfNumber)
        {
        	String countryCodeOfNumberToUse = countryCodeOfNumber == null ? null : countryCodeOfNumber.toUpperCase();
        	this.nationalNumber = number;
            // Any # or * makes the string a function code, and it is stored without parsing.
            if (number.contains("#") || number.contains("*"))
            {
            	this.numberType = ValtatixNumberType.FUNCTION;
                this.number = number;
                this.ISO3166countryCode = countryCodeOfNumberToUse;
                return;
            }
            //Convert 00XX-routability to +-format
            String numberToParse = number;
            // replaceFirst hits the leading pair because startsWith was checked: "004681234567"
            // becomes "+4681234567".
            if (number.startsWith("00"))
            {
                numberToParse = number.replaceFirst("00", "+");
            }

            try
            {
                //We have a phoneNumberUtil-parsable number
                phoneNumber = PhoneNumberUtil.getInstance().parse(numberToParse, countryCodeOfNumberToUse);
                String countryCallingCode = ("+" + phoneNumber.getCountryCode());
                // UNKNOWN comes back for numbers that parse but match no type in the library
                // metadata; every other type is treated as a complete E.164 number.
                switch (PhoneNumberUtil.getInstance().getNumberType(phoneNumber))
                {
                    case UNKNOWN:
                    	numberType = ValtatixNumberType.MISSING_CONTEXT;
                        this.ISO3166countryCode = countryCodeOfNumberToUse;
                        this.number = number;
                    	break;
                    default:
                    	numberType = ValtatixNumberType.E164;
                        internationalPrefix = countryCallingCode;
                        // The NATIONAL format with hyphens, whitespace and parentheses removed, so
                        // a spaced Swedish form collapses to plain digits with its leading 0.
                        this.nationalNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberFormat.NATIONAL).replaceAll("\\-|\\s|\\(|\\)", "");
                        this.number = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberFormat.E164);
                        this.prettyNationalNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberFormat.NATIONAL);
                        this.prettyInternationalNumber = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberFormat.INTERNATIONAL);
                        this.ISO3166countryCode = PhoneNumberUtil.getInstance().getRegionCodeForNumber(phoneNumber).toString();
                    	break;
                }
            }
            catch (NumberParseException e1)
            {
                boolean invalidCountryCode = e1.getErrorType().equals(NumberParseException.ErrorType.INVALID_COUNTRY_CODE);
                // NOT_A_NUMBER is kept as missing context only when the raw input is all digits.
                boolean validSwedishNumberSpecialList = e1.getErrorType().equals(NumberParseException.ErrorType.NOT_A_NUMBER) && number.matches("[0-9]+");
                boolean validSwedishNumberSpecialListFlowNode = e1.getErrorType().equals(NumberParseException.ErrorType.TOO_SHORT_AFTER_IDD);
            	if(invalidCountryCode || validSwedishNumberSpecialList || validSwedishNumberSpecialListFlowNode)
                {
                	numberType = ValtatixNumberType.MISSING_CONTEXT;
            		this.ISO3166countryCode = countryCodeOfNumberToUse;
                	this.number = number;
                }
                else
                {
                	// Any other parse error type lands here, and the raw input is kept as the
                	// number.
                	numberType = ValtatixNumberType.NOT_A_NUMBER;
                    this.ISO3166countryCode = countryCodeOfNumberToUse;
                    this.number = number;
                }
            }
        }

        /**
         * Digits with no "+", for example "46"; this also works for MISSING_CONTEXT numbers that
         * parsed, and is empty only when phoneNumber is null.
         */
        public String getCountryCallingCode()
        {
        	if(phoneNumber != null){
            	return phoneNumber.getCountryCode()+"";
            }else{
            	return "";
            }
        }
        
        //00XX format
        public String get00XXCountryCallingCode()
        {
        	// Repeats the null check so that a bare "00" is never returned.
        	if(phoneNumber != null){
            	return "00" + getCountryCallingCode();
            }else{
            	return "";
            }
        }

        public String getNationalNumberWithoutItalianLeadingZeros()
        {
            // The library stores the national number as a long, so leading zeros of the national
            // part are not in this string.
            if(phoneNumber != null){
            	return phoneNumber.getNationalNumber()+"";
            }else{
            	return "";
            }
        }

        public String getValtatixRoutingFormat()
        {
            // FUNCTION, MISSING_CONTEXT and NOT_A_NUMBER return the stored raw input unchanged.
            switch (numberType)
            {
                case E164:
                    //+46 => 0
                    if (getInternationalPrefix().equals("+46"))
                    {
                        // An E.164 string has only one "+", so replace changes just the prefix:
                        // "+4681234567" becomes "081234567".
                        return number.replace("+46", "0");
                    }
                    else
                    {
                        // Foreign numbers keep their country code in 00 form: "+4512345678"
                        // becomes "004512345678".
                        return number.replaceFirst("\\+", "00");
                    }
                default:
                    return number;
            }
        }
        
        /*
         * Special handling: + to 00XX-prefix, others left intact
         */
        public String getRoutable()
        {
            switch (numberType)
            {
                case E164:
                    // Unlike getValtatixRoutingFormat, Swedish numbers keep "0046" here.
                    return number.replaceFirst("\\+", "00");
                default:
                    return number;
            }
        }
        
        /**
         * @param userCountryCode Only null or #ISO3166 supplied
         *            
         * @return nationalNumber if userCountryCode supplied and the same as the cdr cc, else number in the available format (e.g 00 or +)
         */
        public String getPresentation(String userCountryCode)
        {
			// The comparison is case-sensitive against the stored ISO code, so callers should pass
			// upper case. For types other than E164, nationalNumber is still the raw input, so
			// both branches return the same string.
			return userCountryCode != null && userCountryCode.equals(getCountryCode()) ? getNationalNumber() : getNumber();
        }

        
        public ValtatixNumberType getNumberType()
        {
        	return numberType;
        }
        
        public String getNumber()
        {
        	return number;
        }
        
        //Only national format if E164 compliant
        public String getNationalNumber() {
			return nationalNumber;
		}
        
        //Only in case of E164 compilants, otherwize this is not correct
        public String getCountryCode() {
    		// May be null for FUNCTION or for other types when no country was given to the
    		// constructor.
    		return ISO3166countryCode;
		}
        //Only in case of E164 compilants, otherwize this is not correct
		public String getInternationalPrefix() {
			// Read by getValtatixRoutingFormat only in the E164 branch, where it is always set.
			return internationalPrefix;
		}
		
		//only use for view
		public String getPrettyNationalNumber() {
			// Null unless the type is E164.
			return prettyNationalNumber;
		}
		//only use for view
		public String getPrettyInternationalNumber() {
			// Null unless the type is E164.
			return prettyInternationalNumber;
		}
    }
    
    /**
     * Each constant keeps its pattern both wrapped in parentheses and unwrapped. Composite
     * constants call getRegex on constants declared earlier, so a part must be declared before the
     * constants that use it.
     */
    public enum ValtatixNumberRegex
    {
    	//Valtatix specific
        E164("(^(\\+[1-9][0-9]{7,14}))"),
        /**
         * "00" followed by 7 to 18 digits.
         */
        INTERNATIONALANUMBER("(00)[0-9]{7,18}"),
                
        //Swedish regex
        SWEDISHANUMBER("0[1-9][0-9]{6,18}"),
        
        //Danish regex
        DANISHANUMBER("(3[2-689]|4[3-9]|5[4-9]|6[2-69]|7[02-9]|8[02-9]|9[06-9])[0-9]{6}"),
        /**
         * Two leading digits from the listed ranges, then six digits, eight in all.
         */
        DANISHCELLPHONE("(2[0-9]|3[0-1]|4[0-2]|5[0-3]|6[0-1]|71|81|9[1-3])[0-9]{6}"),
        
        //Norwegian  regex
        NORWEGIANANUMBER("(2[0-9]|3[0-9]|5[0-7]|6[0-9]|7[0-9]|8[0-9])[0-9]{6}"),
        /**
         * The two-digit lead is followed by six or ten digits, giving 8- or 12-digit numbers.
         */
        NORWEGIANCELLPHONE("(4[0-9]|9[0-9]|5[8-9])([0-9]{6}|[0-9]{10})"),
        /**
         * 58 plus ten digits is 12 digits, which the 5[8-9] branch of NORWEGIANCELLPHONE also
         * matches.
         */
        NORWEGIANMACHINE2MACHINE("58[0-9]{10}"),
        
        //Specific numbers
        SWEDENSPECIFICNUMBERS("112|11414|90[0-9]{3}|1177|118[0-9]{3}|11313|133"),
        /**
         * Unanchored alternatives, meant to be placed inside other anchored patterns.
         */
        DANISHSPECIFICNUMBERS("112|114|10[0-9]{2}|18[0-9]{2}|16[0-9]{3}|116[0-9]{3}"),
        NORWEGIANSPECIFICNUMBERS("01|0[2-9][0-9]{3}|1[0-8][0-9]|19[0-9]|18[5-9][0-9]|116[0-9]{3}"),

        //Special and feature rules
        SHORTNUMBER("[0-9]{1,18}"),
        /**
         * A hash, one of four two-digit codes, then a closing hash, for example "#21#".
         */
        INACTIVEATENUMBER("#(21|61|67|24)#"),
        /**
         * A star code, a target number taken from the Swedish and Danish fragments, then "#";
         * Norwegian fragments are not included.
         */
        ACTIVATESERVICE("\\*(21|61|67|75|60)\\*("+SWEDISHANUMBER.getRegex()+"|"+DANISHANUMBER.getRegex()+"|"+DANISHCELLPHONE.getRegex()+"|"+SWEDENSPECIFICNUMBERS.getRegex()+"|"+DANISHSPECIFICNUMBERS.getRegex()+")#"),
        LOGOUTCALLGROUP("#75\\*("+SWEDISHANUMBER.getRegex()+"|"+DANISHANUMBER.getRegex()+"|"+DANISHCELLPHONE.getRegex()+"|"+SWEDENSPECIFICNUMBERS.getRegex()+"|"+DANISHSPECIFICNUMBERS.getRegex()+")#"),
        /**
         * Unlike the other feature codes, there is no closing "#".
         */
        SPECIALNUMBERS("\\*(80|31)\\*("+SWEDISHANUMBER.getRegex()+"|"+DANISHANUMBER.getRegex()+"|"+DANISHCELLPHONE.getRegex()+"|"+SWEDENSPECIFICNUMBERS.getRegex()+"|"+DANISHSPECIFICNUMBERS.getRegex()+")"),
        /**
         * After the closing "#" an optional "*" is allowed.
         */
        MOVEONGOINGNUMBER("#("+SWEDISHANUMBER.getRegex()+"|"+DANISHANUMBER.getRegex()+"|"+DANISHCELLPHONE.getRegex()+"|"+SWEDENSPECIFICNUMBERS.getRegex()+"|"+DANISHSPECIFICNUMBERS.getRegex()+")#(|\\*)"),
        /**
         * SHORTNUMBER covers any 1 to 18 digits, so it also matches what the other alternatives
         * accept.
         */
        BYPASSNUMBERS("\\*(59|60)\\*("+SWEDISHANUMBER.getRegex()+"|"+DANISHANUMBER.getRegex()+"|"+DANISHCELLPHONE.getRegex()+"|"+SWEDENSPECIFICNUMBERS.getRegex()+"|"+DANISHSPECIFICNUMBERS.getRegex()+"|"+SHORTNUMBER.getRegex()+")#"),
        /**
         * "*24*", 1 to 6 digits, an optional "*" with 1 to 6 more digits, then "#".
         */
        ACTIVATEPROFILE("(\\*24\\*)[0-9]{1,6}(|\\*[0-9]{1,6})#"),
        
        /**
         * Not a phone pattern; getValtatixNumberRegex skips it.
         */
        EMAIL("[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?"),
        
        /**
         * Technical number used in a flow.
         */
        FLOWTECHNICAL("^(0989)[0-9]{0,}")
        ;

        
        /**
         * Wrapped form, used when a fragment goes into a larger alternation.
         */
        private String regex;
        private String regexWithoutParentheses;
        /**
         * Wrapping keeps an inner alternation grouped when patterns are concatenated; the
         * unwrapped form is used where the caller adds its own prefix, such as "^45".
         */
        private ValtatixNumberRegex(String regex) {
        	this.regex = "("+regex+")";
        	//Used to inject into other regex formats
        	this.regexWithoutParentheses = regex;
        }
        
        public String getRegex() {
			return regex;
		}

        public String getRegexWithoutParentheses() {
			return regexWithoutParentheses;
		}
        
        public static String getValtatixNumberRegex()
        {
        	String regex = "";
            for (ValtatixNumberRegex value : ValtatixNumberRegex.values())
            {
            	//Skip the short number, email and flow technical regexes
            	if(value != SHORTNUMBER && value != EMAIL && value != FLOWTECHNICAL){
            		// Each included pattern is followed by "|", and the last one is trimmed off
            		// below.
            		regex += value.regex + "|";
            	}
            }
            // substring(2) drops the two opening parentheses of the first entry, E164, and
            // "(((\\+|" reopens them with an extra bare-"+" alternative. The final ")" closes the
            // extra group, so this depends on E164 staying first.
            return "(((\\+|" + regex.substring(2, regex.length()-1) + ")";
        }
        
        public static String getValidAnumberRegex()
        {
        	// Swedish A-number, Danish A-number or Danish mobile, grouped as one alternative.
        	return "(" + SWEDISHANUMBER.getRegex() + "|" + DANISHANUMBER.getRegex()+"|"+DANISHCELLPHONE.getRegex()+ ")";
        }
        
        public static String getValidCallableAnumberRegex()
        {
        	// A 00-international number, a valid A-number, or one of the three specific-number
        	// lists.
        	return "(" + INTERNATIONALANUMBER.getRegex()+ "|" + getValidAnumberRegex() + "|(" + SWEDENSPECIFICNUMBERS.getRegex() + "|" + DANISHSPECIFICNUMBERS.getRegex() + "|" + NORWEGIANSPECIFICNUMBERS.getRegex()+ ")" + ")";
        }
        
        public static String getEmailRegex()
        {
        	// EMAIL's getRegex is already wrapped, so the result carries two sets of parentheses.
        	return "("+EMAIL.getRegex()+")";
        }

        
        public static String getUnsafeSpeeddials()
        {
            // Returns the outer class's UNSAFE_SPEEDDIAL_NUMBERS, whose alternatives each anchor
            // only the start.
            return UNSAFE_SPEEDDIAL_NUMBERS;
        }
    }
}
