package logo.maker.logomaker.picker.listeners;

/**
 * The two outcomes of Back in the picker: from an album back to the album list, or leave.
 */
public interface OnBackAction {
    void onBackToFolder();

    void onFinish();
}
