/*
 * Gson model of an author's blog list read from the article key, where each snippet exposes only
 * its integer article id.
 */
package watch.horseraces.model.blog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorBlogResponse {
	@SerializedName("article")
	private List<AuthorBlogSnippet> articles;

	public List<AuthorBlogSnippet> getArticles() {
		return articles;
	}

	public static class AuthorBlogSnippet {
		@SerializedName("articleID")
		private int articleId;

		public int getArticleId() {
			return articleId;
		}
	}

}
