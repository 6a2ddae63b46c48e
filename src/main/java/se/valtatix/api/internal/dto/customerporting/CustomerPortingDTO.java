/*
 * Describes one customer porting: its invoice place key, country key, list of number DTOs, state
 * and porting subject, held as a serializable identifiable entity keyed by
 * CustomerPortingEntityKey. Besides plain accessors, it supplies a comparator that orders portings
 * by the first entry of their number lists, so a list of these objects can be sorted with it.
 */
package se.valtatix.api.internal.dto.customerporting;

import java.util.Comparator;
import java.util.List;

import se.valtatix.api.internal.entity.CountryEntityKey;
import se.valtatix.api.internal.entity.CustomerPortingEntityKey;
import se.valtatix.api.internal.entity.IdentifiableEntity;
import se.valtatix.api.internal.entity.InvoicePlaceEntityKey;

public class CustomerPortingDTO extends IdentifiableEntity<CustomerPortingEntityKey> {

    private static final long serialVersionUID = 1L;

    private InvoicePlaceEntityKey invoicePlaceEntityKey;
    private CountryEntityKey country;
    private List<CustomerPortingNumberDTO> numbers;
    private PortingStateDTO state;
    private PortingSubjectDTO portingSubject;

    public InvoicePlaceEntityKey getInvoicePlaceEntityKey() {
        return invoicePlaceEntityKey;
    }

    public void setInvoicePlaceEntityKey(final InvoicePlaceEntityKey invoicePlaceEntityKey) {
        this.invoicePlaceEntityKey = invoicePlaceEntityKey;
    }

    public CountryEntityKey getCountry() {
        return country;
    }

    public void setCountry(final CountryEntityKey country) {
        this.country = country;
    }

    public List<CustomerPortingNumberDTO> getNumbers() {
        return numbers;
    }

    public void setNumbers(final List<CustomerPortingNumberDTO> numbers) {
        this.numbers = numbers;
    }

    public PortingStateDTO getState() {
        return state;
    }

    public void setState(final PortingStateDTO state) {
        this.state = state;
    }

    public PortingSubjectDTO getPortingSubject() {
		return portingSubject;
	}

	public void setPortingSubject(final PortingSubjectDTO portingSubject) {
		this.portingSubject = portingSubject;
	}

	/**
	 * The lambda reads only its two arguments and never this instance's fields, so any instance
	 * can supply the comparator.
	 */
	public Comparator<CustomerPortingDTO> getComparator() {
        return (p1, p2) -> {
            // A list counts as present only if it is non-null and non-empty, which also guards the
            // get(0) calls below.
            final boolean p1NumberPresent = (p1.getNumbers() != null && !p1.getNumbers().isEmpty());
            final boolean p2NumberPresent = (p2.getNumbers() != null && !p2.getNumbers().isEmpty());
            // Portings with a null or empty number list sort after those with numbers, and count
            // as equal among themselves.
            if (p1NumberPresent && p2NumberPresent) {
                // Only the first number of each list decides the order, using String.compareTo, so
                // the order is by character rather than by numeric value: "0812" sorts before
                // "08123", and "10" before "9".
                return (p1.getNumbers().get(0).getNumber().compareTo(p2.getNumbers().get(0).getNumber()));
            }
            // Reached when at least one side lacks numbers: with p1 present and p2 absent,
            // Boolean.compare(false, true) gives -1, so p1 comes first; with neither present it
            // gives 0.
            return Boolean.compare(p2NumberPresent, p1NumberPresent);
        };
    }
}
