/*
 * Plain holder for a signed-in user's auth code, status, id and name.
 */
package watch.horseraces.model;

public class Login {
    public String authCode;
    public String status;
    public int userId;
    public String firstName;
    public String lastName;
    public String email;
    public String userName;
}
