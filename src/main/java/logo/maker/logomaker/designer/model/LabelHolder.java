package logo.maker.logomaker.designer.model;

/**
 * Holds a label and a level. onLevelChanged is empty, and setLevel does not call it.
 */
public class LabelHolder {
    private String label;
    private int level;

    public int getLevel() {
        return this.level;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setLevel(int i) {
        this.level = i;
    }

    public void onLevelChanged(int i) {
    }
}
