/*
 * Banner text plus a list of Offer entries, both null until assigned.
 */
package watch.horseraces.model;

import java.util.List;

public class Offers {
    public String banner;
    public List<Offer> offers;
}
