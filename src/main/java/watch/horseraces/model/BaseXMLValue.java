/*
 * Gson maps the "$" key of a JSON object into content.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

public class BaseXMLValue {
	
	@SerializedName("$")
	public String content;
}
