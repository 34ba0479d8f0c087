/*
 * Fetches the current level record and models level data. LevelRequest sends no body and parses
 * the reply into LevelResponse, whose single LevelInfo holds the server's values, all kept as
 * strings. LevelInfo derives two values from those strings: a formatted diamond range description,
 * built once and cached, and an integer progress percentage. DiamondPriceMessages reuses LevelInfo
 * for its list, so changes here affect both replies.
 */
package com.brarano.app.logic.request2;

import com.google.gson.Gson;
import com.brarano.app.R;
import com.brarano.app.common.ApiUrls;
import com.brarano.app.logic.request.BaseRequest;
import com.brarano.app.logic.request.BaseResponse;
import com.brarano.app.util.ResourceUtil;
import com.brarano.app.util.StringUtil;

import java.io.Serializable;

public class LevelMessages {

	public static class LevelRequest extends BaseRequest {
		private static final long serialVersionUID = 3571405544665849889L;

		public LevelRequest() {
			setCommandId(112);
		}

		@Override
		public String getUrl() {
			return ApiUrls.anchorLevelUrl;
		}

		@Override
		public String getContentType() {
			return null;
		}

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public int getMethod() {
			return 0;
		}

		@Override
		public Object dePackage(String body) {
			Gson gson = new Gson();
			return gson.fromJson(body, LevelResponse.class);
		}
	}

	public static class LevelResponse extends BaseResponse {
		private static final long serialVersionUID = -5816458161071730449L;
		/**
		 * Stays null when the reply has no data key.
		 */
		private LevelInfo data = null;

		public LevelInfo getData() {
			return data;
		}

		public void setData(LevelInfo data) {
			this.data = data;
		}
	}

	@SuppressWarnings("serial")
	public class LevelInfo implements Serializable {
		private String lvNum;
		private String minDiamond;
		private String maxDiamond;
		private String rewardPercent;
		private String diamond;
		private String maxCard;
		private String price;
		private String priceUnit;
		private String newPriceUnit;
		private String priceSwicth;
		private String minCard;
		private String diamondDesc;
		private String leveScoreDesc;
		private String firstPrice;
		private String firstPriceUnit;
		private String firstGameMin;
		
		private String oneGameMin;

		

		public String getPriceSwicth() {
			return priceSwicth;
		}

		public void setPriceSwicth(String priceSwicth) {
			this.priceSwicth = priceSwicth;
		}

		public String getNewPriceUnit() {
			return newPriceUnit;
		}

		public void setNewPriceUnit(String newPriceUnit) {
			this.newPriceUnit = newPriceUnit;
		}

		public String getOneGameMin() {
			return oneGameMin;
		}

		public void setOneGameMin(String oneGameMin) {
			this.oneGameMin = oneGameMin;
		}

		/**
		 * A non-null value set here replaces the text that getDiamondDesc would otherwise build.
		 */
		public void setDiamondDesc(String diamondDesc) {
			this.diamondDesc = diamondDesc;
		}

		public String getLeveScoreDesc() {
			return leveScoreDesc;
		}

		public void setLeveScoreDesc(String leveScoreDesc) {
			this.leveScoreDesc = leveScoreDesc;
		}

		public String getRewardPercent() {
			return rewardPercent;
		}

		public void setRewardPercent(String rewardPercent) {
			this.rewardPercent = rewardPercent;
		}

		public String getLvNum() {
			return lvNum;
		}

		public void setLvNum(String lvNum) {
			this.lvNum = lvNum;
		}

		public String getMinDiamond() {
			return minDiamond;
		}

		public void setMinDiamond(String minDiamond) {
			this.minDiamond = minDiamond;
		}

		public String getMaxDiamond() {
			return maxDiamond;
		}

		public void setMaxDiamond(String maxDiamond) {
			this.maxDiamond = maxDiamond;
		}

		public String getDiamond() {
			return diamond;
		}

		public void setDiamond(String diamond) {
			this.diamond = diamond;
		}

		public String getMaxCard() {
			return maxCard;
		}

		public void setMaxCard(String maxCard) {
			this.maxCard = maxCard;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getPriceUnit() {
			return priceUnit;
		}

		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}

		public String getMinCard() {
			return minCard;
		}

		public void setMinCard(String minCard) {
			this.minCard = minCard;
		}

		public String getFirstGameMin() {
			return firstGameMin;
		}

		public void setFirstGameMin(String firstGameMin) {
			this.firstGameMin = firstGameMin;
		}

		public String getFirstPrice() {
			return firstPrice;
		}

		public void setFirstPrice(String firstPrice) {
			this.firstPrice = firstPrice;
		}

		public String getFirstPriceUnit() {
			return firstPriceUnit;
		}

		public void setFirstPriceUnit(String firstPriceUnit) {
			this.firstPriceUnit = firstPriceUnit;
		}

		public String getDiamondDesc() {
			// Built only on the first call while diamondDesc is null, then cached, so later
			// changes to minDiamond or maxDiamond do not refresh it. Both fields must hold integer
			// text, because Integer.parseInt throws NumberFormatException on null or non-numeric
			// input.
			if (null == diamondDesc) {
				String minDesc = minDiamond;
				// Values of 1000 or more are shortened to whole thousands with integer division,
				// dropping the remainder. For example, "2500" becomes "2k", while "800" is kept as
				// is.
				if (Integer.parseInt(minDiamond) >= 1000) {
					minDesc = (Integer.parseInt(minDiamond) / 1000) + "k";
				}
				String maxDesc = maxDiamond;
				if (Integer.parseInt(maxDiamond) >= 1000) {
					maxDesc = (Integer.parseInt(maxDiamond) / 1000) + "k";
				}
				// Fills the level_diamond_desc resource string with the min text, then the max
				// text, through StringUtil.format2.
				diamondDesc = StringUtil.format2(ResourceUtil.getStringById(R.string.level_diamond_desc), minDesc, maxDesc);
			}
			return diamondDesc;
		}

		public int getProccess() {
			// Gives diamond as a percentage of maxDiamond, truncated toward zero: "30" and "120"
			// give 3000 / 120 = 25. It returns 0 if either string is null. A maxDiamond of "0"
			// throws ArithmeticException. The result is not capped, so a diamond above maxDiamond
			// gives more than 100.
			if (diamond != null && maxDiamond != null) {
				return (Integer.parseInt(diamond) * 100) / Integer.parseInt(maxDiamond);
			}
			return 0;
		}

	}
}
