/*
 * Plain data holders for a guide reply. GuideResponse wraps one GuideData, which carries two
 * arrays of GuideItem entries, adventure and truth, each item an id with a title.
 */
package com.brarano.app.logic.request2;

import java.io.Serializable;

import com.brarano.app.logic.request.BaseResponse;

public class GuideApi {
	public static class GuideResponse extends BaseResponse implements Serializable
	{
		private static final long serialVersionUID = -758504195818803307L;
		private GuideData data;

		public GuideData getData() {
			return data;
		}

		public void setData(GuideData data) {
			this.data = data;
		}
	}

	public static class GuideData implements Serializable {
		private static final long serialVersionUID = 7126439062470979670L;
		/**
		 * Either array stays null if nothing sets it, so check before looping.
		 */
		private GuideItem adventure[];
		private GuideItem truth[];

		public GuideItem[] getAdventure() {
			return adventure;
		}
		public void setAdventure(GuideItem[] adventure) {
			this.adventure = adventure;
		}
		public GuideItem[] getTruth() {
			return truth;
		}
		public void setTruth(GuideItem[] truth) {
			this.truth = truth;
		}
	}

	public static class GuideItem implements Serializable {
		private static final long serialVersionUID = -7748774968159055703L;
		/**
		 * An int, so an id that is never filled in reads as 0.
		 */
		private int id ;
		private String title;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}

}
