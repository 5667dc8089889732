// Replacement for LineColorPicker's colour listener (the library is not served).
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
