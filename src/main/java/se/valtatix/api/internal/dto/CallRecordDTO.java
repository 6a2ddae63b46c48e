/*
 * Holds one call record for JSON. It has a CallRecordEntityKey identity from IdentifiableEntity, a
 * direction, contact, number, connected, answered and disconnected times, a recording, a voice
 * message and a list of actions. Jackson writes a DTOSubtype property and reads it back to choose
 * this class or one of the three subclasses registered below. It falls back to this class when the
 * property is absent. The accessors are plain field reads and writes with no checks, so every
 * field may be null.
 */
package se.valtatix.api.internal.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Date;
import java.util.List;

import se.valtatix.api.internal.entity.CallRecordEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

@JsonSubTypes({
    @JsonSubTypes.Type(name = CallRecordDTO.DTO_SUBTYPE, value = CallRecordDTO.class),
    @JsonSubTypes.Type(name = "queue-call", value = QueueCallRecordDTO.class),
    @JsonSubTypes.Type(name = "conference-call", value = ConferenceCallRecordDTO.class),
    @JsonSubTypes.Type(name = "video-call", value = VideoCallRecordDTO.class),
    })
@JsonTypeInfo(defaultImpl=CallRecordDTO.class, use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="DTOSubtype")
public class CallRecordDTO extends IdentifiableEntity<CallRecordEntityKey>
{
    // Direction values travel in JSON as their lowercase text, not as their constant names.
    public static enum CallDirection
    {
        INCOMING("incoming"),
        OUTGOING("outgoing"),
        UNKNOWN("unknown");

        private final String directionValue;

        private CallDirection(String value) {
            this.directionValue = value;
        }

        @Override
        @JsonValue
        public String toString(){
            return this.directionValue;
        }
        /**
         * Lowercases the input before an exact match, so "INCOMING" and "Incoming" both give
         * INCOMING, while any other text such as "missed" gives UNKNOWN instead of failing.
         */
        @JsonCreator
        public static CallDirection fromString(String string) {
        	string = string.toLowerCase();
        	for(CallDirection dir: values()) {
        		if(dir.directionValue.equals(string))
        			return dir;
        	}
        	return UNKNOWN;
        }
    }
    // Type name written into DTOSubtype for a plain call record.
    protected static final String DTO_SUBTYPE = "call";

	private static final long serialVersionUID = 1L;
    private CallDirection direction;
	private ContactDTO contact;
	private Date connected, disconnected, answered;
	private NumberDTO number;
	private SoundDTO recording;
	private VoiceMessageDTO voiceMessage;
	private List<CallActionDTO> actions;

	public CallRecordDTO() {
	}

	// Copies field by field through the setters, including the key. The copy shares the same Date,
	// contact, number, recording, voice message and action list instances with the source, so
	// changing one of those objects shows through both records.
	public CallRecordDTO(CallRecordDTO copy) {
		this.setKey(copy.getKey());

		this.setDirection(copy.getDirection());
		this.setContact(copy.getContact());
		this.setConnected(copy.getConnected());
		this.setDisconnected(copy.getDisconnected());
		this.setAnswered(copy.getAnswered());
		this.setNumber(copy.getNumber());
		this.setRecording(copy.getRecording());
		this.setVoiceMessage(copy.getVoiceMessage());
		this.setActions(copy.getActions());
	}

    public CallDirection getDirection() {
		return direction;
	}

    public void setDirection(CallDirection direction) {
		this.direction = direction;
	}

	public ContactDTO getContact() {
		return contact;
	}

	public void setContact(ContactDTO contact) {
		this.contact = contact;
	}

	public Date getConnected() {
		return connected;
	}

	public void setConnected(Date connected) {
		this.connected = connected;
	}

	public Date getDisconnected() {
		return disconnected;
	}

	public void setDisconnected(Date disconnected) {
		this.disconnected = disconnected;
	}

	public Date getAnswered() {
		return answered;
	}

	public void setAnswered(Date answered) {
		this.answered = answered;
	}

	public NumberDTO getNumber() {
		return number;
	}

	public void setNumber(NumberDTO number) {
		this.number = number;
	}

	public SoundDTO getRecording() {
		return recording;
	}

	public void setRecording(SoundDTO recordedCall) {
		this.recording = recordedCall;
	}

	public VoiceMessageDTO getVoiceMessage() {
		return voiceMessage;
	}

	public void setVoiceMessage(VoiceMessageDTO voicemail) {
		this.voiceMessage = voicemail;
	}

	public List<CallActionDTO> getActions() {
		return actions;
	}

	public void setActions(List<CallActionDTO> actions) {
		this.actions = actions;
	}




}
