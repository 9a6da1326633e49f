/*
 * The launch screen: each of its two buttons starts one activity through an explicit intent,
 * btnEditor the editor, WWEPhotoActivity, and btnMyPhotos the grid of saved images,
 * MyGallaryActivity.
 */
package www.photo.editor.UI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import www.photo.editor.R;

/**
 * The launcher: opens the editor or the saved images.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity.this is needed because, inside the listener, this is the anonymous
                // OnClickListener and not a Context.
                startActivity(new Intent(MainActivity.this, WWEPhotoActivity.class));
            }
        });
        findViewById(R.id.btnMyPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyGallaryActivity.class));
            }
        });
    }
}
