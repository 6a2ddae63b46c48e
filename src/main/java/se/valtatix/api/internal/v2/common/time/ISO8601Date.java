/*
 * Wraps a LocalDateTime that is read from and written to JSON as text in the pattern
 * yyyy-MM-dd'T'HH:mm:ss. Incoming text goes through fromString. It first pads shorter date or
 * date-and-hour forms to the full pattern, chosen by length alone, then parses, and turns any
 * failure into a BadRequestException. toString formats with the same formatter. Conversions to and
 * from java.util.Date go through the JVM's default time zone.
 */
package se.valtatix.api.internal.v2.common.time;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

import javax.ws.rs.BadRequestException;

public class ISO8601Date implements Serializable {

    /**
     * Accepted input lengths are date only (10), with hours (13), with hours and minutes (16), and
     * full to seconds (19); any other length is rejected before parsing.
     */
    private static final int DATE_ONLY_LENGTH = 10;
    private static final int DATE_AND_HOURS_LENGTH = 13;
    private static final int DATE_HOURS_AND_MINUTES_LENGTH = 16;
    private static final int DATE_AND_TIME_FULL_LENGTH = 19;

    /**
     * Has no fraction or zone part, so formatting drops any sub-second part of the stored value.
     */
    private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private LocalDateTime localDateTime;

    public ISO8601Date(LocalDateTime localDateTime) {
        this.localDateTime = localDateTime;
    }


    @JsonIgnore
    public LocalDateTime toLocalDateTime() {
        return localDateTime;
    }

    @JsonIgnore
    public Date toDate() {
        // Interprets the stored value in the system default zone and returns null if no value is
        // held.
        return toDate(localDateTime);
    }

    @JsonIgnore
    public LocalDate toLocalDate() {
        return localDateTime.toLocalDate();
    }

    @JsonIgnore
    public boolean isInThePast() {
        // Compares against the current time in the system default zone.
        return localDateTime.isBefore(LocalDateTime.now());
    }


    /**
     * Creates an object from a string.
     *
     * @throws BadRequestException if format of dateTime is incorrect
     */
    @JsonCreator
    public static ISO8601Date fromString(String dateTimeString) {
        // Padding rejects unknown lengths with the same exception; a null string fails at its
        // length check with a NullPointerException.
        String filledDateTimeString = getFilledDateTimeString(dateTimeString);
        try {
            return new ISO8601Date(LocalDateTime.parse(filledDateTimeString, formatter));
        } catch (DateTimeParseException exception) {
            // Reached when the length matched but the content did not, such as a 10-character
            // string with letters in place of digits.
            throw new BadRequestException("Incorrect date time format: " + dateTimeString);
        }
    }

    public static ISO8601Date now() {
        return fromLocalDateTime(LocalDateTime.now());
    }

    public static ISO8601Date fromDate(Date date) {
        // A null date gives a wrapper holding null, whose toString then returns null.
        return new ISO8601Date(toLocalDateTime(date));
    }

    public static ISO8601Date fromLocalDateTime(LocalDateTime localDateTime) {
        return new ISO8601Date(localDateTime);
    }

    public static ISO8601Date fromLocalDate(LocalDate localDate) {
        return new ISO8601Date(localDate.atStartOfDay());
    }

    @JsonValue
    @Override
    public String toString() {
        LocalDateTime localDateTime = toLocalDateTime();
        // Null when built with a null value, so JSON output becomes null rather than throwing.
        if(localDateTime == null) {
            return null;
        }
        return localDateTime.format(formatter);
    }

    private static String getFilledDateTimeString(String dateTimeString) {
        // Only the length picks the case; the parser checks content later. Example: a 13-character
        // date-and-hour string gets ":00:00" appended, giving the 19 characters the formatter
        // expects.
        switch(dateTimeString.length()) {
            case DATE_AND_TIME_FULL_LENGTH:
                return dateTimeString;
            case DATE_HOURS_AND_MINUTES_LENGTH:
                return dateTimeString + ":00"; // add seconds
            case DATE_AND_HOURS_LENGTH:
                return dateTimeString + ":00:00"; // add minutes and seconds
            case DATE_ONLY_LENGTH:
                return dateTimeString + "T00:00:00"; // add time
            default:
                throw new BadRequestException("Incorrect date time format: " + dateTimeString);
        }
    }

    private static LocalDate toLocalDate(Date date) {
        if(date == null) {
            return null;
        }
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Date toDate(LocalDateTime localDateTime) {
        if(localDateTime == null) {
            return null;
        }

        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    private static LocalDateTime toLocalDateTime(Date date) {
        if(date == null) {
            return null;
        }
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }
}
