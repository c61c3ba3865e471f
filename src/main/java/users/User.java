package users;

/**
 * The signed-in user as the account screens show it. app.dispatch.CallbackAdapter (its default kind)
 * pushes each loaded user, wrapped as a Resource.Success, to the screen's BehaviorSubject.
 */
public class User {

    public final String id;
    public final String name;

    public User(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
