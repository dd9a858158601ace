package si.raldeza.api.skytech.web;

/**
 * Called on the main thread once a refresh has ended, whether it succeeded or not.
 */
public interface WebHandlerCallback {
    void onComplete();
}
