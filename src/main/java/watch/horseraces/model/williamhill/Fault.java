/*
 * Carries a fault code and its message text from a reply.
 */
package watch.horseraces.model.williamhill;

public class Fault {
	public String faultCode;
	public String faultString;
}
