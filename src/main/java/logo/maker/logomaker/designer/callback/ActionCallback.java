/*
 * Reports a request code, result code and string result to listeners.
 */
package logo.maker.logomaker.designer.callback;

public interface ActionCallback {

    void onResult(int requestCode, int resultCode, String data);
}
