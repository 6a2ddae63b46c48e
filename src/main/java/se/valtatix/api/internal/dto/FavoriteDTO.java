package se.valtatix.api.internal.dto;

import se.valtatix.api.internal.entity.FavoriteEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;

public class FavoriteDTO extends IdentifiableEntity<FavoriteEntityKey> {

    private static final long serialVersionUID = 1L;


    public enum FavoriteDTOType {
        extension,
        contact,
        queue
    }
}
