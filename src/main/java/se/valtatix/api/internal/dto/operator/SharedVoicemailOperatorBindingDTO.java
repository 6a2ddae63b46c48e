/*
 * Subclass of the extension binding that reuses its key type; equals still treats the two classes
 * as distinct.
 */
package se.valtatix.api.internal.dto.operator;

public class SharedVoicemailOperatorBindingDTO extends ExtensionOperatorBindingDTO {
}
