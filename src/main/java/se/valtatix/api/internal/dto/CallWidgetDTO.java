/*
 * Holds a call widget's title and a Config with two alternative Configuration layouts plus the
 * discriminator that picks between them. A Configuration is a primary icon, one header Item and
 * lists of body and footer Items; an Item holds labels, an action icon and an action url. All four
 * classes implement Serializable, which Java serialization needs for every object reachable from a
 * CallWidgetDTO, or it throws NotSerializableException.
 */
package se.valtatix.api.internal.dto;

import java.io.Serializable;

public class CallWidgetDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** Which configuration a contact gets: present when the discriminator resolves to a value, else missing. */
    public static class Config implements Serializable {
        /**
         * Each nested class declares its own serialVersionUID, since the value belongs to a single
         * class and is not inherited from the outer one.
         */
        private static final long serialVersionUID = 1L;
        private String discriminator;
        private Configuration present;
        private Configuration missing;

        public String getDiscriminator() { return discriminator; }
        public void setDiscriminator(String discriminator) { this.discriminator = discriminator; }
        public Configuration getPresent() { return present; }
        public void setPresent(Configuration present) { this.present = present; }
        public Configuration getMissing() { return missing; }
        public void setMissing(Configuration missing) { this.missing = missing; }
    }

    public static class Configuration implements Serializable {
        private static final long serialVersionUID = 1L;
        private String primaryIcon;
        /**
         * The header is a single Item, while body and footer are lists that may be null or empty
         * and are stored and returned as given.
         */
        private Item header;
        /**
         * Written fully qualified because java.util.List is not imported in this file.
         */
        private java.util.List<Item> body;
        private java.util.List<Item> footer;

        public String getPrimaryIcon() { return primaryIcon; }
        public void setPrimaryIcon(String primaryIcon) { this.primaryIcon = primaryIcon; }
        public Item getHeader() { return header; }
        public void setHeader(Item header) { this.header = header; }
        public java.util.List<Item> getBody() { return body; }
        public void setBody(java.util.List<Item> body) { this.body = body; }
        public java.util.List<Item> getFooter() { return footer; }
        public void setFooter(java.util.List<Item> footer) { this.footer = footer; }
    }

    /** A header, body row or footer button; labels and urls may hold %PLACEHOLDER%s. */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;
        private String primaryLabel;
        private String secondaryLabel;
        private String actionLabel;
        private String actionIcon;
        private String actionUrl;

        public String getPrimaryLabel() { return primaryLabel; }
        public void setPrimaryLabel(String primaryLabel) { this.primaryLabel = primaryLabel; }
        public String getSecondaryLabel() { return secondaryLabel; }
        public void setSecondaryLabel(String secondaryLabel) { this.secondaryLabel = secondaryLabel; }
        public String getActionLabel() { return actionLabel; }
        public void setActionLabel(String actionLabel) { this.actionLabel = actionLabel; }
        public String getActionIcon() { return actionIcon; }
        public void setActionIcon(String actionIcon) { this.actionIcon = actionIcon; }
        public String getActionUrl() { return actionUrl; }
        public void setActionUrl(String actionUrl) { this.actionUrl = actionUrl; }
    }
}
