/*
 * Identifiable bean for a sound, keyed by SoundEntityKey, with name, description, playback and
 * download URLs, a recording PIN, a privacy flag, a duration, a usage set and a path. Each getter
 * returns its field as stored and each setter overwrites it without validation.
 */
package se.valtatix.api.internal.dto;

import java.util.Set;

import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.SoundEntityKey;

public class SoundDTO extends IdentifiableEntity<SoundEntityKey> {

    private static final long serialVersionUID = 1L;

    private String name;
    private String playbackURL;
    private String recordingPIN;
    /**
     * Boxed Boolean, so an unknown privacy setting is null rather than false.
     */
    private Boolean privateSound;
    private String description;
    private String downloadURL;
    /**
     * Boxed Integer, so a missing duration is null rather than 0.
     */
    private Integer durationSeconds;
    /**
     * Set, so repeated usage strings collapse into one entry; null until setUsage is called.
     */
    private Set<String> usage;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlaybackURL() {
        return playbackURL;
    }

    public void setPlaybackURL(String playbackURL) {
        this.playbackURL = playbackURL;
    }

    public String getRecordingPIN() {
        return recordingPIN;
    }

    public void setRecordingPIN(String recordingPIN) {
        this.recordingPIN = recordingPIN;
    }

    public Boolean getPrivateSound() {
        return privateSound;
    }

    public void setPrivateSound(Boolean privateSound) {
        this.privateSound = privateSound;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public Integer getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(Integer durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public Set<String> getUsage() {
        return usage;
    }

    /**
     * Stores the caller's Set reference itself, so later changes to that set show through
     * getUsage.
     */
    public void setUsage(Set<String> usage) {
        this.usage = usage;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
