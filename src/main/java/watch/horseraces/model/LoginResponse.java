/*
 * Login reply holding error, token and status, plus constants to compare status and error against.
 * product has no getter.
 */
package watch.horseraces.model;

public class LoginResponse {

    private String error;
    private String token;
    private String status;
    private String product;
    /**
     * SUCCESS and STATUS_SUCCESS hold the same text, so either matches a successful status.
     */
    public static final String INVALID_USERNAME_OR_PASSWORD_ERROR = "INVALID_USERNAME_OR_PASSWORD";
    public static final String SUCCESS = "SUCCESS";
    public static final String STATUS_SUCCESS = "SUCCESS";
    public static final String STATUS_FAILED = "FAIL";

    public String getToken() {
        return token;
    }

    public String getStatus() { return status; }

    public String getError() {
        return error;
    }
}
