/*
 * Callback that receives a font's name, file path and list position together.
 */
package logo.maker.logomaker.designer.callbacks;

public interface FontSelectListener {
    void onFontSelected(String name, String filePath, int position);
}
