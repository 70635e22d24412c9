package unnamed;

/**
 * A request to the pool service: its method, URL and, for a POST, a form body that carries what
 * must stay out of the URL (passwords, codes, keys).
 */
public class HttpRequest<T> {

    public enum HttpMethod {GET, POST}

    public HttpMethod method = HttpMethod.GET;
    public String url;
    public String body;

    public HttpRequest<T> method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public HttpRequest<T> setMethod(HttpMethod method) {
        return method(method);
    }

    public HttpRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequest<T> setUrl(String url) {
        return url(url);
    }

    /**
     * Form fields, "name=value&...", each value already encoded with Uri.encode.
     */
    public HttpRequest<T> body(String body) {
        this.body = body;
        return this;
    }
}
