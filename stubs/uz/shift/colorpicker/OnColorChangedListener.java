/*
 * Stand-in for uz.shift.colorpicker.OnColorChangedListener of the line colour picker library,
 * which no registry serves.
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
