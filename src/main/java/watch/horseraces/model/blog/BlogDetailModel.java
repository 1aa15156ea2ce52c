package watch.horseraces.model.blog;

import com.google.gson.annotations.SerializedName;

/**
 * Reads the single "article" object. Keys without a field here, such as authorID and
 * classification, are ignored.
 */
public class BlogDetailModel {
	@SerializedName("article")
	private BlogArticle mBlogArticle;

	public BlogArticle getBlogArticle() {
		return mBlogArticle;
	}

	/**
	 * "articleID": "7457618",
	 * "authorID": "15313",
	 * "headline": "match of the week",
	 * "linkType": "0",
	 * "link1": null,
	 * "link2": null,
	 * "classification": "Gold Cup Synergistic Fixture",
	 * "releaseDate": "/Date(1426162800000)/",
	 * "articleDate": "Dec  4, 2014  3:38PM",
	 * "shortText": "Gold Cup Synergistic Fixture",
	 * "articleText": "desc"
	 */

	public static class BlogArticle {
		@SerializedName("articleID")
		private String articleId;

		/**
		 * Taken from "image1", which the sample lacks, so it stays null unless set.
		 */
		@SerializedName("image1")
		private String image;

		@SerializedName("headline")
		private String headline;

		@SerializedName("shortText")
		private String shortText;

		@SerializedName("articleText")
		private String articleText;

		/**
		 * Kept as the raw text from the reply, without parsing.
		 */
		@SerializedName("articleDate")
		private String articleDate;

		public String getArticleId() {
			return articleId;
		}

		public String getArticleDate() {
			return articleDate;
		}

		public String getImage() {
			return image;
		}

		/**
		 * The setters let callers replace parsed values after loading.
		 */
		public void setImage(String image) {
			this.image = image;
		}

		public String getHeadline() {
			return headline;
		}

		public String getArticleText() {
			return articleText;
		}

		public void setArticleText(String articleText) {
			this.articleText = articleText;
		}

		public String getShortText() {
			return shortText;
		}
	}
}
