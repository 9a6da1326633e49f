package www.photo.editor.widget;

/**
 * A view whose control items the editor can hide.
 */
public interface ControlledView {
    /**
     * True hides the items; false shows them again.
     */
    void setControlItemsHidden(boolean hidden);
}
