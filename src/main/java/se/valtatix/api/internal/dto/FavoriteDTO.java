/*
 * Carries one favorite, keyed by FavoriteEntityKey. It pairs a type with optional contact,
 * extension and queue references, and each accessor reads or writes one field directly.
 */
package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.FavoriteEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class FavoriteDTO extends IdentifiableEntity<FavoriteEntityKey> {

    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this class ties type to which reference is filled. All three of contact,
     * extension and queue can be set or null whatever the type holds, so readers must check both
     * the type and the matching field.
     */
    private FavoriteDTOType type;
    private ContactDTO contact;
    private ExtensionDTO extension;
    private QueueDTO queue;

    public FavoriteDTOType getType() {
        return type;
    }

    public void setType(FavoriteDTOType type) {
        this.type = type;
    }

    public ContactDTO getContact() {
        return contact;
    }

    public void setContact(ContactDTO contact) {
        this.contact = contact;
    }

    public ExtensionDTO getExtension() {
        return extension;
    }

    public void setExtension(ExtensionDTO extension) {
        this.extension = extension;
    }

    public QueueDTO getQueue() {
        return queue;
    }

    public void setQueue(QueueDTO queue) {
        this.queue = queue;
    }

    /**
     * The three constants line up with the three reference fields: extension, contact and queue.
     */
    public enum FavoriteDTOType {
        extension,
        contact,
        queue
    }
}
