package watch.horseraces.model.blog;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

public class BlogResponse {
	@SerializedName("article")
	private List<BlogSnippet> mArticles;

	/**
	 * Removes entries whose approvalStatus is above 1 from the stored list itself, then returns
	 * that same list. Statuses 0 and 1 stay, and repeat calls remove nothing more.
	 */
	public List<BlogSnippet> getArticles() {
		Iterator<BlogSnippet> it = mArticles.iterator();
		while(it.hasNext()) {
			// Removing through the iterator avoids the ConcurrentModificationException that
			// removing from the list inside the loop would raise.
			if(it.next().getApprovalStatus() > 1) {
				it.remove(); 
			}
		}
		return mArticles;
	}

	/*
	 * "articleID": "7460885",
	 * "approvalStatus": "1",
	 * "headline": "JACK DIAMOND (AUS) WHEN :1,20",
	 * "snippetText": "JACK DIAMOND AUS runs in 3.10 at the Valley. This mare won a grade 1 mile race I think it was at Caulfield so she should be ok.Cheers..",
	 * "trailingNote": "30/01/2015",
	 * "banner": null
	 */
	public static class BlogSnippet {
		@SerializedName("articleID")
		private long articleId;

		@SerializedName("headline")
		private String headLine;

		@SerializedName("snippetText")
		private String snippetText;

		@SerializedName("trailingNote")
		private String trailingNote;

		@SerializedName("image1")
		private String image = null;

		@SerializedName("banner")
		private String banner;

		@SerializedName("approvalStatus")
		private int approvalStatus;



		public String getBanner() {
			return banner;
		}

		public void setBanner(String banner) {
			this.banner = banner;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getHeadLine() {
			// Never null: a missing headline reads as an empty string.
			return headLine == null ? "" : headLine;
		}

		public String getSnippetText() {
			return snippetText;
		}

		public String getTrailingNote() {
			return trailingNote;
		}

		public int getApprovalStatus() {
			return approvalStatus;
		}

	}
}
