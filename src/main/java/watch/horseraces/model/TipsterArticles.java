/*
 * Holds the ARTICLE entries, and filterArticles replaces the list with a new one that keeps only
 * the approved articles, in their original order.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TipsterArticles {
	@SerializedName("ARTICLE")
	public List<Article> articles;

   public void filterArticles() {
        List<Article> approvedOnly = new ArrayList<>();
        for (Article article : articles) {
            if (article.isApproved()) {approvedOnly.add(article);}
        }
        articles = approvedOnly;
    }
}
