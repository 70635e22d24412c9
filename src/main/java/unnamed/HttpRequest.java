package unnamed;

/**
 * A request to the pool service: its method and URL.
 */
public class HttpRequest<T> {

    public enum HttpMethod {GET}

    public HttpMethod method = HttpMethod.GET;
    public String url;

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
}
