/*
 * Lets the user type a line of text, style it, and hand it back as a transparent PNG to the screen
 * that started this activity. onCreate wires the toolbar, option buttons, four seek bars, three
 * horizontal galleries and a line color picker to one preview TextView, then opens the text dialog
 * at once. Styling state lives in fields shared by the handlers: start and end colors plus two
 * mode flags choose between a solid fill and a vertical gradient, and shadow radius, offset and
 * color are recombined on every shadow change. Option panels are switched by hiding the others
 * with hideAllViews before showView reveals the chosen one. Saving renders the text container to a
 * fixed file in internal storage and finishes with its path under "text_path".
 */
package www.photo.editor.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

import www.photo.editor.R;
import www.photo.editor.adapter.BackgroundPatternAdapter;
import www.photo.editor.adapter.ColorAdapter;
import www.photo.editor.adapter.ColorSwatchAdapter;
import www.photo.editor.adapter.FontAdapter;

public class TextActivity extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * Target of saveTextBitmap; the save click sets it just before saving, so it is null until
     * then.
     */
    File textImageFile;
    private Typeface typeface;
    private String startColor;
    private String endColor;
    private ImageView saveButton;
    private RecyclerView texturePatternRecycler;
    private Activity hostActivity;
    private RecyclerView fontRecycler;
    private RecyclerView colorRecycler;
    /**
     * Hex string passed to Color.parseColor on every shadow change; onCreate sets it from
     * colorValues entry 20 before any seek bar can move.
     */
    private String shadowColor;
    private AlertDialog dialog;
    private RecyclerView shadowColorRecycler;
    /**
     * Raw number used both as the sp size in setTextSize and as pixel y coordinates of the
     * gradient band in applyGradient.
     */
    private int textSize = 30;
    /**
     * Used as both dx and dy of the shadow, so the shadow always moves along the diagonal.
     */
    private int shadowOffset = 0;
    private int shadowRadius = 0;
    /**
     * pickingStartColor decides whether a picked color goes to startColor or endColor, and
     * solidColorMode whether the fill uses startColor alone; onClick always sets both to the same
     * value.
     */
    private boolean pickingStartColor = true;
    private boolean solidColorMode = true;
    /**
     * Filled from string-array resources in onCreate; font entries are asset paths for
     * Typeface.createFromAsset, and color entries are strings for Color.parseColor.
     */
    ArrayList<String> fontNames = new ArrayList();
    ArrayList<String> colorValues = new ArrayList();
    TextView previewText;
    FrameLayout textLayout;
    LinearLayout fontLayout;
    LinearLayout colorMultiLayout;
    LinearLayout textStyleLayout;
    LinearLayout normalBoldLayout;
    LinearLayout textColorLayout;
    LinearLayout boldNormalOption;
    SeekBar textSizeSeekBar;
    SeekBar opacitySeekBar;
    SeekBar shadowXYSeekBar;
    SeekBar shadowRadiusSeekBar;
    CheckBox colorCheckBox;
    LinearLayout addTextOption;
    LinearLayout fontOption;
    LinearLayout textColorButton;
    LinearLayout shadowColorOption;
    LinearLayout textColorOption;
    ImageView singleColorButton;
    ImageView multiColorButton;
    TextView normalStyleText;
    TextView boldStyleText;
    TextView italicStyleText;
    TextView boldItalicStyleText;
    /**
     * Colors for the LineColorPicker, each parsed with Color.parseColor in onCreate, so every
     * entry must be a valid color string.
     */
    String[] presetColors = {
            "#D50000", "#FF1744", "#FF5252", "#FF8A80", "#C51162", "#F50057", "#FF4081", "#FF80AB", "#AA00FF", "#D500F9", "#E040FB", "#EA80FC", "#6200EA", "#651FFF", "#7C4DFF", "#B388FF", "#304FFE", "#3D5AFE", "#536DFE", "#8C9EFF", "#2962FF",
            "#2979FF", "#448AFF", "#82B1FF", "#0091EA", "#00B0FF", "#40C4FF", "#80D8FF", "#00B8D4", "#00E5FF", "#18FFFF", "#84FFFF", "#00BFA5", "#1DE9B6", "#64FFDA", "#A7FFEB", "#00C853", "#00E676", "#69F0AE", "#B9F6CA", "#64DD17", "#76FF03",
            "#B2FF59", "#CCFF90", "#AEEA00", "#C6FF00", "#EEFF41", "#F4FF81", "#FFD600", "#FFEA00", "#FFFF00", "#FFFF8D", "#FF6D00", "#FF9100", "#FFAB40", "#FFD180", "#DD2C00", "#FF3D00", "#FF6E40", "#FF9E80", "#5D4037", "#795548",
            "#A1887F", "#37474F", "#546E7A", "#78909C", "#B0BEC5", "#212121", "#616161", "#9E9E9E", "#E0E0E0", "#FAFAFA"};
    /**
     * Asset-relative paths such as textures/a.png, filled on a background thread by loadTextures
     * and read by the texture gallery.
     */
    private ArrayList<String> textureFiles = new ArrayList();
    /**
     * Set as soon as loading starts, so the texture folder is listed once per activity instance.
     */
    private boolean texturesLoaded = false;
    /**
     * Set on colorCheckBox in onCreate; its onClick is empty, so a click runs no code in this
     * activity.
     */
    View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * One listener serves all four seek bars and tells them apart by view id; only
     * onProgressChanged does any work.
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seekBarTextSize:
                    // setTextSize(float) takes sp, so progress 30 gives 30 sp text. The gradient
                    // is not rebuilt here, so its band keeps the size used at the last color pick.
                    TextActivity.this.textSize = progress;
                    TextActivity.this.previewText.setTextSize(TextActivity.this.textSize);
                    break;
                case R.id.textOpacitySeekBar:
                    try {
                        // Progress becomes alpha in hundredths, e.g. 50 gives 0.5, applied to the
                        // whole view including its shadow.
                        TextActivity.this.previewText.setAlpha(progress / 100.0F);
                    } catch (Exception e) {
                        System.out.println(e.toString() + "");
                    }
                    break;
                case R.id.shadowRadiosSeekBar:
                    // Integer division: progress 10 gives radius 2, and 0 to 3 give 0. The current
                    // offset and shadow color are reused, so the two shadow bars combine.
                    TextActivity.this.shadowRadius = (progress / 4);
                    TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowRadius, TextActivity.this.shadowOffset, TextActivity.this.shadowOffset, Color.parseColor(TextActivity.this.shadowColor));
                    TextActivity.this.previewText.invalidate();
                    break;
                case R.id.shadwoXYSeekBar:
                    // Maps progress to a signed offset: 0 gives -10, 50 gives 0, 100 gives 10, and
                    // integer division drops remainders, so progress 7 gives -9.
                    TextActivity.this.shadowOffset = (progress / 5 - 10);
                    TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowRadius, TextActivity.this.shadowOffset, TextActivity.this.shadowOffset, Color.parseColor(TextActivity.this.shadowColor));
                    TextActivity.this.previewText.invalidate();
            }
        }
    };

    /**
     * Wraps the activity in a platform dialog theme: Holo light without action bar from API 11 on,
     * the plain light no-title theme below that.
     */
    public static ContextThemeWrapper createDialogContext(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        }
        return new ContextThemeWrapper(context, android.R.style.Theme_Light_NoTitleBar);
    }

    /**
     * Tiles the texture in both directions under the glyphs; a shader on the paint takes over from
     * the text color and replaces any gradient. A null bitmap leaves the paint as it was.
     */
    private void applyTextureShader(Bitmap textureBitmap) {
        if (textureBitmap != null) {
            try {
                BitmapShader shader = new BitmapShader(textureBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                this.previewText.getPaint().setShader(shader);
                this.previewText.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lists the textures asset folder off the main thread, then builds the gallery on the main
     * thread in onPostExecute once textureFiles is filled. If listing throws, the error is printed
     * and the gallery is built from whatever the list then holds.
     */
    private void loadTextures() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String[] textures = TextActivity.this.getAssets().list("textures");
                    // Cleared first so a repeat call does not duplicate entries; the prefix is
                    // added because AssetManager.list returns bare names.
                    TextActivity.this.textureFiles.clear();
                    for (String texture : textures) {
                        TextActivity.this.textureFiles.add("textures/" + texture);
                    }
                } catch (Exception e) {
                    System.out.println(e.toString() + "");
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                TextActivity.this.setupTextureGallery();
            }
        }.execute(new Void[0]);
    }

    /**
     * Must run after textureFiles is filled, since the adapter is built over that list.
     */
    private void setupTextureGallery() {
        BackgroundPatternAdapter adapter = new BackgroundPatternAdapter(this.hostActivity, this.textureFiles);
        this.texturePatternRecycler.setAdapter(adapter);
        adapter.setListener(new BackgroundPatternAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Uri textureUri = Uri.parse("file:///android_asset/" + TextActivity.this.textureFiles.get(position));
                // Decoded as a Bitmap asynchronously and applied in onResourceReady on the main
                // thread; the application context ties the request to the app's lifecycle rather
                // than this activity's.
                Glide.with(TextActivity.this.getApplicationContext()).load(textureUri).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        TextActivity.this.applyTextureShader(resource);
                    }
                });
            }
        });
    }

    /**
     * Renders textLayout into its drawing cache and writes it to textImageFile, returning the
     * absolute path, or null when the write throws IOException. textImageFile must be set before
     * this is called.
     */
    private String saveTextBitmap() {
        this.textLayout.setDrawingCacheEnabled(true);

        // Lays the container out from the origin at its measured size, so the captured bitmap
        // starts at 0,0 and has that size.
        this.textLayout.layout(0, 0, this.textLayout.getMeasuredWidth(), this.textLayout.getMeasuredHeight());
        Bitmap bitmap = this.textLayout.getDrawingCache(true);
        try {
            // Writes a full-quality PNG, which keeps the transparent background around the text.
            FileOutputStream out = new FileOutputStream(this.textImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            System.out.println(e.toString() + "");
            return null;
        }
        System.out.println("Alextext_path:" + this.textImageFile.getAbsolutePath());
        return this.textImageFile.getAbsolutePath();
    }

    /**
     * Called at the end of onCreate, so the user is asked for text as soon as the screen opens.
     */
    public void resetText() {
        hideAllViews(null);


        showTextDialog("");
    }

    /**
     * Builds and shows a dialog with an EditText prefilled with textToEdit; OK writes the typed
     * text into previewText, Cancel leaves it unchanged. The dialog is kept in the dialog field,
     * and any exception while building is printed and swallowed.
     */
    public void showTextDialog(String textToEdit) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(createDialogContext(this.hostActivity));

            builder.setTitle(R.string.enter_text);
            builder.setCancelable(true);
            final EditText editText = new EditText(this.hostActivity);


            editText.setHint(R.string.enter_your_text);


            // String concatenation turns a null argument into the text null, so an empty string is
            // what gives an empty field.
            editText.setText(textToEdit + "");


            // A single-line plain text field.
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(editText);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }


                        // Only the string changes; the preview keeps its paint shader, typeface,
                        // shadow and alpha.
                        String userText = editText.getText().toString();
                        TextActivity.this.previewText.setText(userText + "");
                    } catch (Exception e) {
                        System.out.println(e.toString() + "");
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            System.out.println(e.toString() + "");
                        }
                    }
                }
            });
            this.dialog = builder.create();
            this.dialog.show();
            // The buttons exist only after show(), which is why this comes after it.
            this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
            this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.txt_light_gray));
        } catch (Exception e) {
            System.out.println(e.toString() + "");
        }
    }

    /**
     * Sets a vertical LinearGradient from start at y = textSize to end at y = 2 × textSize in
     * pixels, and CLAMP keeps start above and end below that band; with textSize 30 the blend runs
     * from y 30 to y 60. Equal colors give a solid fill. A string parseColor rejects throws before
     * setShader, so the old shader stays.
     */
    public void applyGradient(String start, String end) {
        try {
            this.previewText.getPaint().setShader(new LinearGradient(0.0F, this.textSize * 1,
                    0.0F, this.textSize * 2, new int[]{
                    Color.parseColor(start), Color.parseColor(end)}, new float[]{0.0F, 1.0F}, Shader.TileMode.CLAMP));

            this.previewText.getPaint().setStrokeWidth(5.0F);
            this.previewText.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens the dialog prefilled with the current preview text after hiding every panel.
     */
    public void openTextEditor() {
        hideAllViews(null);
        showTextDialog(this.previewText.getText().toString());
    }

    /**
     * Hides every visible option panel except viewToKeep; pass null to hide all of them. Only
     * panels whose visibility is VISIBLE get animated.
     */
    public void hideAllViews(View viewToKeep) {
        // With a view to keep, each of the five panels is skipped if it is that view; otherwise
        // the same five visibility checks run with none skipped.
        if (viewToKeep != null) {
            if ((viewToKeep != this.colorMultiLayout) &&
                    (this.colorMultiLayout.getVisibility() == View.VISIBLE)) {
                hideView(this.colorMultiLayout);
            }

            if ((viewToKeep != this.fontLayout) && (this.fontLayout.getVisibility() == View.VISIBLE)) {
                hideView(this.fontLayout);
            }

            if ((viewToKeep != this.textStyleLayout) &&
                    (this.textStyleLayout.getVisibility() == View.VISIBLE)) {
                hideView(this.textStyleLayout);
            }

            if ((viewToKeep != this.normalBoldLayout) &&
                    (this.normalBoldLayout.getVisibility() == View.VISIBLE)) {
                hideView(this.normalBoldLayout);
            }

            if ((viewToKeep != this.textColorLayout) &&
                    (this.textColorLayout.getVisibility() == View.VISIBLE)) {
                hideView(this.textColorLayout);
            }
        } else {
            if (this.colorMultiLayout.getVisibility() == View.VISIBLE) {
                hideView(this.colorMultiLayout);
            }

            if (this.fontLayout.getVisibility() == View.VISIBLE) {
                hideView(this.fontLayout);
            }

            if (this.textStyleLayout.getVisibility() == View.VISIBLE) {
                hideView(this.textStyleLayout);
            }

            if (this.normalBoldLayout.getVisibility() == View.VISIBLE) {
                hideView(this.normalBoldLayout);
            }

            if (this.textColorLayout.getVisibility() == View.VISIBLE) {
                hideView(this.textColorLayout);
            }
        }
    }

    /**
     * On API 16+ the view fades for 100 ms and is marked GONE only when the fade ends, so it
     * keeps taking touches during the fade.
     */
    public void hideView(final View viewToHide) {
        // Alpha is left at 0 when the fade ends; showView animates it back to 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewToHide.animate().alpha(0.0F).setDuration(100L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewToHide.setVisibility(View.GONE);
                }
            });
        } else {
            viewToHide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 555 is the request code this activity checks for text coming back from another screen.
        // It only takes a non-empty string under "edttext_path" when the result is OK.
        if ((requestCode == 555) &&
                (resultCode == RESULT_OK) && (data != null) && (data.getExtras() != null) &&
                (data.getExtras().containsKey("edttext_path"))) {
            String extra_data = data.getStringExtra("edttext_path");
            if (extra_data != null) {
                if (extra_data.length() != 0) {
                    try {
                        // Replaces only the string, so the current styling stays.
                        this.previewText.setText(extra_data);
                    } catch (Exception e) {
                        System.out.println(e.toString() + "");
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity and delivers
        // whatever result is set by then.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Single color picks the start color and draws it alone; multi color picks the end of a gradient.
        if ((id == R.id.btn_multiColor) || (id == R.id.btn_singleColor)) {
            // Example: after tapping multi color, a swatch sets endColor while startColor keeps
            // its last value, initially colorValues entry 11, and the gradient runs from that to
            // the new pick.
            this.solidColorMode = this.pickingStartColor = (id == R.id.btn_singleColor);
        } else {
            switch (id) {
                case R.id.btn_textColor:
                    // The panel about to be shown is excluded from hiding, so its fade-in is not
                    // met by a fade-out on the same view.
                    hideAllViews(this.colorMultiLayout);
                    showView(this.colorMultiLayout);
                    return;
                case R.id.imgSave:
                    // Fixed name in internal storage, so each save overwrites the previous image.
                    this.textImageFile = new File(getFilesDir(), "Text_2.png");
                    Intent intent = new Intent();
                    // The path is null when writing failed, and it is still sent with RESULT_OK.
                    intent.putExtra("text_path", saveTextBitmap());
                    // onBackPressed reports RESULT_CANCELED, so callers can tell a save from a
                    // back-out.
                    setResult(RESULT_OK, intent);
                    finish();
                    return;
                case R.id.llAddText:
                    openTextEditor();
                    return;
                case R.id.llFont:
                    hideAllViews(this.fontLayout);
                    showView(this.fontLayout);
                    return;
                case R.id.llTextColor:
                    try {
                        // The flag is set right after the background task starts, so a second tap
                        // before it finishes does not list the assets again.
                        if (!this.texturesLoaded) {
                            loadTextures();
                            this.texturesLoaded = true;
                        }
                    } catch (Exception e) {
                        System.out.println(e.toString() + "");
                    }

                    hideAllViews(this.textColorLayout);
                    showView(this.textColorLayout);
                    break;
                case R.id.llShadowColor:
                    hideAllViews(this.textStyleLayout);
                    showView(this.textStyleLayout);
                    break;
                default:
                    break;
                case R.id.llTextBoldNormal:
                    hideAllViews(this.normalBoldLayout);
                    showView(this.normalBoldLayout);
                    break;
                case R.id.tvBItalic:
                    // The styles are applied on top of the current typeface, so a font picked
                    // earlier is kept.
                    this.previewText.setTypeface(this.previewText.getTypeface(), Typeface.BOLD_ITALIC);
                    this.previewText.invalidate();
                    break;
                case R.id.tvBold:
                    this.previewText.setTypeface(this.previewText.getTypeface(), Typeface.BOLD);
                    this.previewText.invalidate();
                    break;
                case R.id.tvItalic:
                    this.previewText.setTypeface(this.previewText.getTypeface(), Typeface.ITALIC);
                    this.previewText.invalidate();
                    return;
                case R.id.tvNormal:
                    // setTypeface(typeface, Typeface.NORMAL) would keep a bold or italic typeface as
                    // it is.
                    this.previewText.setTypeface(Typeface.create(this.previewText.getTypeface(), Typeface.NORMAL));
                    this.previewText.invalidate();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textsticker);
        // A transparent window background, at match_parent size.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Used as the context for the adapters, the dialog and font loading.
        this.hostActivity = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setTitle("");

        // The title and save button live inside the toolbar layout, so they are looked up on it.
        TextView tv_header = (TextView) toolbar.findViewById(R.id.txtTitle);

        tv_header.setText("ADD TEXT");
        this.saveButton = ((ImageView) toolbar.findViewById(R.id.imgSave));

        this.saveButton.setVisibility(View.VISIBLE);
        this.saveButton.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextActivity.this.onBackPressed();
            }
        });
        this.textLayout = ((FrameLayout) findViewById(R.id.textviewLayout));
        this.previewText = ((TextView) findViewById(R.id.textView));
        // Tapping the preview reopens the editor with its current text.
        this.previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TextActivity.this.hideAllViews(null);
                    TextActivity.this.openTextEditor();
                } catch (Exception e) {
                    System.out.println(e.toString() + "");
                }
            }
        });
        this.addTextOption = ((LinearLayout) findViewById(R.id.llAddText));

        this.fontOption = ((LinearLayout) findViewById(R.id.llFont));

        this.textColorButton = ((LinearLayout) findViewById(R.id.btn_textColor));

        this.shadowColorOption = ((LinearLayout) findViewById(R.id.llShadowColor));
        this.textColorOption = ((LinearLayout) findViewById(R.id.llTextColor));
        this.fontLayout = ((LinearLayout) findViewById(R.id.llFontLayout));
        this.colorMultiLayout = ((LinearLayout) findViewById(R.id.llColorMultiLayout));

        this.textStyleLayout = ((LinearLayout) findViewById(R.id.textStyleLayout));
        this.normalBoldLayout = ((LinearLayout) findViewById(R.id.llNormalBoldLayout));

        this.textColorLayout = ((LinearLayout) findViewById(R.id.llTextColorLayout));
        this.boldNormalOption = ((LinearLayout) findViewById(R.id.llTextBoldNormal));
        this.singleColorButton = ((ImageView) findViewById(R.id.btn_singleColor));

        this.multiColorButton = ((ImageView) findViewById(R.id.btn_multiColor));


        this.addTextOption.setOnClickListener(this);
        this.fontOption.setOnClickListener(this);
        this.textColorButton.setOnClickListener(this);
        this.shadowColorOption.setOnClickListener(this);
        this.textColorOption.setOnClickListener(this);
        this.boldNormalOption.setOnClickListener(this);
        this.singleColorButton.setOnClickListener(this);
        this.multiColorButton.setOnClickListener(this);
        this.fontNames.clear();
        // Font entries are asset paths, consumed by createFromAsset in the font gallery below.
        String[] fontArray = getResources().getStringArray(R.array.FontFamily);
        Collections.addAll(this.fontNames, fontArray);

        this.colorValues.clear();
        String[] colors = getResources().getStringArray(R.array.colorArray);
        Collections.addAll(this.colorValues, colors);

        this.fontRecycler = ((RecyclerView) findViewById(R.id.recyclerViewFont));
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(this);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.fontRecycler.setLayoutManager(fontLayoutManager);
        this.fontRecycler.setItemAnimator(new DefaultItemAnimator());
        FontAdapter fontAdapter = new FontAdapter(this.hostActivity, this.fontNames);
        this.fontRecycler.setAdapter(fontAdapter);
        fontAdapter.setListener(new FontAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The asset typeface is set without a style, so any bold or italic chosen earlier
                // is dropped. A path with no matching asset makes createFromAsset throw.
                TextActivity.this.typeface = Typeface.createFromAsset(TextActivity.this.hostActivity.getAssets(), TextActivity.this.fontNames.get(position));

                TextActivity.this.previewText.setTypeface(TextActivity.this.typeface);
            }
        });
        this.colorRecycler = ((RecyclerView) findViewById(R.id.recyclerViewColorGallery));
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.colorRecycler.setLayoutManager(colorLayoutManager);

        this.colorRecycler.setItemAnimator(new DefaultItemAnimator());
        ColorAdapter colorAdapter = new ColorAdapter(this.hostActivity, this.colorValues);
        this.colorRecycler.setAdapter(colorAdapter);
        colorAdapter.setListener(new ColorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                System.out.println("Selected color.....................2.." + TextActivity.this.colorValues.get(position));

                // Same routing as the line color picker below: which color is set depends on
                // pickingStartColor, how it is drawn on solidColorMode.
                if (TextActivity.this.pickingStartColor) {
                    TextActivity.this.startColor = TextActivity.this.colorValues.get(position);
                } else {
                    TextActivity.this.endColor = TextActivity.this.colorValues.get(position);
                }

                if (TextActivity.this.solidColorMode) {
                    TextActivity.this.applyGradient(TextActivity.this.startColor, TextActivity.this.startColor);
                } else {
                    TextActivity.this.applyGradient(TextActivity.this.startColor, TextActivity.this.endColor);
                }
            }
        });
        // Defaults before any pick; colorArray needs at least 13 entries for these indices.
        this.startColor = this.colorValues.get(11);
        this.endColor = this.colorValues.get(12);

        this.shadowColorRecycler = ((RecyclerView) findViewById(R.id.recyclerViewShadowcolorGallery));
        LinearLayoutManager shadowLayoutManager = new LinearLayoutManager(this);
        shadowLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.shadowColorRecycler.setLayoutManager(shadowLayoutManager);
        this.shadowColorRecycler.setItemAnimator(new DefaultItemAnimator());
        ColorSwatchAdapter colorSwatchAdapter = new ColorSwatchAdapter(this.hostActivity, this.colorValues);
        this.shadowColorRecycler.setAdapter(colorSwatchAdapter);
        colorSwatchAdapter.setListener(new ColorSwatchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    TextActivity.this.shadowColor = TextActivity.this.colorValues.get(position);


                    // Picking a shadow color clears any gradient or texture shader and resets the
                    // fill to solid startColor, so a gradient must be picked again afterwards.
                    TextActivity.this.previewText.getPaint().setShader(null);


                    TextActivity.this.previewText.setShadowLayer(TextActivity.this.shadowRadius, TextActivity.this.shadowOffset, TextActivity.this.shadowOffset, Color.parseColor(TextActivity.this.shadowColor));


                    TextActivity.this.previewText.setTextColor(Color.parseColor(TextActivity.this.startColor));
                    TextActivity.this.previewText.invalidate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // colorArray also needs at least 21 entries for this default.
        this.shadowColor = this.colorValues.get(20);
        LineColorPicker colorPicker = (LineColorPicker) findViewById(R.id.picker);

        // Presets are parsed to ARGB ints once; six-digit strings get full alpha, e.g. #D50000
        // becomes 0xFFD50000.
        int[] pickerColors = new int[this.presetColors.length];
        for (int i = 0; i < pickerColors.length; i++) {
            pickerColors[i] = Color.parseColor(this.presetColors[i]);
        }
        colorPicker.setVisibility(View.VISIBLE);
        colorPicker.setColors(pickerColors);
        colorPicker.setSelectedColor(pickerColors[0]);
        colorPicker.getColor();

        colorPicker.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                System.out.println("Selected color.....................1.." + selectedColor);


                System.out.println("Selected color......................." + Integer.toHexString(selectedColor));
                // Integer.toHexString of an opaque color has eight digits, e.g. 0xFFD50000 gives
                // #ffd50000, which parseColor reads as #AARRGGBB.
                String input = "#" + Integer.toHexString(selectedColor);
                if (TextActivity.this.pickingStartColor) {
                    TextActivity.this.startColor = input;
                } else {
                    TextActivity.this.endColor = input;
                }
                if (TextActivity.this.solidColorMode) {
                    TextActivity.this.applyGradient(TextActivity.this.startColor, TextActivity.this.startColor);
                } else {
                    TextActivity.this.applyGradient(TextActivity.this.startColor, TextActivity.this.endColor);
                }
            }
        });
        // The texture adapter is attached later by setupTextureGallery, after the first tap on
        // llTextColor.
        this.texturePatternRecycler = ((RecyclerView) findViewById(R.id.recyclerViewTexturnPattern));
        LinearLayoutManager textureLayoutManager = new LinearLayoutManager(this);
        textureLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.texturePatternRecycler.setLayoutManager(textureLayoutManager);
        this.texturePatternRecycler.setItemAnimator(new DefaultItemAnimator());


        // Setting a listener does not call onProgressChanged, so textSize 30 and the zero shadow
        // values stay until a bar moves.
        this.textSizeSeekBar = ((SeekBar) findViewById(R.id.seekBarTextSize));
        this.textSizeSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        this.opacitySeekBar = ((SeekBar) findViewById(R.id.textOpacitySeekBar));
        this.opacitySeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        this.shadowXYSeekBar = ((SeekBar) findViewById(R.id.shadwoXYSeekBar));
        this.shadowXYSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        this.shadowRadiusSeekBar = ((SeekBar) findViewById(R.id.shadowRadiosSeekBar));
        this.shadowRadiusSeekBar.setOnSeekBarChangeListener(this.seekBarChangeListener);
        this.colorCheckBox = ((CheckBox) findViewById(R.id.colorCheckBox));
        this.colorCheckBox.setOnClickListener(this.noOpClickListener);
        // Must follow the panel lookups above, since hideAllViews reads their visibility; it opens
        // the text dialog during onCreate.
        resetText();
        this.normalStyleText = ((TextView) findViewById(R.id.tvNormal));
        this.normalStyleText.setOnClickListener(this);
        this.boldStyleText = ((TextView) findViewById(R.id.tvBold));
        this.boldStyleText.setOnClickListener(this);
        this.italicStyleText = ((TextView) findViewById(R.id.tvItalic));
        this.italicStyleText.setOnClickListener(this);
        this.boldItalicStyleText = ((TextView) findViewById(R.id.tvBItalic));
        this.boldItalicStyleText.setOnClickListener(this);
    }

    /**
     * Reverse of hideView: on API 16+ the view animates to full alpha over 100 ms and becomes
     * VISIBLE only when that ends, so a GONE panel appears after the animation; older versions
     * show it at once.
     */
    public void showView(final View viewToShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewToShow.animate().alpha(1.0F).setDuration(100L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    viewToShow.setVisibility(View.VISIBLE);
                }
            });
        } else {
            viewToShow.setVisibility(View.VISIBLE);
        }
    }
}
