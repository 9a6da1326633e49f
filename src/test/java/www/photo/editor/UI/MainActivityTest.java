/*
 * Clicks each launcher button and checks the class of the next intent Robolectric recorded;
 * Robolectric records the intents rather than starting the activities.
 */
package www.photo.editor.UI;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.photo.editor.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTheEditorAndTheSavedImages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.btnEditor).performClick();
        // getNextStartedActivity removes the intent it returns, so the second read sees only the
        // gallery's intent.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(WWEPhotoActivity.class.getName(), editor.getComponent().getClassName());

        activity.findViewById(R.id.btnMyPhotos).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGallaryActivity.class.getName(), gallery.getComponent().getClassName());
    }
}
