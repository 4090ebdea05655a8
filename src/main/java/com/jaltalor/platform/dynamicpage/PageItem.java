/*
 * Describes one entry on a dynamic page through read-only getters. The nested PageItemBean
 * implements them with plain fields and setters, so builders fill in a bean and consumers read it
 * through the interface.
 */
package com.jaltalor.platform.dynamicpage;

public interface PageItem {

	int getType();

	String getTitle();

	String getSubtitle();

	String getCoverUrl();

	int getPosition();

	String getLink();

	String getDescription();

	/**
	 * The setters do no checking. Fields never set stay null for Strings and 0 for ints.
	 */
	class PageItemBean implements PageItem {
		private int type;
		private String title;
		private String subtitle;
		private String coverUrl;
		private int position;
		private String link;
		private String description;

		@Override
		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		@Override
		public String getCoverUrl() {
			return coverUrl;
		}

		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}

		@Override
		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		@Override
		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}
}
