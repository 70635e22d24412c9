package unnamed;

/**
 * The HTTP status and body of an answer.
 */
public class HttpResponse {

    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /**
     * True for a 2xx status, whatever the body says.
     */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public boolean isSuccess() {
        return isSuccessful();
    }

    public String getBody() {
        return body;
    }

    public String body() {
        return body;
    }
}
