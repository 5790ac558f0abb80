package component.net;

/**
 * Text answer of a request, delivered on the main thread.
 */
public class HttpCallback {

    /**
     * @param t the response body
     */
    public void onSuccess(String t) {
    }

    /**
     * @param errorNo the HTTP status code, or -1 when no answer came
     * @param strMsg  what went wrong
     */
    public void onFailure(int errorNo, String strMsg) {
    }
}
