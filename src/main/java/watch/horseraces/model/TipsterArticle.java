/*
 * Gson model of a tipster article: the ARTICLE object fills an ArticleBody with headline, text,
 * date and short text, and ArticleContainer wraps the same shape.
 */
package watch.horseraces.model;

import com.google.gson.annotations.SerializedName;

public class TipsterArticle {


	@SerializedName("ARTICLE")
	public ArticleBody body;

	public TipsterArticle() {

	}

	public class ArticleBody {
		@SerializedName("HLHEAD")
		public String hlHead;

		@SerializedName("HLTEXT")
		public String hlText;

		@SerializedName("@HLFIL1")
		public String hlfil1;

		@SerializedName("@HLDATE")
		public String hlDate;

		@SerializedName("SHORTTEXT")
		public String shorttext;

	}

	public class ArticleContainer {
		@SerializedName("ARTICLE")
		public ArticleBody body;


	}

}
