package watch.horseraces.model.bet365;

/**
 * 
 * {
  "access_token": "<ACCESS_TOKEN>", 
  "expires_in": 3151, 
  "refresh_token": "<REFRESH_TOKEN>"
}

 *
 */
public class AccessToken {
	public String access_token;
	public int expires_in;
	public String refresh_token;
}
