package unnamed;

/**
 * Result of a request, delivered on the main thread. Callers implement onResponse or onSuccess.
 */
public interface HttpCallback {

    void onFailure(HttpRequest request, Exception exception);

    default void onResponse(HttpResponse response) {
        onSuccess(response);
    }

    default void onSuccess(HttpResponse response) {
    }
}
