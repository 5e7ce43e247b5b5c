/*
 * Holds a user's basic profile as a response code plus a nested body of profile fields, with a
 * helper that turns the subscribed terms into one id string.
 */
package com.selbebex.domain;

import com.bramero.data.feeds.Term;
import com.selbebex.domain.privatehome.UserBeanCounter;
import com.selbebex.domain.privatehome.UserBeanExperience;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户基本信息bean
 * 
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = -1848073106420662140L;

	public int code;

	public UserInfoBodyBean body;
	
	
	public  class UserInfoBodyBean implements Serializable{

		private static final long serialVersionUID = 8254181486903513159L;

		public String uid;

		public String nickname;

		public String avatar;

		public String gender;
		
		public String description;

		public int firstLogin;

		public UserBeanExperience base;

		public UserBeanCounter counter;

		public String weibo;

		public String qq;
		
		public LinkedList<String> favList;
		
		public List<Term> subscribe;
		
		public String verified;
		
		public String verified_reason;

		/**
		 * Joins each subscribed term's term_id with commas and no trailing separator, so terms
		 * with ids 4, 9 and 12 give "4,9,12". A null list and an empty list both give an empty
		 * string.
		 */
		public String getSubcribeIds() {
			if(subscribe != null){
				StringBuilder builder = new StringBuilder();
				int size = subscribe.size();
				for (int i = 0; i < size; i++) {
					builder.append(subscribe.get(i).term_id);
					if(i<size-1){
						builder.append(",");
					}
				}
				return builder.toString();
				
			}else{
				return "";
			}
		
		}

	}

}
