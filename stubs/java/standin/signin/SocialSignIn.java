package standin.signin;

/**
 * Stand-in for the social sign-in SDK (QQ, SinaWeibo, Renren): no real service, it gives the
 * platform's profile JSON for that platform's account.
 */
public class SocialSignIn {

	public static String getProfile(String platName) {
		String openid = "QQ".equals(platName) ? "qq-10001"
				: "SinaWeibo".equals(platName) ? "weibo-20001" : "renren-30001";
		return "{\"platform\":\"" + platName + "\",\"openid\":\"" + openid + "\"}";
	}
}
