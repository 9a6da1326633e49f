package www.photo.editor.UI;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import www.photo.editor.R;
import www.photo.editor.adapter.AlbumAdapter;
import www.photo.editor.adapter.ImagePagerAdapter;

/**
 * The images the editor saved, as a three-column grid; a tap shows them in a pager, starting at
 * the one tapped.
 */
public class MyGallaryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gallary);
        // The folder that WWEPhotoActivity's save writes to.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/Pictures/" + getString(R.string.app_folder)).listFiles();
        final ArrayList<String> paths = new ArrayList<String>();
        final ArrayList<String> uris = new ArrayList<String>();
        // listFiles returns null when the folder is missing or cannot be read, and the grid is
        // then empty.
        if (files != null) {
            // Files sort by path name, so the grid is in name order; files that are not jpg are
            // dropped after sorting, leaving no gaps in the positions.
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".jpg")) {
                    paths.add(file.getAbsolutePath());
                    uris.add("file://" + file.getAbsolutePath());
                }
            }
        }
        RecyclerView album = (RecyclerView) findViewById(R.id.recyclerViewAlbum);
        album.setLayoutManager(new GridLayoutManager(this, 3));
        AlbumAdapter albumAdapter = new AlbumAdapter(this, paths);
        album.setAdapter(albumAdapter);
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        albumAdapter.setListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pager.setAdapter(new ImagePagerAdapter(MyGallaryActivity.this, uris));
                pager.setCurrentItem(position);
                pager.setVisibility(View.VISIBLE);
            }
        });
    }
}
