/*
 * Plain mutable holder for a single string, null until setText is called.
 */
package logo.maker.logomaker.designer.model;

public class StringHolder {
    private String text;

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
