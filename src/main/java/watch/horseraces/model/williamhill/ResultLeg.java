/*
 * One leg of a history bet, with its number, type and parts.
 */
package watch.horseraces.model.williamhill;

import java.util.List;

public class ResultLeg {
	public Integer number;
	public String type;
	public List<ResultPart> parts;
}
