/*
 * Sets up the screen for styling a piece of text: it binds the layout's views, reads two color
 * lists from resources and the font files from assets, and fills the font, color and background
 * grids from them. Each click, item and seek listener is built with this activity, so it reaches
 * the views and state through the activity's public fields. At start only the font panel stays
 * visible; the color, background and opacity panels are hidden until their tabs are used. The
 * static hideKeyboard helper closes the soft keyboard for any activity.
 */
package com.melsazo.musicbit.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsazo.musicbit.videostatusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import app.ui.listeners.AddTextAlphaSeekListener;
import app.ui.listeners.AddTextBackgroundItemListener;
import app.ui.listeners.AddTextClearClickListener;
import app.ui.listeners.AddTextColorItemListener;
import app.ui.listeners.AddTextColorPanelClickListener;
import app.ui.listeners.AddTextDoneClickListener;
import app.ui.listeners.AddTextFontItemListener;
import app.ui.listeners.AddTextKeyboardClickListener;
import app.ui.listeners.AddTextPanelClickListener;
import app.ui.listeners.AddTextShadowToggleListener;
import app.ui.listeners.AddTextSizePanelClickListener;
import app.ui.listeners.AddTextToggleClickListener;
import app.video.adapter.ColorGridAdapter;
import app.video.adapter.FontAdapter;
import app.video.adapter.TextBgAdapter;

public class Activity_AddText extends AppCompatActivity {

    public static boolean textChanged;

    /**
     * Font asset paths relative to the assets root, such as "font/a.ttf" once onCreate has
     * rewritten them; being static, the array stays set after this activity ends and is shared by
     * every instance.
     */
    public static String[] fontPaths;

    /**
     * Colors of R.array.rainbow, in resource order.
     */
    public int[] rainbowColors;

    /**
     * Colors of R.array.textcolorarr, in resource order; the text color grid and the background
     * grid are both built from this one array.
     */
    public int[] textColors;

    public ImageView closeImage;

    public ImageView doneImage;

    public EditText fontEditText;

    public LinearLayout editTextLayout;

    public TextView titleText;

    public LinearLayout fontTab;

    public LinearLayout colorTab;

    public LinearLayout shadowTab;

    public LinearLayout bgTab;

    public LinearLayout opacityTab;

    public LinearLayout fontListLayout;

    public LinearLayout colorListLayout;

    public LinearLayout bgListLayout;

    public LinearLayout opacityListLayout;

    public ImageView shadowImage;

    public boolean fontChosen;

    public GridView fontGrid;

    public GridView colorGrid;

    public GridView bgGrid;

    public SeekBar opacitySeekBar;

    /**
     * True while the text has no shadow, as at the start.
     */
    public boolean shadowOff = true;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity__add_text);
        this.closeImage = (ImageView) findViewById(R.id.close);
        this.titleText = (TextView) findViewById(R.id.title_addText);
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf"));
        this.doneImage = (ImageView) findViewById(R.id.img_done);
        this.editTextLayout = (LinearLayout) findViewById(R.id.edittext_ll);
        this.fontEditText = (EditText) findViewById(R.id.font_edittext);
        this.fontTab = (LinearLayout) findViewById(R.id.txt_font);
        this.colorTab = (LinearLayout) findViewById(R.id.txt_color);
        this.shadowTab = (LinearLayout) findViewById(R.id.txt_shadow);
        this.shadowImage = (ImageView) findViewById(R.id.img_shadow);
        this.bgTab = (LinearLayout) findViewById(R.id.txt_bg);
        this.opacityTab = (LinearLayout) findViewById(R.id.txt_opacity);
        this.fontListLayout = (LinearLayout) findViewById(R.id.txt_fontll);
        this.colorListLayout = (LinearLayout) findViewById(R.id.txt_colorll);
        this.bgListLayout = (LinearLayout) findViewById(R.id.txt_bgll);
        this.opacityListLayout = (LinearLayout) findViewById(R.id.txt_opacityll);
        this.fontGrid = (GridView) findViewById(R.id.font_grid);
        this.colorGrid = (GridView) findViewById(R.id.color_grid);
        this.bgGrid = (GridView) findViewById(R.id.bg_grid);
        this.opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);
        // Each listener is given this activity so it can reach its public views and fields.
        this.doneImage.setOnClickListener(new AddTextDoneClickListener(this));
        this.closeImage.setOnClickListener(new AddTextClearClickListener(this));
        this.editTextLayout.setOnClickListener(new AddTextKeyboardClickListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new AddTextAlphaSeekListener(this));
        // Copies each color out of the typed array into a plain int array; an entry with no value
        // gives the default 0.
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        this.rainbowColors = new int[rainbowArray.length()];
        for (int i = 0; i < rainbowArray.length(); i++) {
            this.rainbowColors[i] = rainbowArray.getColor(i, 0);
        }
        // The TypedArray is handed back here and must not be read afterwards; the loop above has
        // already copied every entry.
        rainbowArray.recycle();
        TypedArray textColorArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        this.textColors = new int[textColorArray.length()];
        for (int i = 0; i < textColorArray.length(); i++) {
            this.textColors[i] = textColorArray.getColor(i, 0);
        }
        textColorArray.recycle();
        this.colorGrid.setAdapter(new ColorGridAdapter(this, this.textColors));
        this.colorGrid.setOnItemClickListener(new AddTextColorItemListener(this));
        // Lists the file names directly inside assets/font. If listing fails the error is only
        // printed and fontPaths keeps its earlier value, so the font grid is skipped only when
        // that value is null.
        try {
            fontPaths = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fontPaths != null) {
            // Turn the asset file names into paths relative to the assets root
            int i = 0;
            String[] paths;
            while (true) {
                // paths and fontPaths are the same array, so the prefixing below rewrites the
                // static field in place.
                paths = fontPaths;
                if (i >= paths.length) {
                    break;
                }
                // For example "a.ttf" becomes "font/a.ttf".
                StringBuilder builder = new StringBuilder("font/");
                builder.append(fontPaths[i]);
                paths[i] = builder.toString();
                i++;
            }
            this.fontGrid.setAdapter(new FontAdapter(this, paths));
            this.fontGrid.setOnItemClickListener(new AddTextFontItemListener(this));
        }
        // The background grid uses the same textColors array as the color grid, so both offer the
        // same choices in the same order.
        this.bgGrid.setAdapter(new TextBgAdapter(this, this.textColors));
        this.bgGrid.setOnItemClickListener(new AddTextBackgroundItemListener(this));
        // Only the font panel is left showing at start.
        this.colorListLayout.setVisibility(View.GONE);
        this.bgListLayout.setVisibility(View.GONE);
        this.opacityListLayout.setVisibility(View.GONE);
        this.fontTab.setOnClickListener(new AddTextToggleClickListener(this));
        this.colorTab.setOnClickListener(new AddTextPanelClickListener(this));
        this.bgTab.setOnClickListener(new AddTextColorPanelClickListener(this));
        this.shadowTab.setOnClickListener(new AddTextShadowToggleListener(this));
        this.opacityTab.setOnClickListener(new AddTextSizePanelClickListener(this));
    }

    /**
     * Hides the soft keyboard for the given activity. When nothing has focus it falls back to a
     * new View that is not attached to any window, so a view is always there to ask for a window
     * token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }


}
