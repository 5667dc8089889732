/*
 * Runnable that ResponseListener posts to the UI thread; it shows ApiClient's restart dialog using
 * the listener's context.
 */
package logo.maker.logomaker;

class ShowDialogRunnable implements Runnable {
    final ResponseListener listener;

    ShowDialogRunnable(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ResponseListener responseListener = this.listener;
        responseListener.apiClient.showRestartDialog(responseListener.context);
    }
}
