/*
 * Contact entry built from either a server Recipient or a ContactMessages.Contact, and turned back
 * into a Recipient by toClipChatUser. Setting the name through either constructor or through
 * setName also stores pinyin, the initials of the name's first character in upper case. Its equal
 * method matches Recipient objects by uid rather than other Contact2 instances.
 */
package com.brarano.app.logic.camera;

import com.lidroid.xutils.db.annotation.Transient;
import com.brarano.app.logic.request.ContactMessages;
import com.brarano.app.logic.request.Recipients;
import com.brarano.app.util.PinyinUtil;
import com.brarano.app.util.StringUtil;
import com.brarano.app.util.compare.Equivalent;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.Serializable;
import java.util.HashMap;

public class Contact2 implements Equivalent, Serializable {
	private static final long serialVersionUID = -6300457426070571796L;

	public Contact2() {

	}
	
	public Contact2(Recipients.Recipient user) {
		// A null recipient leaves every field at its default, including a null pinyin.
		if(user == null)return;
		
		this.alias = user.getAlias();
		this.avatarUrl = user.getAvatarUrl();
		this.birthday = user.getBirthday();
		this.countryCode = user.getCountryCode();
		this.gender = user.getGender();
		this.name = user.getName();
		try {
			if (!StringUtil.isNullString(this.name)) {
				// Only the first character, upper-cased, is converted, so for the name "zhang"
				// PinyinUtil.toInitials receives "Z". A conversion exception is swallowed and
				// pinyin stays unset.
				this.pinyin = PinyinUtil.toInitials(this.name.substring(0, 1).toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		this.phoneNumber = user.getPhoneNumber();
		this.uid = user.getUid();
		this.username = user.getUsername();
	}
	
	/**
	 * Copies only name, phone number, email and uid, with uid taken from the contact's linked uid;
	 * alias, avatar and the other profile fields stay null.
	 */
	public Contact2(ContactMessages.Contact contact) {
		if(contact == null)return;
		
		this.name = contact.getName();
		this.phoneNumber = contact.getPhoneNumber();
		this.uid = contact.getLinkedUid();
		this.email = contact.getEmail();
		
		try {
			if (!StringUtil.isNullString(this.name)) {
				this.pinyin = PinyinUtil.toInitials(this.name.substring(0, 1).toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}

	private String alias;
	private String avatarUrl;
	private String phoneNumber;
	private String birthday;
	private String countryCode;
	private String gender;
	private String name;
	private String uid;
	private String username;
	/**
	 * Public, and written only where the name is set; a null or empty name leaves any earlier
	 * value in place.
	 */
	public String pinyin;
	private boolean isChoosed = false;
	private String email;
	private boolean isFollow = false;
	@Transient
	private String type;

	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getCountryCode() {
		return countryCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getName() {
		return name;
	}
	/**
	 * Recomputes pinyin from the new name; setting the name to null or empty keeps the old pinyin.
	 */
	public void setName(String name) {
		this.name = name;
		try {
			if (!StringUtil.isNullString(this.name)) {
				this.pinyin = PinyinUtil.toInitials(this.name.substring(0, 1).toUpperCase());
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public boolean isChoosed() {
		return isChoosed;
	}
	public void setChoosed(boolean isChoosed) {
		this.isChoosed = isChoosed;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isFollow() {
		return isFollow;
	}
	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Copies the profile fields into a new Recipient. Email, type, pinyin and the selection flags
	 * are not carried over, and extra params always hold isFollowing set to "1", whatever isFollow
	 * holds.
	 */
	public Recipients.Recipient toClipChatUser() {
		Recipients.Recipient result = new Recipients.Recipient();
		result.setUid(this.getUid());
		result.setAlias(this.getAlias());
		result.setAvatarUrl(this.getAvatarUrl());
		result.setBirthday(this.getBirthday());
		result.setCountryCode(this.getCountryCode());
		result.setGender(this.getGender());
		result.setName(this.getName());
		result.setPhoneNumber(this.getPhoneNumber());
		result.setUsername(this.getUsername());
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("isFollowing", "1");
		result.setExtra_params(map);
		return result;
	}

	@Override
	public boolean equal(Object obj) {
		// Only a Recipient with the same uid matches, so another Contact2 never compares equal. A
		// null or empty uid on this side always returns false.
		if (obj == null || !(obj instanceof Recipients.Recipient) || StringUtil.isNullString(this.uid)){
			return false;
		}

		Recipients.Recipient comparedObj = (Recipients.Recipient)obj;
		return this.uid.equals(comparedObj.getUid());
	}

}
