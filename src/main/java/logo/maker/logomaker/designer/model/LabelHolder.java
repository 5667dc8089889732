/*
 * Plain mutable holder pairing a label string with an int level, with no Gson mapping; the level
 * starts at 0 and the label at null.
 */
package logo.maker.logomaker.designer.model;

public class LabelHolder {
    private String label;
    private int level;

    public int getLevel() {
        return this.level;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void onLevelChanged(int newLevel) {
    }
}
