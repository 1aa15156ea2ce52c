/*
 * Applies one fixed look to a TitlePageIndicator, using app and platform colours read from the
 * given Resources.
 */
package watch.horseraces.helper;

import android.content.res.Resources;
import android.view.View;

import com.viewpagerindicator.TitlePageIndicator;

import watch.horseraces.R;

public class StylesHelper {

	public static void setTitlePageIndicatorStyle( Resources resources, TitlePageIndicator titleIndicator ){
		    titleIndicator.setFooterColor(resources.getColor(R.color.indicator_footer_color));
		    titleIndicator.setSelectedBold(true);
	        titleIndicator.setBackgroundColor(resources.getColor(android.R.color.white));
	        titleIndicator.setTextColor(resources.getColor(android.R.color.black));
	        titleIndicator.setSelectedColor(resources.getColor(android.R.color.black));
	        titleIndicator.setFooterLineHeight(0);
	        titleIndicator.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
	        // The raw value 40 is passed through as is, with no density conversion here.
	        titleIndicator.setTitlePadding(40);
	}
}
