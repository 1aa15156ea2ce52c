/*
 * Builds the push-notification tag bundle that marks an install with app_type set to the fixed
 * value "full_app", without consulting AppTypeHelper.
 */
package watch.horseraces.helper;

import com.pushwoosh.tags.Tags;
import com.pushwoosh.tags.TagsBundle;

public class PushWooshHelper {
	
	public static final String PUSHWOOSH_APPTYPE_TAG_KEY = "app_type";
	
	public static TagsBundle createTags(){
		return  Tags.stringTag(
	    		PUSHWOOSH_APPTYPE_TAG_KEY,
	    		"full_app");	
	}

}
