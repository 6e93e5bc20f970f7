/*
 * Runs the editing screen where a frame image, chosen by index from FrameImageAdapter.imageIds, is
 * decorated with text and gallery photos and then saved as a PNG. Button taps arrive in onClick,
 * which shows or swaps bottom menus through transitionToView and records the open menu in the
 * static menuState, so onBackPressed can undo one step per press. Typed text goes from bubbleInput
 * to the OK handler. That handler either builds a new TextSticker in addTextSticker or rewrites
 * the static textSticker when textMode is 3. Picked photos come back in onActivityResult, are
 * scaled and handed to photoStickerView. Saving captures mainCanvas, writes the file and passes
 * its path to SavedImage.
 */
package com.dalralio.Happy_Birthday_Frames;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.e;
import com.google.android.gms.ads.AdView;
import com.dalralio.Happy_Birthday_Frames.adapter.FontAdapter;
import com.dalralio.Happy_Birthday_Frames.adapter.FrameImageAdapter;
import com.dalralio.Happy_Birthday_Frames.ads.AdHelper;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Editing screen. A frame image sits behind two sticker views. Text is added to textStickerView and
 * gallery photos to photoStickerView. Bottom menus swap in and out, and menuState records which one
 * back should close.
 */
public class DecorateActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Alias of mainMenu, set in onCreate; the sticker branches of onBackPressed slide it back in
     * through this field.
     */
    public static LinearLayout bottomLayout;
    // Which bottom menu is open; decides what the back button closes
    public static int menuState = 0, clickCount = 0;
    /**
     * Shared by every transition; the end callbacks read it back through
     * DecorateActivity.animation, so it has to hold the animation that is running.
     */
    private static Animation animation;
    /**
     * These views are static so the listeners and handlers can reach them; each onCreate
     * overwrites them with the newest screen's views.
     */
    public static RecyclerView fontsRecycler;
    public static StickerView textStickerView;
    public static StickerView photoStickerView;
    /**
     * The sticker the OK handler rewrites while textMode is 3; addTextSticker also replaces it
     * with each new sticker.
     */
    public static TextSticker textSticker;
    public ImageView backgroundImage;
    public LinearLayout backgroundLayout;
    public EditText bubbleInput;
    // 1 while the text input panel is open, 2 after text was added, 3 while it edits textSticker
    int textMode = 0;
    // Menu transitions only animate once this is 1
    int transitionMode = 0;

    /**
     * Absolute path of the last PNG written by the save branch, passed to SavedImage as the "img"
     * extra.
     */
    private String savedPath;

    LinearLayout textButton, saveButton, galleryButton, textLayout, subMenuLayout, mainMenu, addTextButton,
            fontStyleButton, textColorButton, stickerLayout, closeStickerButton,
            flipStickerButton, flipVStickerButton;
    /**
     * Rebuilt from the resource array on every setupFontList call, in resource order.
     */
    ArrayList<String> fontNames;
    LinearLayoutManager fontLayoutManager;
    FontAdapter fontAdapter;
    /**
     * Shown for typing by the Add Text branch and the edit callback; hidden by OK, back and save.
     */
    RelativeLayout textPanel;
    TextView okText;
    /**
     * Captured by the save branch, so whatever it draws at that moment ends up in the PNG.
     */
    RelativeLayout mainCanvas;

    /**
     * Slides view in with holder_bottom_fast; on end it detaches the listener and clears the
     * animation from the view.
     */
    private void animateViewIn(final View view) {
        animation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation1) {
            }

            public void onAnimationEnd(Animation animation1) {
                DecorateActivity.animation.setAnimationListener(null);
                view.clearAnimation();
            }

            public void onAnimationRepeat(Animation animation1) {
            }
        });
    }

    /**
     * A null or non-text sticker fails the instanceof check, so it is left unchanged.
     */
    public static void setStickerTextColor(Sticker sticker, int color) {
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).a(color);
        }
    }

    /**
     * Checks only that some active network exists, not that it is connected; onCreate uses the
     * result to decide whether to load the banner.
     */
    private boolean isNetworkAvailable() {
        return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null;
    }

    /**
     * Colour picker for the text sticker currently selected on textStickerView.
     */
    private void showTextColorDialog() {
        com.b.a.a.b.a(this)
                .a("Text Color")
                .a(Color.parseColor("#ffffff"))
                .a(com.b.a.c.a.FLOWER)
                .b(12)
                .a(new e() {

                    @Override
                    public void a(int i) {
                    }
                })
                .a("ok", new com.b.a.a.a() {
                    @Override
                    public void a(DialogInterface dialogInterface, int selectedColor,
                                  Integer[] integers) {
                        // Applies the chosen colour to textStickerView's current sticker; with
                        // none selected, setStickerTextColor leaves things as they are.
                        setStickerTextColor(textStickerView.getCurrentSticker(), selectedColor);
                        textStickerView.c(textStickerView.getCurrentSticker());
                        if (integers != null) {
                            StringBuilder sb = null;
                            for (Integer _color : integers) {
                                if (_color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(_color)
                                        .toUpperCase());
                            }
                        }
                    }
                })
                .a("cancel", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })

                .a(true)
                .c(ContextCompat.getColor(this, android.R.color.holo_blue_bright))
                .a().show();

    }

    /**
     * Keeps the aspect ratio and makes the longer side equal ofWidth, enlarging small images as
     * well as shrinking big ones. With ofWidth 1000, 2000x1000 has ratio 2 and becomes 1000x500,
     * and 1000x2000 has ratio 0.5 and becomes 500x1000.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int ofWidth) {
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        float aspectRatio = width / height;

        // Default covers portrait and square: height is ofWidth and width follows the ratio, so a
        // square stays 1000x1000 with ofWidth 1000.
        int newWidth = (int) (ofWidth * aspectRatio);
        int newHeight = ofWidth;
        if (aspectRatio > 1) {
            newWidth = ofWidth;
            newHeight = (int) (ofWidth / aspectRatio);
        }
        return Bitmap.createScaledBitmap(bitmap,
                newWidth, newHeight, true);
    }

    /**
     * Slides outView out, then in the end callback slides inView in and makes it visible. When
     * transitionMode is not 1 nothing happens at all, so callers set visibility themselves;
     * outView is never hidden here.
     */
    public void transitionToView(final View outView, final View inView) {
        if (transitionMode == 1) {
            animation = AnimationUtils.loadAnimation(this, R.anim.holder_bottom_back_fast);
            outView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation1) {

                }


                public void onAnimationEnd(Animation animation1) {
                    // Cleared before animateViewIn replaces the shared field; in the other order
                    // this would strip the listener from the incoming animation instead.
                    DecorateActivity.animation.setAnimationListener(null);

                    outView.clearAnimation();
                    DecorateActivity.this.animateViewIn(inView);
                    inView.setVisibility(View.VISIBLE);

                }

                public void onAnimationRepeat(Animation animation1) {

                }
            });
        }

    }

    /**
     * Horizontal font strip, filled from R.array.fonts_array in resource order.
     */
    public void setupFontList() {
        // fontsRecycler must already be found; onCreate assigns it before calling this.
        this.fontLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        fontsRecycler.setLayoutManager(this.fontLayoutManager);
        fontsRecycler.setItemAnimator(new DefaultItemAnimator());
        this.fontNames = new ArrayList<>();
        Collections.addAll(this.fontNames, getResources().getStringArray(R.array.fonts_array));
        this.fontAdapter = new FontAdapter(this.fontNames, this);
        fontsRecycler.setAdapter(this.fontAdapter);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one the gallery branch of onClick passes; a cancelled pick fails
        // the RESULT_OK test and changes nothing here.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            Bitmap bitmap;
            try {
                // The whole image is decoded at full size before scaleBitmap shrinks or enlarges
                // it.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                // Longer side becomes 1000 pixels, as traced in scaleBitmap.
                bitmap = scaleBitmap(bitmap, 1000);

                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                DrawableSticker drawableSticker = new DrawableSticker(bitmapDrawable);
                photoStickerView.e(drawableSticker);
                // Made visible directly because the transition below only animates once
                // transitionMode is 1.
                stickerLayout.setVisibility(View.VISIBLE);
                transitionToView(mainMenu, stickerLayout);

            } catch (FileNotFoundException ignored) {
                // This catch has to stay above the IOException one, since FileNotFoundException is
                // its subclass and the compiler rejects the reverse order.
                Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no menu recorded, back leaves the screen as usual. The checks below run one after
        // another, not as else-if, so a branch that sets menuState to 5 relies on the state-5
        // check coming earlier; moved below, one press would close two menus.
        if (menuState != 0) {
            if (menuState == 2) {
                transitionToView(subMenuLayout, mainMenu);
                menuState = 0;
            }

            if (menuState == 5) {
                // From the text menu back to the main menu.
                transitionToView(textLayout, mainMenu);
                menuState = 0;
                textLayout.setVisibility(View.INVISIBLE);
            }

            if (menuState == 7) {
                // Steps back one level: the sub-menu closes and the text menu returns as state 5.
                transitionToView(subMenuLayout, textLayout);
                subMenuLayout.setVisibility(View.INVISIBLE);
                menuState = 5;
            }

            if (menuState == 8) {
                // From the font list back to the text menu.
                transitionToView(fontsRecycler, textLayout);
                fontsRecycler.setVisibility(View.INVISIBLE);
                menuState = 5;
            }

            // States 10 to 14 all close the sticker menu and bring mainMenu back through its
            // bottomLayout alias.
            if (menuState == 10) {
                transitionToView(stickerLayout, bottomLayout);
                stickerLayout.setVisibility(View.GONE);
                menuState = 0;
            }

            if (menuState == 14) {
                transitionToView(stickerLayout, bottomLayout);
                stickerLayout.setVisibility(View.GONE);
                menuState = 0;
            }

            if (menuState == 12) {
                transitionToView(stickerLayout, bottomLayout);
                stickerLayout.setVisibility(View.GONE);
                menuState = 0;
            }

            if (menuState == 13) {
                transitionToView(stickerLayout, bottomLayout);
                stickerLayout.setVisibility(View.GONE);
                menuState = 0;
            }

            if (menuState == 11) {
                transitionToView(stickerLayout, bottomLayout);
                stickerLayout.setVisibility(View.GONE);
                menuState = 0;
            }

            // Runs for any non-zero state on entry, even after a branch above reset it, so an open
            // text panel closes with the menu; textMode 0 lets the photo-sticker callback show the
            // sticker menu again.
            if (textPanel.getVisibility() == View.VISIBLE) {
                textPanel.setVisibility(View.GONE);
                textMode = 0;
            }
        } else
            super.onBackPressed();
    }

    /**
     * Single dispatcher for the nine buttons registered in onCreate; most branches set menuState
     * to the level back should undo.
     */
    public void onClick(View view) {
        // Static, so it counts clicks across every instance of this screen.
        clickCount++;

        switch (view.getId()) {
            case R.id.LL_closeSticker: {
                photoStickerView.e();
                // 11, 12 and 13 differ only in which button was tapped; back handles each like 10.
                menuState = 11;
                break;
            }

            case R.id.LL_FlipSticker: {
                photoStickerView.a(1);
                menuState = 12;
                break;
            }

            case R.id.LL_FlipVSticker: {
                photoStickerView.a(2);
                menuState = 13;
                break;
            }

            // textMode 1 makes a selection on photoStickerView hide the sticker menu while typing,
            // as handled in its listener.
            case R.id.LL_AddText: {
                textPanel.setVisibility(View.VISIBLE);
                textMode = 1;

                // Cleared so a new sticker starts from fresh text rather than the last entry.
                bubbleInput.setText("");
                bubbleInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // ADJUST_PAN shifts the window so the focused input stays visible above the
                // keyboard instead of resizing the layout.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                imm.showSoftInput(bubbleInput, InputMethodManager.SHOW_IMPLICIT);
                break;
            }
            case R.id.LL_TextColor:
                // Leaves menuState alone, so back still closes the text menu after the dialog.
                showTextColorDialog();
                break;
            case R.id.LL_FontStyle: {
                transitionToView(textLayout, fontsRecycler);
                // textLayout is hidden at once; fontsRecycler appears only when the animation
                // ends, and only if transitionMode is 1.
                textLayout.setVisibility(View.INVISIBLE);
                menuState = 8;
                break;
            }

            case R.id.LL_Text: {
                // Shown directly too, because on the first tap transitionMode is still 0 and the
                // call below does nothing.
                textLayout.setVisibility(View.VISIBLE);
                stickerLayout.setVisibility(View.GONE);
                fontsRecycler.setVisibility(View.GONE);
                transitionToView(mainMenu, textLayout);
                menuState = 5;
                // From here on every transitionToView call in this instance animates.
                transitionMode = 1;
                break;
            }

            case R.id.LL_Save: {
                textStickerView.a(true);
                photoStickerView.a(true);
                if (textPanel.getVisibility() == View.VISIBLE) {
                    textPanel.setVisibility(View.GONE);
                }

                mainCanvas.buildDrawingCache();
                // Read outside the try, but a null cache would only fail at compress, which the
                // catch below handles.
                Bitmap bitmap = mainCanvas.getDrawingCache();

                // The result of mkdirs is not checked; a folder that cannot be created shows up as
                // FileNotFoundException when the stream opens.
                File file = new File(Environment.getExternalStorageDirectory() + "/Birthday Photo Frames");
                file.mkdirs();
                // The millisecond timestamp keeps names distinct between saves, giving
                // Birthday_Photo_Frames_<millis>.png.
                String imgname = "Birthday_Photo_Frames_" + System.currentTimeMillis();
                imgname = imgname + ".png";
                File outputFile = new File(file, imgname);
                savedPath = outputFile.getAbsolutePath();
                Log.e("output>>>", "File  " + outputFile);
                OutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(outputFile);
                    Log.e("output>>>", "output  " + outputStream);

                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    Log.e("output>>>", "bitmap  " + bitmap);


                    outputStream.flush();
                    outputStream.close();
                    Toast.makeText(this, "Saved Successfully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The editor stays open and editable, so the user can try again.
                    Toast.makeText(this, "Save Failed", Toast.LENGTH_SHORT).show();
                    textStickerView.a(false);
                    photoStickerView.a(false);
                    // Exits the switch, so launching SavedImage and finishing are skipped.
                    break;
                }
                // Reached only after the stream closed without error; SavedImage gets the path as
                // "img" and this screen finishes.
                final Intent mainIntent = new Intent(DecorateActivity.this, SavedImage.class);
                mainIntent.putExtra("img", savedPath);
                Log.e("output>>>", "new  " + mainIntent);
                startActivity(mainIntent);
                finish();

                // menuState is static, so this reset carries over to the next instance of the
                // screen.
                menuState = 0;

                break;
            }

            case R.id.layout_gallery: {
                // Request code 0 matches the check in onActivityResult.
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);

                textLayout.setVisibility(View.GONE);
                fontsRecycler.setVisibility(View.GONE);
                // Set before any photo returns, so back acts as if the sticker menu were open even
                // when the pick is cancelled.
                menuState = 10;
                break;
            }
        }


    }


    /**
     * Views must be found before setupFontList and the listeners below use them.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_effect);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.backgroundImage = (ImageView) findViewById(R.id.image);

        // Built only to read its imageIds array.
        FrameImageAdapter frameImageAdapter = new FrameImageAdapter(this);
        // Starts with the frame picked in FrameActivity ("id" extra), or the second one without it.
        this.backgroundImage.setImageResource(frameImageAdapter.imageIds[getIntent().getIntExtra("id", 1)]);

        this.textButton = (LinearLayout) findViewById(R.id.LL_Text);
        this.saveButton = (LinearLayout) findViewById(R.id.LL_Save);
        this.galleryButton = (LinearLayout) findViewById(R.id.layout_gallery);


        this.mainMenu = (LinearLayout) findViewById(R.id.LL_MainMenu);
        // Static alias read by onBackPressed.
        bottomLayout = this.mainMenu;
        this.textLayout = (LinearLayout) findViewById(R.id.LL_TextMainLayout);
        this.addTextButton = (LinearLayout) findViewById(R.id.LL_AddText);
        this.fontStyleButton = (LinearLayout) findViewById(R.id.LL_FontStyle);
        this.textColorButton = (LinearLayout) findViewById(R.id.LL_TextColor);

        this.stickerLayout = (LinearLayout) findViewById(R.id.LL_StickerMainLayout);
        this.closeStickerButton = (LinearLayout) findViewById(R.id.LL_closeSticker);
        this.flipStickerButton = (LinearLayout) findViewById(R.id.LL_FlipSticker);
        this.flipVStickerButton = (LinearLayout) findViewById(R.id.LL_FlipVSticker);

        fontsRecycler = (RecyclerView) findViewById(R.id.Fonts_recycler_view);

        this.backgroundLayout = (LinearLayout) findViewById(R.id.layout_background);

        textStickerView = (StickerView) findViewById(R.id.sticker_view_new);
        photoStickerView = (StickerView) findViewById(R.id.sticker_view_new2);

        this.bubbleInput = (EditText) findViewById(R.id.et_bubble_input_new);
        this.textPanel = (RelativeLayout) findViewById(R.id.textrelative);
        this.mainCanvas = (RelativeLayout) findViewById(R.id.maincanvas);

        this.okText = (TextView) findViewById(R.id.tv_OK);
        // Must come after the fontsRecycler lookup above.
        this.setupFontList();

        this.textButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.addTextButton.setOnClickListener(this);
        this.fontStyleButton.setOnClickListener(this);
        this.textColorButton.setOnClickListener(this);
        this.galleryButton.setOnClickListener(this);
        this.closeStickerButton.setOnClickListener(this);
        this.flipStickerButton.setOnClickListener(this);
        this.flipVStickerButton.setOnClickListener(this);

        this.mainCanvas.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (textStickerView.f()) {
                    textStickerView.a(true);
                    return;
                }
                textStickerView.a(false);

            }
        });

        this.okText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text made of spaces passes.
                if (bubbleInput.getText().toString().equals("")) {
                    Toast.makeText(DecorateActivity.this, "Add Text", Toast.LENGTH_SHORT).show();
                } else {
                    // Mode 3 comes from the edit callback on textStickerView; any other mode
                    // creates a new sticker.
                    if (textMode == 3) {
                        textSticker.a(bubbleInput.getText().toString());
                        textSticker.b();
                        textStickerView.invalidate();
                    } else
                        addTextSticker(view);
                    textPanel.setVisibility(View.GONE);
                    // Mode 2 is not 1, so the photo-sticker callback may show the sticker menu
                    // again.
                    textMode = 2;
                    ((InputMethodManager) DecorateActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bubbleInput.getWindowToken(), 0);
                }
            }
        });

        // Callbacks for photoStickerView; only a and b have bodies.
        photoStickerView.a(new StickerView.OnStickerOperationListener() {
            public void a(Sticker sticker) {
                photoStickerView.b(true);
                photoStickerView.c(sticker);
                photoStickerView.invalidate();
            }


            public void b(Sticker sticker) {
                // While the text panel is open for a new sticker the sticker menu stays hidden;
                // otherwise it replaces the text and font menus and back treats it as state 10.
                if (textMode == 1) {
                    stickerLayout.setVisibility(View.GONE);
                } else {
                    stickerLayout.setVisibility(View.VISIBLE);
                    fontsRecycler.setVisibility(View.GONE);
                    textLayout.setVisibility(View.GONE);
                    menuState = 10;
                }
            }

            public void c(Sticker sticker) {
            }

            public void d(Sticker sticker) {
            }

            public void e(Sticker sticker) {
            }

            public void f(Sticker sticker) {
            }

            public void g(Sticker sticker) {
            }
        });

        textStickerView.a(new StickerView.OnStickerOperationListener() {
            // Builds four fresh icons on each call and replaces the whole icon set; each gets a
            // distinct int from 0 to 3 and its own event, the last being TextColorIconHandler.
            public void a(final Sticker sticker) {
                final Drawable closeDrawable = ContextCompat.getDrawable(DecorateActivity.this, R.drawable.sticker_ic_close_white_18dp);


                final Drawable zoomDrawable = ContextCompat.getDrawable(DecorateActivity.this, R.drawable.sticker_ic_scale_white_18dp);

                final Drawable flipDrawable = ContextCompat.getDrawable(DecorateActivity.this, R.drawable.sticker_ic_flip_white_18dp);

                final Drawable colorDrawable = ContextCompat.getDrawable(DecorateActivity.this, R.drawable.ic_tcchange);

                final BitmapStickerIcon closeIcon = new BitmapStickerIcon(closeDrawable, 0);
                closeIcon.a(new DeleteIconEvent());

                final BitmapStickerIcon zoomIcon = new BitmapStickerIcon(zoomDrawable, 3);
                zoomIcon.a(new ZoomIconEvent());

                final BitmapStickerIcon flipIcon = new BitmapStickerIcon(flipDrawable, 1);
                flipIcon.a(new FlipHorizontallyEvent());

                final BitmapStickerIcon colorIcon = new BitmapStickerIcon(colorDrawable, 2);
                colorIcon.a(new TextColorIconHandler());

                textStickerView.setIcons(Arrays.asList(closeIcon, zoomIcon, flipIcon, colorIcon));
            }


            public void b(Sticker sticker) {
                // Stickers that are not TextSticker are ignored.
                if (sticker instanceof TextSticker) {
                    textStickerView.b(true);
                    textStickerView.c(sticker);
                    textStickerView.invalidate();
                }
            }

            public void c(Sticker sticker) {
            }

            public void d(Sticker sticker) {
            }

            public void e(Sticker sticker) {
            }

            public void f(Sticker sticker) {
            }

            public void g(Sticker sticker) {
                // Reopens the input with the text of the tapped sticker; OK then edits that sticker.
                textSticker = (TextSticker) sticker;
                // Unlike the Add Text branch, this path neither sets the soft input mode nor asks
                // for the keyboard.
                textMode = 3;
                textPanel.setVisibility(View.VISIBLE);
                bubbleInput.setText(textSticker.a());
                bubbleInput.requestFocus();
            }
        });

        // Frame picker dialog, sized to match the parent in both directions.
        this.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                GridDialog gridDialog = new GridDialog(DecorateActivity.this, 16973831);
                WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                attributes.copyFrom(gridDialog.getWindow().getAttributes());
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                // Attributes are applied after show(), which is when GridDialog.onCreate runs, so
                // they act on the window that onCreate set up.
                gridDialog.show();
                gridDialog.getWindow().setAttributes(attributes);
            }
        });

        // The lineffect container keeps its layout visibility unless a network is found.
        if (isNetworkAvailable()) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lineffect);
            AdHelper.loadBanner(AdHelper.buildRequest(), (AdView) findViewById(R.id.adViewList));
            linearLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Makes a new blue, centred TextSticker from bubbleInput and stores it in the static
     * textSticker, which then points at it until the edit callback picks another.
     */
    public void addTextSticker(View view) {
        textSticker = new TextSticker(this);
        textSticker.a(bubbleInput.getText().toString());
        textSticker.a(Color.BLUE);
        textSticker.a(Layout.Alignment.ALIGN_CENTER);
        textSticker.b();
        textStickerView.e(textSticker);
    }


    /**
     * Icon event for the colour icon; only c has a body, and it acts on the StickerView passed in
     * rather than on textStickerView directly.
     */
    public class TextColorIconHandler implements StickerIconEvent {
        public void a(StickerView stickerView, MotionEvent motionEvent) {
        }

        public void b(StickerView stickerView, MotionEvent motionEvent) {
        }

        public void c(final StickerView stickerView, MotionEvent motionEvent) {


            com.b.a.a.b.a(DecorateActivity.this)
                    .a("Text Color")
                    .a(Color.parseColor("#ffffff"))
                    .a(com.b.a.c.a.FLOWER)
                    .b(12)
                    .a(new e() {

                        @Override
                        public void a(int i) {
                        }
                    })
                    .a("ok", new com.b.a.a.a() {
                        @Override
                        public void a(DialogInterface dialogInterface, int selectedColor,
                                      Integer[] integers) {
                            // Warns instead of applying the colour when nothing is selected.
                            if (stickerView.getCurrentSticker() == null) {
                                Toast.makeText(DecorateActivity.this, "Select Text First", Toast.LENGTH_SHORT).show();
                            } else {
                                setStickerTextColor(stickerView.getCurrentSticker(), selectedColor);
                                stickerView.c(stickerView.getCurrentSticker());
                            }
                            if (integers != null) {
                                StringBuilder sb = null;
                                for (Integer _color : integers) {
                                    if (_color == null)
                                        continue;
                                    if (sb == null)
                                        sb = new StringBuilder("Color List:");
                                    sb.append("\r\n#" + Integer.toHexString(_color)
                                            .toUpperCase());
                                }
                            }
                        }
                    })
                    .a("cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })

                    .a(true)
                    .c(ContextCompat.getColor(DecorateActivity.this, android.R.color.holo_blue_bright))
                    .a().show();

        }
    }

    /**
     * Inner and non-static, so the item click can set the enclosing activity's backgroundImage.
     */
    public class GridDialog extends Dialog {
        public GridDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public void onCreate(Bundle bundle) {
            // Window features have to be requested before setContentView, or the window rejects
            // the request.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.grid_layout);
            GridView gridView = (GridView) findViewById(R.id.grid_view);
            gridView.setAdapter(new FrameImageAdapter(getContext()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A fresh adapter is built from the same class as the grid's adapter, so
                    // position indexes the same imageIds entry that was shown.
                    backgroundImage.setImageResource(new FrameImageAdapter(getContext()).imageIds[position]);
                    GridDialog.this.dismiss();
                }
            });
        }
    }
}
