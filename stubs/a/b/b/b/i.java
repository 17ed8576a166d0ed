package a.b.b.b;

/**
 * Stand-in for the ad SDK's ad error: a code and a message, as the failure callbacks get them.
 */
public class i {
    private final String code;
    private final String message;

    public i(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return code;
    }

    public String b() {
        return message;
    }
}
