package www.photo.editor.UI;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.yalantis.ucrop.UCrop;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import www.photo.editor.CommonDataUtils.CommonImageHolder;
import www.photo.editor.R;
import www.photo.editor.adapter.PatternDrawableAdapter;
import www.photo.editor.adapter.PatternResourceAdapter;
import www.photo.editor.filter.FilterAdapter;
import www.photo.editor.filter.FilterItem;
import www.photo.editor.filter.FilterListener;
import www.photo.editor.filter.FilterManager;
import www.photo.editor.multitouch.MultiTouchCallback;
import www.photo.editor.multitouch.MultiTouchListener;
import www.photo.editor.view.EditableView;
import www.photo.editor.view.sticker.StickerView;
import www.photo.editor.widget.ControlItemView;
import www.photo.editor.widget.ControlledView;

public class WWEPhotoActivity extends AppCompatActivity implements FilterListener
{
    /**
     * Set in onCreate; hideControlItems looks up each id from hideableViewIds inside this layout,
     * so it must be assigned before that helper runs.
     */
    private static FrameLayout overlayLayout;
    /**
     * Created anew on each save press; saveEditedImage, saveBitmapToFile and
     * onRequestPermissionsResult all dismiss or show it, so they rely on the save button having
     * created it first.
     */
    ProgressDialog progressDialog;
    File externalDir;
    /**
     * Created under the external storage root in onCreate; saveBitmapToFile writes to a different
     * directory, built from R.string.app_folder under Pictures.
     */
    File editFolder;
    ImageView effectButton;
    ImageView imageView;
    ImageView sticker1Button;
    ImageView sticker2Button;
    LinearLayout mainLinear;
    private RecyclerView thumbnailRecycler;
    private Activity hostActivity;
    LinearLayout effectListLayout;
    /**
     * Only used inside the request-code 4 branch of onActivityResult, where it is set from the
     * result and reset to null after decoding.
     */
    public static Uri selectedUri;


    private RecyclerView effectRecycler;
    private RecyclerView stickerRecycler;
    /**
     * Holds each StickerView added by addStickerView; a sticker's onRemove callback takes it out
     * of this list and out of editorLayout together.
     */
    private ArrayList<View> editViews;
    /**
     * The container that captureLayoutBitmap draws into the saved image; stickers are added here
     * full-size and centred.
     */
    static RelativeLayout editorLayout;
    LinearLayoutManager thumbnailLayoutManager;
    public static int sessionCounter;
    /**
     * Set to currentBitmap whenever a filter is applied.
     */
    public static Bitmap previewBitmap;
    public static Integer[] rotationAngles = {0, 30, 60, 90, 150, 180, 210, 240, 270, 300, 330, 360, 150, 180, 200};
    /**
     * The trimmed capture from the latest save; it stays null when a save found no visible pixel.
     */
    public static Bitmap outputBitmap;
    /**
     * The photo currently being edited; filters are shown only in the ImageView and never replace
     * this bitmap.
     */
    public static Bitmap currentBitmap;
    public static int maxImageSize = 100;
    /**
     * saveDirectory, savedFilePath, saveDirPath and savedFile are reassigned on every save by
     * saveBitmapToFile.
     */
    public static File saveDirectory;
    public static String savedFilePath;
    public static String saveDirPath;
    public static File savedFile;
    public static int sessionFlag;
    public static Matrix transformMatrix = new Matrix();
    /**
     * The single sticker in edit mode; setCurrentEditView and a sticker's onSelect turn the
     * previous one off before switching, and clearEditFocus turns it off but keeps the reference.
     */
    public static StickerView currentEditView;
    private static ArrayList<Integer> hideableViewIds = new ArrayList<Integer>();
    private ImageView backButton;
    private ImageView textButton;
    private ImageView saveButton;
    /**
     * Replaced with a new instance on every loadAdMobInterstitial call.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Both resource-id lists are filled in onCreate before their adapters are built; a list index
     * equals the adapter position the click listeners pass back.
     */
    private ArrayList<Integer> stickerDrawableIds;
    private ArrayList<Integer> effectDrawableIds;

    static {
        // Runs once when the class is first loaded, so the native library is in place before any
        // Filter.processFilter call made from this activity.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Fields declared with initialisers below, such as maxWidth, stickerStep and hasEdits, are set
     * before this body runs, wherever they appear in the class.
     */
    public WWEPhotoActivity() {
        this.pageState = 1;
        this.backgroundColor = Color.BLACK;
        this.colorPalette = new String[]{"#D50000", "#FF1744", "#FF5252", "#FF8A80", "#C51162", "#F50057", "#FF4081", "#FF80AB", "#AA00FF", "#D500F9", "#E040FB", "#EA80FC", "#6200EA", "#651FFF", "#7C4DFF", "#B388FF", "#304FFE", "#3D5AFE", "#536DFE", "#8C9EFF", "#2962FF", "#2979FF", "#448AFF", "#82B1FF", "#0091EA", "#00B0FF", "#40C4FF", "#80D8FF", "#00B8D4", "#00E5FF", "#18FFFF", "#84FFFF", "#00BFA5", "#1DE9B6", "#64FFDA", "#A7FFEB", "#00C853", "#00E676", "#69F0AE", "#B9F6CA", "#64DD17", "#76FF03", "#B2FF59", "#CCFF90", "#AEEA00", "#C6FF00", "#EEFF41", "#F4FF81", "#FFD600", "#FFEA00", "#FFFF00", "#FFFF8D", "#FF6D00", "#FF9100", "#FFAB40", "#FFD180", "#DD2C00", "#FF3D00", "#FF6E40", "#FF9E80", "#5D4037", "#795548", "#A1887F", "#37474F", "#546E7A", "#78909C", "#B0BEC5", "#212121", "#616161", "#9E9E9E", "#E0E0E0", "#FAFAFA"};
        this.pendingIds = new ArrayList<Integer>();
        // A 4x5 colour matrix with 1 at indices 0, 6, 12 and 18 and 0 elsewhere, the identity
        // layout that leaves red, green, blue and alpha unchanged.
        this.colorMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        // An empty callback instance, so no ControlItemView.ItemCallback methods are overridden
        // here.
        this.noOpCallback = new ControlItemView.ItemCallback() {
        };
        this.editViews = new ArrayList();
    }

    int backgroundColor;
    private int pageState;
    String[] colorPalette;
    ArrayList<Integer> pendingIds;
    public float[] colorMatrix;
    private ControlItemView.ItemCallback noOpCallback;

    int maxWidth = 1000;

    //launch  image gallary...
    private void openGalleryPicker() {
        Intent i;
        try {

            i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(i, getString(R.string.label_select_picture)), 1);

        } catch (Exception err) {

            System.out.println("" + err.toString());
            return;
        }
        return;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wwe_photo);
        // Must be assigned before the deselectAllViews call further down, because that helper
        // walks this layout's children.
        editorLayout = (RelativeLayout) findViewById(R.id.rel1);

        //click for gallary
        ((ImageView) findViewById(R.id.btnGallry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before API 23 the permission is granted at install time, so the picker opens
                // directly; otherwise it opens only once the read permission is held.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                    return;
                }
                // Code 3 is shared with the save request; onRequestPermissionsResult acts only on
                // a write grant, so after granting read the user taps the gallery button again.
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //do not have permission
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
            }
        });


        this.externalDir = Environment.getExternalStorageDirectory();
        // mkdirs makes every missing parent and does nothing when the folder already exists, so
        // repeated launches are harmless.
        this.editFolder = new File(externalDir.getAbsolutePath() + "/" + getResources().getString(R.string.Edit_Folder_name));
        this.editFolder.mkdirs();

        // These two calls must come before the adapters at the end of onCreate are built, because
        // those adapters are handed the lists they fill.
        populateEffectIds();
        populateStickerIds();

        backButton = (ImageView) findViewById(R.id.Iv_back_img);
        backButton.setOnClickListener(new BackToMainListener());
        imageView = (ImageView) findViewById(R.id.image_view);
        hostActivity = this;

        // Takes the bitmap another screen left in the shared holder; a null there leaves the
        // ImageView empty.
        currentBitmap = CommonImageHolder.selectedBitmap;

        imageView.setImageBitmap(currentBitmap);


        // Tapping the photo ends sticker editing and hides overlay controls, so the next sticker
        // tap starts from a clean state.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deselectAllViews();
                hideControlItems();


            }
        });

        // Every touch event the MultiTouchListener passes on removes sticker edit focus, so
        // dragging the photo never moves a sticker at the same time.
        imageView.setOnTouchListener(
                new MultiTouchListener(
                        new MultiTouchCallback() {


                            @Override
                            public void onTouch(View view, MotionEvent motionEvent) {
                                deselectAllViews();
                                clearEditFocus();
                                deselectAllViews();

                                // The photo is marked as edited on the first touch of a gesture.
                                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                    hasEdits = true;
                                    clearEditFocus();
                                    deselectAllViews();
                                }
                            }
                        }));
        // Builds the filter thumbnail strip; the work is posted to the main thread's queue, so it
        // runs after onCreate returns.
        initThumbnails();
        this.effectListLayout = (LinearLayout) findViewById(R.id.ll_effect_list);
        WWEPhotoActivity.overlayLayout = (FrameLayout) findViewById(R.id.fl1);
        // The touch listener returns false, so the same event can still reach the click listener
        // set on the next line.
        WWEPhotoActivity.overlayLayout.setOnTouchListener(new TouchHideListener());
        WWEPhotoActivity.overlayLayout.setOnClickListener(new ClickHideListener());
        this.mainLinear = (LinearLayout) findViewById(R.id.mainlinear);
        this.effectButton = (ImageView) findViewById(R.id.effect);
        this.effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing selections first means an open sticker frame does not stay visible
                // while the filter strip is shown.
                deselectAllViews();
                hideControlItems();

                // This toggles the filter thumbnails and hides the other two lists.
                if (thumbnailRecycler.getVisibility() == View.VISIBLE) {
                    thumbnailRecycler.setVisibility(View.GONE);
                } else {
                    thumbnailRecycler.setVisibility(View.VISIBLE);
                }
                stickerRecycler.setVisibility(View.GONE);
                effectRecycler.setVisibility(View.GONE);
            }
        });
        // Runs at startup so no view begins selected; editorLayout and overlayLayout are both
        // assigned by this point.
        deselectAllViews();
        hideControlItems();
        this.sticker1Button = (ImageView) findViewById(R.id.sticker1);
        this.sticker1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stickerStep cycles 1 to 6 between clicks: click one sees 1 and loads an ad,
                // steps 2 and 3 pass, click four sees 4 and loads one, the sixth click raises it
                // to 7, which wraps to 1, so ads load on clicks 1, 4, 7 and so on.
                if (stickerStep == 1 || stickerStep == 4 || stickerStep == 7) {
                    loadAdMobInterstitial();
                }
                stickerStep++;
                if (stickerStep == 7) {
                    stickerStep = 1;
                }
                // This button toggles the list backed by effectDrawableIds and hides the other
                // two, so at most one list is open at a time.
                if (effectRecycler.getVisibility() == View.GONE) {
                    effectRecycler.setVisibility(View.VISIBLE);
                } else {
                    effectRecycler.setVisibility(View.GONE);
                }
                stickerRecycler.setVisibility(View.GONE);
                thumbnailRecycler.setVisibility(View.GONE);
                hideControlItems();
            }
        });
        this.sticker2Button = (ImageView) findViewById(R.id.sticker2);
        this.sticker2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button toggles the list backed by stickerDrawableIds; both lists feed
                // addStickerView the same way.
                effectRecycler.setVisibility(View.GONE);
                thumbnailRecycler.setVisibility(View.GONE);
                if (stickerRecycler.getVisibility() == View.GONE) {
                    stickerRecycler.setVisibility(View.VISIBLE);
                } else {
                    stickerRecycler.setVisibility(View.GONE);
                }
                hideControlItems();
            }
        });
        this.textButton = (ImageView) findViewById(R.id.textbox);
        this.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextActivity answers with request code 444, whose result path is decoded and
                // added as a sticker.
                Intent intent = new Intent(hostActivity, TextActivity.class);
                WWEPhotoActivity.this.startActivityForResult(intent, 444);
                loadAdMobInterstitial();
            }
        });
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is not cancelable, so it stays up until saveBitmapToFile,
                // saveEditedImage or the permission branch below dismisses it.
                progressDialog = new ProgressDialog(hostActivity);
                progressDialog.setMessage("Please Wait.....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The ad request is asynchronous; the ad appears only when loading finishes,
                // independent of the save.
                showInterstitialAd();
                // Clearing selection and focus before capture keeps sticker frames and controls
                // out of the saved image.
                deselectAllViews();
                hideControlItems();
                clearEditFocus();

                // Before API 23, storage permission is granted at install time. From 23 on it must
                // be granted at runtime. If it is not yet granted, only a request is made and the
                // progress dialog is dismissed; onRequestPermissionsResult saves once it is granted.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveEditedImage();
                    return;
                }
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    progressDialog.dismiss();
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                }
            }
        });
        this.effectRecycler = (RecyclerView) findViewById(R.id.recyclerViewWWE);
        // Each list gets its own layout manager, since a RecyclerView cannot share one with
        // another.
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.effectRecycler.setLayoutManager(effectLayoutManager);
        this.effectRecycler.setItemAnimator(new DefaultItemAnimator());
        PatternResourceAdapter effectAdapter = new PatternResourceAdapter(this.hostActivity, this.effectDrawableIds);
        this.effectRecycler.setAdapter(effectAdapter);
        effectAdapter.setListener(new PatternResourceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Glide decodes the drawable asynchronously and calls onResourceReady on the main
                // thread, where the bitmap becomes a new sticker.
                Glide.with(getApplicationContext()).load(effectDrawableIds.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        addStickerView(bitmap);
                    }
                });
            }
        });
        this.stickerRecycler = (RecyclerView) findViewById(R.id.recyclerViewWWESticker);
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(this);
        stickerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.stickerRecycler.setLayoutManager(stickerLayoutManager);
        this.stickerRecycler.setItemAnimator(new DefaultItemAnimator());
        PatternDrawableAdapter stickerAdapter = new PatternDrawableAdapter(this.hostActivity, this.stickerDrawableIds);
        this.stickerRecycler.setAdapter(stickerAdapter);
        stickerAdapter.setListener(new PatternDrawableAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same flow as the other list, but the position indexes stickerDrawableIds.
                Glide.with(WWEPhotoActivity.this.getApplicationContext()).load(WWEPhotoActivity.this.stickerDrawableIds.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        addStickerView(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Keeps the crop frame at the source image's aspect ratio at first; configureCrop still
     * enables free-style resizing.
     */
    private UCrop useSourceAspectRatio(UCrop crop) {
        return crop.useSourceImageAspectRatio();
    }

    /**
     * UCrop.getError supplies the failure cause when there is one; otherwise a generic toast is
     * shown.
     */
    private void showCropError(Intent result) {
        Throwable error = UCrop.getError(result);
        if (error != null) {
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The destination name is fixed in the cache directory, so each crop overwrites the previous
     * crop file; the result arrives in onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri sourceUri) {
        String destinationFileName = "SampleCropImage" + ".jpg";
        UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(this.getCacheDir(), destinationFileName)));
        uCrop = this.useSourceAspectRatio(uCrop);
        uCrop = this.configureCrop(uCrop);
        uCrop.start(this);
    }

    /**
     * Asks the media scanner to index the new file so gallery apps can list it; the completion
     * callback does nothing.
     */
    private void scanMediaFile(File file) {
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String s, Uri uri) {
            }
        });
    }


    /**
     * Keeps a single sticker in edit mode by switching the old one off before the new one on; a
     * null argument throws on setInEdit, which is caught and printed, leaving currentEditView
     * null.
     */
    private void setCurrentEditView(StickerView s) {
        try {

            if (WWEPhotoActivity.currentEditView != null) {
                WWEPhotoActivity.currentEditView.setInEdit(false);
            }
            WWEPhotoActivity.currentEditView = s;
            WWEPhotoActivity.currentEditView.setInEdit(true);
        } catch (Exception er) {
            System.out.println("" + er.toString());
        }
    }


    /**
     * Quality 90 applies to the cropped JPEG UCrop writes; free-style crop lets the user resize
     * the frame after the source ratio sets it up.
     */
    private UCrop configureCrop(UCrop uCrop) {
        com.yalantis.ucrop.UCrop.Options options = new com.yalantis.ucrop.UCrop.Options();
        options.setCompressionQuality(90);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setDimmedLayerColor(Color.parseColor("#50000000"));

        return uCrop.withOptions(options);
    }


    /**
     * A failed decode leaves bitmap null, which is still stored in the shared holder and
     * currentBitmap, so the ImageView then shows nothing.
     */
    private void handleCropResult(Intent result) {

        try {

            final Uri resultUri = UCrop.getOutput(result);

            if (resultUri != null) {
                System.out.println("" + resultUri);
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), resultUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The crop replaces the shared photo too, so other screens reading
                // CommonImageHolder.selectedBitmap see the cropped version.
                CommonImageHolder.selectedBitmap = bitmap;
                currentBitmap = CommonImageHolder.selectedBitmap;

                imageView.setImageBitmap(currentBitmap);
            } else {
                Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception err) {
            System.out.println("" + err.toString());
            return;
        }
    }

    /**
     * Counter for the ad cadence in the first sticker button's click listener; see that listener
     * for the cycle.
     */
    int stickerStep = 1;
    /**
     * Set true when a sticker is added or selected and when a touch on the photo begins.
     */
    boolean hasEdits = false;


    /**
     * A null bitmap is ignored; otherwise the sticker fills editorLayout with MATCH_PARENT,
     * centred, and is made the one in edit mode right away.
     */
    private void addStickerView(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                hasEdits = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    // Removing from both the list and the layout keeps editViews matching the
                    // stickers actually shown and drawn into the saved image.
                    public void onRemove() {
                        editViews.remove(stickerView);
                        editorLayout.removeView(stickerView);
                    }

                    // currentEditView is set by addStickerView before this listener can fire, so
                    // it is non-null here; the old sticker is switched off first so only one shows
                    // edit controls.
                    public void onSelect(StickerView selectedView) {
                        currentEditView.setInEdit(false);
                        currentEditView = stickerView;
                        hasEdits = true;
                        currentEditView.setInEdit(true);
                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Adding to editorLayout is what makes the sticker part of the captured image on
                // save.
                editorLayout.addView(stickerView, layoutParams);
                editViews.add(stickerView);
                setCurrentEditView(stickerView);
            } catch (Exception err) {
                System.out.println("" + err.toString());
            }
        }
    }

    /**
     * The file name is the current time as yyyyMMdd_HHmmss plus "_Image.jpg"; two saves in the
     * same second give the same name, and FileOutputStream then truncates and rewrites the
     * existing file.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        deselectAllViews();


        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String imageName = formatter.format(new Date()) + "_Image";

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole JPEG, at quality 100, is encoded into memory before anything touches the disk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        saveDirPath = Environment.getExternalStorageDirectory() + "/Pictures/" + getString(R.string.app_folder) + "/";
        saveDirectory = new File(saveDirPath);

        // mkdirs creates both Pictures and the app folder when missing.
        if (!saveDirectory.isDirectory()) {
            saveDirectory.mkdirs();
        }
        savedFile = new File(saveDirectory, imageName + ".jpg");
        savedFilePath = saveDirPath + imageName + ".jpg";
        try {
            savedFile.createNewFile();
            FileOutputStream f = new FileOutputStream(savedFile);
            f.write(bytes.toByteArray());
            f.close();
            scanMediaFile(savedFile);

            // On success the dialog closes and MyGallaryActivity opens; on an IOException the
            // dialog closes and this activity finishes instead.
            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_LONG).show();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            startActivity(new Intent(WWEPhotoActivity.this, MyGallaryActivity.class));

        } catch (IOException e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
            e.printStackTrace();
        }
    }


    /**
     * Only clears the edit flag; the reference is kept, so a later onSelect can still switch it
     * off.
     */
    public static void clearEditFocus() {
        if (WWEPhotoActivity.currentEditView != null) {
            WWEPhotoActivity.currentEditView.setInEdit(false);
        }
    }

    /**
     * Only children that are EditableView are deselected; then the current sticker loses edit
     * focus as well.
     */
    public static void deselectAllViews() {
        for (int v = 0; v < editorLayout.getChildCount(); v++) {

            if (editorLayout.getChildAt(v) instanceof EditableView) {

                EditableView editableView = (EditableView) editorLayout.getChildAt(v);
                editableView.deselect();
            }
        }
        clearEditFocus();
    }

    /**
     * Each id is looked up inside overlayLayout and only views that are ControlledView get their
     * controls hidden; ids with no view are skipped.
     */
    public static void hideControlItems() {
        for (int i = 0; i < WWEPhotoActivity.hideableViewIds.size(); i++) {
            View view = WWEPhotoActivity.overlayLayout.findViewById(hideableViewIds.get(i));
            if (view instanceof ControlledView) {
                ((ControlledView) view).setControlItemsHidden(true);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 is shared with the gallery's read request, so the save's write permission is checked.
        if (requestCode == 3 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            // The dialog was dismissed before the request was made, so it is shown again for the
            // save that follows.
            progressDialog.show();
            saveEditedImage();
        }
    }

    /**
     * Request code 444 returns the path of a rendered text image, which is added as a sticker.
     * Request code 1 is the gallery pick, which leads to cropping. Request code 69 is the UCrop
     * result. Request code 4 replaces the photo directly from a content Uri. Any code that is not
     * handled here shows the "could not be loaded" toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Bitmap bitmap;
        super.onActivityResult(requestCode, resultCode, data);
        // The text screen must return RESULT_OK with a non-empty "text_path" extra; the file is
        // decoded and added as a sticker, and a failed decode adds nothing.
        if (requestCode == 444) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                if ((data.getExtras() != null) && (data.getExtras().containsKey("text_path"))) {
                    String path = data.getStringExtra("text_path");
                    if (path != null && path.length() != 0) {
                        try {
                            bitmap = BitmapFactory.decodeFile(path);

                            if (bitmap != null) {
                                System.out.println("JordandecodeFile getHeight is " + bitmap.getHeight());
                                System.out.println("JordandecodeFile getWidth is " + bitmap.getWidth());
                                addStickerView(bitmap);
                            }
                        } catch (Exception err) {
                            System.out.println("" + err.toString());
                        }
                    }
                }
            }
        }

        if (requestCode == 1) {
            try {
                {
                    Uri selectedImageUri;
                    // When the picker is cancelled data can be null; the NullPointerException from
                    // getData is caught and printed, and no crop starts.
                    if (data.getData() != null) {
                        selectedImageUri = data.getData();
                        if (selectedImageUri != null) {
                            startCrop(selectedImageUri);
                        }
                    } else {
                        Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception er) {
                System.out.println("" + er.toString());
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            handleCropResult(data);
        } else if (requestCode != 444 && requestCode != 4) {
            Toast.makeText(getApplicationContext(), "Image could not be loaded..", Toast.LENGTH_SHORT).show();
        }
        //handle the main crop errors...
        if (resultCode == UCrop.RESULT_ERROR) {
            showCropError(data);
        }

        switch (requestCode) {
            // A decode that throws FileNotFoundException leaves currentBitmap unchanged and the
            // same bitmap is shown again; a null data throws and the catch shows a retry toast.
            case 4: {

                try {

                    selectedUri = data.getData();
                    try {
                        currentBitmap = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(selectedUri));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    imageView.setImageBitmap(currentBitmap);
                    selectedUri = null;
                } catch (Exception err) {

                    Toast.makeText(getApplicationContext(), "Please Again Select Images", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * No ad is requested without a network; with one, the ad is shown from onAdLoaded and load
     * errors are ignored.
     */
    public void showInterstitialAd() {
        if (isNetworkAvailable() == true) {
            final InterstitialAd interstitial = new InterstitialAd(this, getResources().getString(R.string.fb_full));
            interstitial.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {


                    // Show the ad when it's loaded
                    if (interstitial == null || !interstitial.isAdLoaded()) {
                        return;
                    }
                    interstitial.show();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });

            interstitial.loadAd();

        }
    }


    @Override
    public void applyImageProcessor(Filter filter) {
        previewBitmap = currentBitmap;
        imageView.setImageBitmap(currentBitmap);
        imageView.buildDrawingCache();

        imageView.setImageBitmap(filter.processFilter(imageView.getDrawingCache()));
    }


    /**
     * True only when an active network exists and reports both available and connected;
     * getActiveNetworkInfo is queried up to three times.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call builds and loads a fresh ad, and the listener shows it as soon as it loads; the
     * listener is attached right after loadAd is called.
     */
    public void loadAdMobInterstitial() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        // set the ad unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();

        // Load ads into Interstitial Ads
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAd.show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    //inner class...
    class TouchHideListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            WWEPhotoActivity.hideControlItems();
            deselectAllViews();
            return false;
        }
    }

    //inner class..
    class ClickHideListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            WWEPhotoActivity.deselectAllViews();
            WWEPhotoActivity.hideControlItems();
        }
    }

    /**
     * Starts MainActivity as a new screen; this activity is not finished here.
     */
    class BackToMainListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(WWEPhotoActivity.this, MainActivity.class);
            WWEPhotoActivity.this.startActivity(intent);
        }
    }

    /**
     * The thumbnail RecyclerView must be found before its layout manager is set and its adapter
     * posted.
     */
    private void initThumbnails() {
        thumbnailRecycler = (RecyclerView) findViewById(R.id.thumbnails);
        initThumbnailLayout();
    }

    /**
     * setHasFixedSize tells the RecyclerView that item changes do not change its own size, so it
     * skips relayout of itself on adapter updates.
     */
    private void initThumbnailLayout() {
        thumbnailLayoutManager
                = new LinearLayoutManager(this);
        thumbnailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        thumbnailLayoutManager.scrollToPosition(0);
        thumbnailRecycler.setLayoutManager(thumbnailLayoutManager);
        thumbnailRecycler.setHasFixedSize(true);
        loadFilterThumbnails();
    }


    /**
     * The Handler is created on the main thread in onCreate, so the Runnable runs there after
     * onCreate; all six items share one 640x640 scaled image, and the first has no filter, so it
     * previews the plain picture.
     */
    private void loadFilterThumbnails() {
        final Context appContext = getApplication();

        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap thumbImage = BitmapFactory
                        .decodeResource(appContext.getResources(), R.drawable.fill);
                thumbImage = Bitmap.createScaledBitmap(thumbImage, 640, 640, false);
                FilterItem item1 = new FilterItem();
                FilterItem item2 = new FilterItem();
                FilterItem item3 = new FilterItem();
                FilterItem item4 = new FilterItem();
                FilterItem item5 = new FilterItem();
                FilterItem item6 = new FilterItem();

                item1.image = thumbImage;
                item2.image = thumbImage;
                item3.image = thumbImage;
                item4.image = thumbImage;
                item5.image = thumbImage;
                item6.image = thumbImage;

                // FilterManager keeps its items in shared state; clearing first stops a recreated
                // activity from adding a second set of six.
                FilterManager.clearItems();
                FilterManager.addItem(item1);
                item2.filter = SampleFilters.a();
                FilterManager.addItem(item2);
                item3.filter = SampleFilters.b();
                FilterManager.addItem(item3);
                item4.filter = SampleFilters.c();
                FilterManager.addItem(item4);
                item5.filter = SampleFilters.d();
                FilterManager.addItem(item5);
                item6.filter = SampleFilters.e();
                FilterManager.addItem(item6);

                // The adapter receives this activity as FilterListener, so a thumbnail tap calls
                // applyImageProcessor.
                List<FilterItem> filterItems = FilterManager.processItems(appContext);
                FilterAdapter filterAdapter = new FilterAdapter(filterItems, (FilterListener) hostActivity);
                thumbnailRecycler.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();


            }
        });

    }

    /**
     * The order here is the order shown in the list and the index the click listener uses to pick
     * the drawable.
     */
    private void populateEffectIds()

    {

        this.effectDrawableIds = new ArrayList<Integer>();

        this.effectDrawableIds.add(R.drawable.sp1);
        this.effectDrawableIds.add(R.drawable.sp2);
        this.effectDrawableIds.add(R.drawable.sp4);
        this.effectDrawableIds.add(R.drawable.sp5);
        this.effectDrawableIds.add(R.drawable.sp6);
        this.effectDrawableIds.add(R.drawable.sp7);
        this.effectDrawableIds.add(R.drawable.sp8);
        this.effectDrawableIds.add(R.drawable.sp9);
        this.effectDrawableIds.add(R.drawable.sp10);
        this.effectDrawableIds.add(R.drawable.sp11);
        this.effectDrawableIds.add(R.drawable.sp12);
        this.effectDrawableIds.add(R.drawable.sp13);
        this.effectDrawableIds.add(R.drawable.sp14);
        this.effectDrawableIds.add(R.drawable.sp15);
        this.effectDrawableIds.add(R.drawable.sp16);
        this.effectDrawableIds.add(R.drawable.sp17);
    }

    /**
     * Positions follow insertion order, so st3 sits at index 1 and st2 at index 2.
     */
    private void populateStickerIds()

    {
        this.stickerDrawableIds = new ArrayList<Integer>();
        this.stickerDrawableIds.add(R.drawable.st1);
        this.stickerDrawableIds.add(R.drawable.st3);
        this.stickerDrawableIds.add(R.drawable.st2);
        this.stickerDrawableIds.add(R.drawable.st4);
        this.stickerDrawableIds.add(R.drawable.st5);
        this.stickerDrawableIds.add(R.drawable.st6);
        this.stickerDrawableIds.add(R.drawable.st7);
        this.stickerDrawableIds.add(R.drawable.st8);
        this.stickerDrawableIds.add(R.drawable.st9);
        this.stickerDrawableIds.add(R.drawable.st10);
        this.stickerDrawableIds.add(R.drawable.st11);
    }

    /**
     * Runs only after the storage write permission is available, from the save click or from
     * onRequestPermissionsResult.
     */
    private void saveEditedImage() {


        Log.v("TAG", "saveEditedImage is called");
        outputBitmap = captureLayoutBitmap();  //getting bitmap + layout + sticker
        if (outputBitmap == null) {
            // Nothing was drawn: no photo and no sticker. Nothing is written and the editor stays.
            progressDialog.dismiss();
            return;
        }
        saveBitmapToFile(outputBitmap);

    }


    /**
     * The layout must already be laid out; a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException. A new ARGB_8888 bitmap starts fully transparent, so any area the
     * layout leaves unpainted keeps alpha 0 and is trimmed.
     */
    private Bitmap captureLayoutBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(editorLayout.getWidth(), editorLayout.getHeight(), Bitmap.Config.ARGB_8888);

        editorLayout.draw(new Canvas(bitmap));
        return cropTransparentBorders(bitmap);
    }

    /**
     * Shrinks the bitmap to the smallest rectangle holding every pixel whose alpha is above zero.
     * Pixels with alpha zero on any edge are dropped. Returns null when every pixel is fully
     * transparent; saveEditedImage then writes nothing.
     */
    Bitmap cropTransparentBorders(Bitmap source) {
        // The starting bounds cannot hold for any real pixel, so the first visible pixel sets all
        // four at once.
        int minX = source.getWidth();
        int minY = source.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                // The top byte of the ARGB int is alpha; for 0x80FF0000 it gives 0x80, which is
                // 128.
                int alpha = (source.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // With no visible pixel the bounds stay inverted, for example minX equals the width while
        // maxX is still -1.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(source, minX, minY, (maxX - minX) + 1, 1 + (maxY - minY));
    }
}
