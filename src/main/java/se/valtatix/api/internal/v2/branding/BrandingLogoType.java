/*
 * Defines the fixed set of branding image kinds the API accepts, each carrying a display name, a
 * file format, a pixel height and width, and a short name that serves as its wire form. Jackson
 * reads a kind through fromString and writes it through toString, so the short name is what
 * appears in JSON in both directions. fromString raises BadRequestException for any input it
 * cannot map. The nested FileType gives each format its file extension and MIME content type.
 */
package se.valtatix.api.internal.v2.branding;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.NoSuchElementException;

import javax.ws.rs.BadRequestException;

public enum BrandingLogoType {
    /**
     * Arguments run name, file type, height, width, then short name; for example IOS_Light_Mode is
     * 90 high and 750 wide, and Android_Feature_Image is 1024 high and 500 wide.
     */
    IOS_Light_Mode("iOS light mode", FileType.PNG, 90, 750, "iosLightMode"),
    IOS_Dark_Mode("iOS dark mode", FileType.PNG, 90, 750, "iosDarkMode"),
    Android_Light_Mode("Android light mode", FileType.PNG, 90, 750, "androidLightMode"),
    Android_Dark_Mode("Android dark mode", FileType.PNG, 90, 750, "androidDarkMode"),
    Logo_60_Light_Mode("Logo 60 light mode", FileType.PNG, 60, 1200, "logo60LightMode"),
    Logo_60_Dark_Mode("Logo 60 dark mode", FileType.PNG, 60, 1200, "logo60DarkMode"),
    Logo_48_Light_Mode("Logo 48 light mode", FileType.PNG, 48, 1200, "logo48LightMode"),
    Logo_48_Dark_Mode("Logo 48 dark mode", FileType.PNG, 48, 1200, "logo48DarkMode"),
    Logo_24_Light_Mode("Logo 24 light mode", FileType.PNG, 24, 1200, "logo24LightMode"),
    Logo_24_Dark_Mode("Logo 24 dark mode", FileType.PNG, 24, 1200, "logo24DarkMode"),
    Admin_Icon("Admin icon", FileType.SVG, 24, 24,  "adminIcon"),
    Favicon("Favicon", FileType.ICO, 16, 16, "favicon"),
    Version_Icon("Version icon", FileType.SVG, 24, 24,  "versionIcon"),
    App_Icon_IOS("iOS app icon", FileType.PNG, 1024, 1024,  "ios"),
    App_Icon_Android("Android app icon", FileType.SVG, 512, 512,  "android"),
    App_Icon_MacOs("MacOs app icon", FileType.PNG, 512, 512, "macOs"),
    App_Icon_Windows("Windows app icon", FileType.PNG, 512, 512, "windows"),
    Android_Feature_Image("Android feature image", FileType.PNG, 1024, 500, "androidFeatureImage"),
    Teams_Color_Icon("Teams Color Icon", FileType.PNG, 192, 192, "teamsColorIcon"),
    Teams_Outline_Icon("Teams Outline Icon", FileType.PNG, 32, 32, "teamsOutlineIcon"),
    ;

    /**
     * Human-readable label returned by getName; it differs from Enum.name(), which still returns
     * the constant identifier such as IOS_Light_Mode.
     */
    private final String name;
    private final FileType fileType;
    private final int height;
    private final int width;
    /**
     * Wire value returned by toString and used in JSON output; it must equal the literal that
     * fromString matches for this constant.
     */
    private final String shortName;

    BrandingLogoType(final String name, final FileType fileType, final int height, final int width, final String shortName) {
        this.name = name;
        this.fileType = fileType;
        this.height = height;
        this.width = width;
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public FileType getFileType() {
        return fileType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getShortName() {
        return shortName;
    }

    /**
     * Lookup is an exact, case-sensitive match on the trimmed input, so " favicon " yields Favicon
     * while "Favicon" is rejected. The null-or-empty test runs before trimming, so a blank string
     * such as "  " passes it, trims to "" and ends in the "Unsupported logo type." branch instead.
     * Each constant has exactly one branch here, so a new constant needs a new branch or its own
     * serialized form will fail to parse.
     */
    @JsonCreator
    public static BrandingLogoType fromString(final String rawFilter) {
        if (rawFilter == null || rawFilter.isEmpty()) {
            throw new BadRequestException("No logo type provided.");
        }

        final String type = rawFilter.trim();

        if ( "iosLightMode".equals(type)) {
            return IOS_Light_Mode;
        } else if ( "iosDarkMode".equals(type)) {
            return IOS_Dark_Mode;
        } else if ( "androidLightMode".equals(type)) {
            return Android_Light_Mode;
        } else if ( "androidDarkMode".equals(type)) {
            return Android_Dark_Mode;
        } else if ( "logo60LightMode".equals(type)) {
            return Logo_60_Light_Mode;
        } else if ( "logo60DarkMode".equals(type)) {
            return Logo_60_Dark_Mode;
        } else if ( "logo48LightMode".equals(type)) {
            return Logo_48_Light_Mode;
        } else if ( "logo48DarkMode".equals(type)) {
            return Logo_48_Dark_Mode;
        } else if ( "logo24LightMode".equals(type)) {
            return Logo_24_Light_Mode;
        } else if ( "logo24DarkMode".equals(type)) {
            return Logo_24_Dark_Mode;
        } else if ( "adminIcon".equals(type)) {
            return Admin_Icon;
        } else if ( "favicon".equals(type)) {
            return Favicon;
        } else if ( "versionIcon".equals(type)) {
            return Version_Icon;
        } else if ( "ios".equals(type)) {
            return App_Icon_IOS;
        } else if ( "android".equals(type)) {
            return App_Icon_Android;
        } else if ( "macOs".equals(type)) {
            return App_Icon_MacOs;
        } else if ( "windows".equals(type)) {
            return App_Icon_Windows;
        } else if ( "androidFeatureImage".equals(type)) {
            return Android_Feature_Image;
        } else if ( "teamsColorIcon".equals(type)) {
            return Teams_Color_Icon;
        } else if ( "teamsOutlineIcon".equals(type)) {
            return Teams_Outline_Icon;
        } else {
            throw new BadRequestException("Unsupported logo type.");
        }
    }

    /**
     * Returning the short name makes string concatenation, logging and Jackson output all use the
     * value that fromString accepts, so a serialized constant parses back to itself.
     */
    @Override
    @JsonValue
    public String toString() {
        return getShortName();
    }

    public enum FileType {
        PNG("png"),
        SVG("svg"),
        ICO("ico");

        /**
         * Extension without a leading dot, for example "png".
         */
        private final String fileEnding;

        FileType(String fileEnding) {
            this.fileEnding = fileEnding;
        }

        public String getFileEnding() {
            return fileEnding;
        }

        /**
         * Maps each format to its MIME type; the default branch cannot be reached with the three
         * current constants and would only throw NoSuchElementException if a constant were added
         * without a matching case.
         */
        public String toContentType() {
            switch (this) {
                case PNG:
                    return "image/png";
                case SVG:
                    return "image/svg+xml";
                case ICO:
                    return "image/vnd.microsoft.icon";
                default:
                    throw new NoSuchElementException();
            }
        }
    }
}
