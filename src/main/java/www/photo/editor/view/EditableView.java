package www.photo.editor.view;

/**
 * A view over the photo that can be selected for editing.
 */
public interface EditableView {
    /**
     * Leaves edit mode; StickerView stops drawing its frame and handles.
     */
    void deselect();
}
