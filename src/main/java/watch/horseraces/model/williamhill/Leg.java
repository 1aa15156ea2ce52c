/*
 * One bet leg, with its sort, type and a list of parts.
 */
package watch.horseraces.model.williamhill;

import java.util.ArrayList;

public class Leg {
	public String sort;
	public String type;
	public ArrayList<Part> parts = new ArrayList<Part>();
}
