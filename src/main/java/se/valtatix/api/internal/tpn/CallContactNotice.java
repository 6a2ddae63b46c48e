package se.valtatix.api.internal.tpn;

import org.json.JSONException;
import org.json.JSONObject;

import se.valtatix.api.internal.dto.ClientDTO.ClientType;
import se.valtatix.api.internal.dto.NumberDTO;

/**
 * Contact call push payload.
 */
public class CallContactNotice extends AbstractPushNotice
{
    private static final String FIRSTNAME = "firstname";
    private static final String LASTNAME = "lastname";
    private static final String NUMBER = "number";
    private static final String COMPANYNAME =  "companyname";
    private static final String DETAILED_NUMBER = "detailedNumber";
    private final String mFirstname;
    private final String mLastname;
    private final String mCompanyname;
    private final String mNumber;
    private final NumberDTO mDetailedNumber;

    /**
     * Only number is required. Missing names or company name become "" instead of null.
     */
    CallContactNotice(final JSONObject pJSONObject) throws JSONException
    {
        mFirstname = pJSONObject.optString(FIRSTNAME);
        mLastname = pJSONObject.optString(LASTNAME);
        mCompanyname = pJSONObject.optString(COMPANYNAME);
        mNumber = pJSONObject.getString(NUMBER);
        // optJSONObject gives null when the key is missing or not an object. That null is passed
        // straight to NumberDTO.fromJSON.
        JSONObject detailedNumber = pJSONObject.optJSONObject(DETAILED_NUMBER);
        mDetailedNumber = NumberDTO.fromJSON(detailedNumber);
    }

    /**
     * Instantiates a new call contact notice.
     *
     * @param pFirstname the p firstname
     * @param pLastname the p lastname
     * @param pCompanyname the p companyname
     * @param pNumber the p number
     */
    public CallContactNotice(final String pFirstname,
                             final String pLastname,
                             final String pCompanyname,
                             final String pNumber)
    {
        // With no detailed number, getData leaves detailedNumber out of the JSON.
        this(pFirstname, pLastname, pCompanyname, pNumber, null);
    }

    /**
     * Instantiates a new call contact notice.
     *
     * @param pFirstname the p firstname
     * @param pLastname the p lastname
     * @param pCompanyname the p companyname
     * @param pNumber the p number
     * @param pNumberDTO the detailed number
     */
    public CallContactNotice(final String pFirstname,
                             final String pLastname,
                             final String pCompanyname,
                             final String pNumber,
                             final NumberDTO pNumberDTO)
    {
        mFirstname = pFirstname;
        mLastname = pLastname;
        mCompanyname = pCompanyname;
        mNumber = pNumber;
        mDetailedNumber = pNumberDTO;
    }

    /**
     * Gets the firstname.
     *
     * @return the firstname
     */
    public String getFirstname()
    {
        return mFirstname;
    }

    /**
     * Gets the lastname.
     *
     * @return the lastname
     */
    public String getLastname()
    {
        return mLastname;
    }

    /**
     * Gets the companyname.
     *
     * @return the companyname
     */
    public String getCompanyname()
    {
        return mCompanyname;
    }

    /**
     * Gets the number.
     *
     * @return the number
     */
    public String getNumber()
    {
        return mNumber;
    }

    /**
     * Gets the detailed number in DTO Object
     * 
     * @return the detailed number
     */
    public NumberDTO getDetailedNumber()
    {
        return mDetailedNumber;
    }
    
    
    @Override
    public JSONObject getData(final ClientType pClientTypeFcm) throws JSONException
    {
        final JSONObject payload = new JSONObject();
        // Null names are dropped from the JSON by put. Parsed back they come out as "", so a null
        // firstname round-trips to "".
        payload.put(FIRSTNAME, mFirstname);
        payload.put(LASTNAME, mLastname);
        payload.put(COMPANYNAME, mCompanyname);
        payload.put(NUMBER, mNumber);
        // putOpt also skips a null result from toJSON.
        if(mDetailedNumber != null) payload.putOpt(DETAILED_NUMBER, mDetailedNumber.toJSON());

        return payload;
    }

    @Override
    protected AbstractPushNotice internalClone()
    {
        // The clone shares the same NumberDTO instance, because the constructor stores the
        // reference as given.
        return new CallContactNotice(getFirstname(), getLastname(), getCompanyname(), getNumber(), getDetailedNumber());
    }


}
