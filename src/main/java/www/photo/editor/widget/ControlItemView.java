package www.photo.editor.widget;

/**
 * A control item of a ControlledView.
 */
public class ControlItemView {

    /**
     * Declares no methods.
     */
    public interface ItemCallback {
    }
}
