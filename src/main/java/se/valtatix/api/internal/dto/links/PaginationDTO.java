package se.valtatix.api.internal.dto.links;

import java.util.List;

/**
 * One page of DTOs plus links to the first, previous, current, next and last pages. Every field
 * may be null. Nothing here checks that the links agree with the DTOs or with each other, so
 * callers must set them consistently.
 */
public class PaginationDTO <T>{
    private List<T> dtos;

    private PaginationLinkDTO first;
    private PaginationLinkDTO previous;
    private PaginationLinkDTO current;
    private PaginationLinkDTO next;
    private PaginationLinkDTO last;

    /**
     * @return the dtos
     */
    public List<T> getDtos() {
        return dtos;
    }

    /**
     * @param dtos the dtos to set
     */
    public void setDtos(List<T> dtos) {
        this.dtos = dtos;
    }

    /**
     * @return the first
     */
    public PaginationLinkDTO getFirst() {
        return first;
    }

    /**
     * @param first the first to set
     */
    public void setFirst(PaginationLinkDTO first) {
        this.first = first;
    }

    /**
     * @return the previous
     */
    public PaginationLinkDTO getPrevious() {
        return previous;
    }

    /**
     * @param previous the previous to set
     */
    public void setPrevious(PaginationLinkDTO previous) {
        this.previous = previous;
    }

    /**
     * @return the current
     */
    public PaginationLinkDTO getCurrent() {
        return current;
    }

    /**
     * @param current the current to set
     */
    public void setCurrent(PaginationLinkDTO current) {
        this.current = current;
    }
    /**
     * @return the next
     */
    public PaginationLinkDTO getNext() {
        return next;
    }

    /**
     * @param next the next to set
     */
    public void setNext(PaginationLinkDTO next) {
        this.next = next;
    }

    /**
     * @return the last
     */
    public PaginationLinkDTO getLast() {
        return last;
    }

    /**
     * @param last the last to set
     */
    public void setLast(PaginationLinkDTO last) {
        this.last = last;
    }


}
