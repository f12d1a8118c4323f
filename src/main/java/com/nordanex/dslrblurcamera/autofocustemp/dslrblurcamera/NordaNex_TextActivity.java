/*
 * Builds text stickers in a full-screen dialog and layers them over the shared edit image. Tapping
 * the add button runs TextDailog, which creates the dialog window, has dailogBind re-point every
 * dialog field at the freshly inflated views, and attaches the font grid and listeners; the
 * dialog's buttons go through the same onClick as the activity's own. Typed or spoken text lands
 * in the static TV_Text preview, whose paint then takes the chosen size, font, colour, gradient
 * shader and emboss or blur mask. Confirming captures the preview as a bitmap cropped to its
 * visible pixels and adds it to fl_Text as a sticker, recording its id so its controls can be
 * hidden before any capture.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.speech.RecognizerIntent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_DemoStickerView;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_FontFace;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_FontList_Adapter;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_GradientManager;
import com.nordanex.dslrblurcamera.autofocustemp.TextMatiral.NordaNex_StickerImageView;
import com.nordanex.dslrblurcamera.autofocustemp.colorpicker.NordaNex_ColorPickerView;
import com.nordanex.dslrblurcamera.autofocustemp.colorpicker.NordaNex_OnColorSelectedListener;
import com.nordanex.dslrblurcamera.autofocustemp.colorpickerbuilder.NordaNex_ColorPickerClickListener;
import com.nordanex.dslrblurcamera.autofocustemp.colorpickerbuilder.NordaNex_ColorPickerDialogBuilder;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Screen for placing text stickers over the image held in NordaNex_EditImageActivity.Editbit.
 * Only the Next button writes the flattened result back to Editbit; Back leaves Editbit untouched.
 */
public class NordaNex_TextActivity extends Activity implements View.OnClickListener {
    private ImageView text_Back;
    private ImageView text_Next;
    /**
     * Last captured text bitmap. The final_done branch writes it and addtext then reads it, so the
     * capture must come first. It is static and is overwritten on every confirm.
     */
    public static Bitmap finalBitmapText;
    private FrameLayout text_fl_Main;
    private FrameLayout fl_Text;
    private ImageView text_iv_Original_Image;
    private ImageView text_iv_CompareImage;
    private ImageView text_iv_Compare;
    private ImageView ll_Add_Text;
    /**
     * The image being decorated, read from the editor's shared bitmap in onCreate. Bind sizes the
     * main frame from its width and height, so it must be set before Bind runs.
     */
    private Bitmap TextBit;
    private FrameLayout mainFrame;
    private NordaNex_StickerImageView sticker;
    private int view_id;
    private Dialog dialog;
    private ImageView iv_done;
    private ImageView iv_Enter_text;
    private EditText ET_text;
    /**
     * Preview text view inside the current dialog. It is static and rebound by dailogBind each
     * time a dialog opens, and every style listener writes to its paint.
     */
    static TextView TV_Text;
    private ImageView iv_size;
    private CardView CV_TEXT;
    private ImageView fback;
    private ImageView final_done;
    private FrameLayout FLText;
    private LinearLayout llSizeSeek;
    private ImageView iv_DoneSize;
    private ImageView iv_color;
    private SeekBar sizeseekBar;
    private ImageView iv_style;
    private GridView grid_font;
    private TextView tt_title;
    private LinearLayout gradient;
    private ImageView iv_gradiont;
    private TextView btn;
    private RadioGroup mRG;
    private ImageView iv_DoneGradiont;
    private ImageView iv_Mic;
    private LinearLayout llMic;
    /**
     * Request code that onActivityResult matches to pick out the speech recognizer's reply.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Last confirmed text. It is set by getDataText and restored onto the preview by each gradient
     * tap.
     */
    private String enteredText;
    /**
     * Initial colour handed to the colour picker. The shown code only reads it.
     */
    private int currentBackgroundColor = Color.WHITE;
    private LinearLayout Blurtextdata;
    private ImageView iv_textblur;
    private RadioGroup rediogroupblur;
    private Shader shader;
    private Integer stickerId;
    /**
     * Typefaces shown in the font grid. Their order defines the grid positions that
     * FontItemClickListener maps back to fonts.
     */
    ArrayList<Typeface> fontList;
    private Context mContext;
    private Random mRandom = new Random();
    private NordaNex_GradientManager mGradientManager;
    private int mWidth;
    private int mHeight;
    private ImageView iv_Donetextblur;
    /**
     * Screen wake lock. It is acquired in onResume and released in onPause, so it is held only
     * while this screen is in the foreground.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * No-op callback that the sticker view constructor requires.
     */
    private NordaNex_DemoStickerView.OnTouchSticker onTouchSticker = new TouchStickerListener();
    /**
     * Ids of every sticker added to fl_Text. removeBorder looks each one up to hide its controls.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    /**
     * Text size in sp, starting at 25. The size seek bar updates it, and TextDailog restores the
     * bar to it, so the size carries over between dialogs.
     */
    int textSize = 25;
    private Typeface tf;

    /**
     * Sticker touch callback that does nothing. Taps on a sticker are handled by
     * StickerClickListener instead.
     */
    class TouchStickerListener implements NordaNex_DemoStickerView.OnTouchSticker {
        public void onTouchedSticker() {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nordanex_activity_text);

        // TextBit must be read before Bind, because Bind sizes the main frame from this bitmap.
        TextBit = NordaNex_EditImageActivity.Editbit;
        Bind();
        PowerManager pow = (PowerManager) getSystemService(POWER_SERVICE);
        // A full wake lock keeps the screen on and bright while held. It is only created here;
        // onResume acquires it.
        wakeLock = pow.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNjfdhotDimScreen");
    }

    /**
     * Binds the activity's own views and routes their clicks to onClick. The dialog's views are
     * bound separately by dailogBind.
     */
    private void Bind() {
        text_Back = (ImageView) findViewById(R.id.text_Back);
        text_Back.setOnClickListener(this);
        text_Next = (ImageView) findViewById(R.id.text_Next);
        text_Next.setOnClickListener(this);

        text_fl_Main = (FrameLayout) findViewById(R.id.text_fl_Main);
        fl_Text = (FrameLayout) findViewById(R.id.fl_Text);
        // The frame takes the bitmap's exact pixel size and is centred. For example, a 1080x720
        // bitmap gives a 1080x720 frame, so a capture of it starts out the same size as the image.
        text_fl_Main.setLayoutParams(new FrameLayout.LayoutParams(TextBit.getWidth(), TextBit.getHeight(), Gravity.CENTER));

        text_iv_Original_Image = (ImageView) findViewById(R.id.text_iv_Original_Image);
        text_iv_Original_Image.setImageBitmap(TextBit);
        text_iv_Original_Image.setOnClickListener(this);

        text_iv_CompareImage = (ImageView) findViewById(R.id.text_iv_CompareImage);
        // Holds the editor's shared bitmap for the hold-to-compare overlay. It stays hidden until
        // CompareImageTouchListener shows it.
        text_iv_CompareImage.setImageBitmap(NordaNex_EditImageActivity.Editbit);

        text_iv_Compare = (ImageView) findViewById(R.id.text_iv_Compare);
        // While this button is pressed, the compare overlay shows the image without the added
        // text.
        text_iv_Compare.setOnTouchListener(new CompareImageTouchListener());

        ll_Add_Text = (ImageView) findViewById(R.id.ll_Add_Text);
        ll_Add_Text.setOnClickListener(this);
        tt_title = (TextView) findViewById(R.id.tt_title);

    }

    /**
     * Draws the view as it stands into a new ARGB_8888 bitmap, then crops away fully transparent
     * margins. The alpha channel is needed for that crop. The view must already be laid out: a
     * zero width or height makes createBitmap throw.
     */
    private Bitmap getbitmap(View fl_test) {
        Bitmap returnedBitmap = Bitmap.createBitmap(fl_test.getWidth(), fl_test.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        fl_test.draw(canvas);
        return CropBitmapTransparency(returnedBitmap);
    }

    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Finds the bounding box of all pixels with non-zero alpha. Min starts past the far edge
        // and max starts at -1, so the first visible pixel sets both. For example, a 4x3 bitmap
        // whose only visible pixels are (1,0) and (2,2) gives minX 1, maxX 2, minY 0, maxY 2, and
        // the crop is 2x3 starting at (1,0).
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Reads every pixel once with getPixel, so the cost grows with the area: a 1080x720 view
        // takes 777,600 reads.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The signed shift copies the sign bit, and the mask keeps only the top byte. For
                // example, 0x80FF0000 gives 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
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

        // If no pixel was visible, maxX stays -1 below minX, and the caller gets null in place of
        // a bitmap.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    @Override
    public void onClick(View v) {
        // One handler serves both the activity's buttons and the dialog's controls, because
        // dailogBind also registers this activity as their listener.
        switch (v.getId()) {
            case R.id.text_Back:
                // Sticker controls are hidden before leaving, so they are not left showing.
                removeBorder();
                finish();
                break;
            case R.id.text_Next:
                // Controls are hidden before the capture so their handles are not drawn into the
                // result.
                removeBorder();
                // The capture is cropped to its non-transparent pixels, so an image that is opaque
                // to its edges keeps its full frame size.
                NordaNex_EditImageActivity.Editbit = getbitmap(text_fl_Main);
                finish();
                break;

            // Tapping the background image hides the controls of every sticker.
            case R.id.text_iv_Original_Image:
                removeBorder();
                break;
            // Any open sticker controls are hidden before a new text dialog opens.
            case R.id.ll_Add_Text:
                removeBorder();
                TextDailog();
                break;

            // Dialog back button. It closes every panel, dismisses the dialog and also finishes
            // the activity, so leaving this way abandons the whole screen without writing back any
            // image.
            case R.id.fback:
                llSizeSeek.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);
                grid_font.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                Blurtextdata.setVisibility(View.GONE);
                dialog.dismiss();
                finish();
                break;
            // Confirms the dialog. It requires text in the preview, not in the entry field,
            // because getDataText has already moved the text there and cleared the field.
            case R.id.final_done:

                if (!TV_Text.getText().toString().isEmpty()) {
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.GONE);
                    // The preview frame is captured while the dialog is still showing. addtext
                    // then reads the result from finalBitmapText.
                    finalBitmapText = getbitmap(FLText);
                    addtext();
                    dialog.dismiss();
                } else {
                    // With an empty preview, nothing is captured and the dialog stays open. The
                    // snackbar anchors on the dialog's main frame.
                    Snackbar snackbar = Snackbar
                            .make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    textview.setTextSize(16);
                    snackbar.show();
                }
                break;

            // Closes the size panel with a slide-down. The gradient and blur panels are also
            // forced shut.
            case R.id.iv_DoneSize:
                Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                llSizeSeek.startAnimation(animation1);
                llSizeSeek.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                Blurtextdata.setVisibility(View.GONE);
                break;

            // Closes the blur style panel.
            case R.id.iv_Donetextblur:
                Animation animation11 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                Blurtextdata.startAnimation(animation11);
                Blurtextdata.setVisibility(View.GONE);
                break;

            // Closes the gradient panel. Any shader already applied stays on the preview paint.
            case R.id.iv_DoneGradiont:
                Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                gradient.startAnimation(animation3);
                gradient.setVisibility(View.GONE);
                break;
            // Confirms typed text. Empty input only sets an error on the field and leaves the
            // entry card open.
            case R.id.iv_done:
                if (!ET_text.getText().toString().isEmpty()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of the done button, which
                    // sits in the dialog's window.
                    imm.hideSoftInputFromWindow(iv_done.getWindowToken(), 0);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                    CV_TEXT.startAnimation(animation);
                    // Copies the entry into the preview and clears the entry field.
                    getDataText();
                    CV_TEXT.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.GONE);
                } else {
                    ET_text.setError("Please Enter Text");
                }
                break;
            // Reopens the text entry card with a slide-up and closes every other panel. Each
            // panel-opening branch closes the others in the same way, so at most one of them is
            // open.
            case R.id.iv_Enter_text:
                Animation anBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                CV_TEXT.startAnimation(anBottom);
                CV_TEXT.setVisibility(View.VISIBLE);
                llSizeSeek.setVisibility(View.GONE);
                grid_font.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                Blurtextdata.setVisibility(View.GONE);
                break;
            // The size slider opens only once the preview has text. Otherwise a snackbar explains
            // why.
            case R.id.iv_size:
                if (!TV_Text.getText().toString().isEmpty()) {
                    Animation anBottom1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    llSizeSeek.startAnimation(anBottom1);
                    llSizeSeek.setVisibility(View.VISIBLE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.GONE);

                } else {
                    Snackbar snackbar = Snackbar
                            .make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    textview.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                }
                break;
            // Opens the colour picker when there is text. All five panels are closed, because the
            // picker is a separate dialog.
            case R.id.iv_color:
                if (!TV_Text.getText().toString().isEmpty()) {
                    colordailog();
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.GONE);

                } else {
                    Snackbar snackbar = Snackbar
                            .make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    TV_Text.setTextColor(getResources().getColor(R.color.colorAccent));
                    textview.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                }
                break;
            // Shows the gradient hint dialog each time the panel opens, then slides the panel in.
            case R.id.iv_gradiont:
                if (!TV_Text.getText().toString().isEmpty()) {
                    CONFORM();
                    Animation anBottom2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    gradient.startAnimation(anBottom2);
                    gradient.setVisibility(View.VISIBLE);
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.GONE);

                } else {
                    Snackbar snackbar = Snackbar
                            .make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    textview.setTextSize(16);
                    snackbar.show();
                }
                break;
            // Opens the blur style panel when there is text.
            case R.id.iv_textblur:
                if (!TV_Text.getText().toString().isEmpty()) {
                    Animation anBottom2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    Blurtextdata.startAnimation(anBottom2);
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    grid_font.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.VISIBLE);

                } else {
                    Snackbar snackbar = Snackbar
                            .make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    textview.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                }
                break;
            // Opens the font grid when there is text. FontItemClickListener closes it again after
            // a pick.
            case R.id.iv_style:
                if (!TV_Text.getText().toString().isEmpty()) {
                    Animation anBottom31 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
                    grid_font.startAnimation(anBottom31);
                    grid_font.setVisibility(View.VISIBLE);
                    llSizeSeek.setVisibility(View.GONE);
                    CV_TEXT.setVisibility(View.GONE);
                    gradient.setVisibility(View.GONE);
                    Blurtextdata.setVisibility(View.GONE);

                } else {
                    Snackbar snackbar = Snackbar
                            .make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    TextView textview = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(getResources().getColor(R.color.colorAccent));
                    textview.setTextSize(16);
                    snackbar.show();
                    Toast.makeText(this, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG);
                }
                break;

            // Closes all panels and starts voice input. The result arrives later in
            // onActivityResult.
            case R.id.iv_Mic:
                Blurtextdata.setVisibility(View.GONE);
                llSizeSeek.setVisibility(View.GONE);
                CV_TEXT.setVisibility(View.GONE);
                grid_font.setVisibility(View.GONE);
                gradient.setVisibility(View.GONE);
                promptSpeechInput();
                break;

            default:
                break;
        }
    }

    /**
     * Hides the control handles on every recorded sticker. Ids with no matching view in fl_Text,
     * or whose view is not a sticker, are skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            final View currentSticker = fl_Text.findViewById(stickerviewId.get(i));
            if (null != currentSticker && currentSticker instanceof NordaNex_StickerImageView) {
                ((NordaNex_StickerImageView) currentSticker).setControlItemsHidden(true);
            }
        }
    }

        @Override
        protected void onResume() {
            super.onResume();
            // Acquires the lock with no timeout, so it stays held until onPause releases it.
            wakeLock.acquire();
        }

        @Override
        protected void onPause() {
            super.onPause();
            // The release is guarded by isHeld, because releasing a lock that is not held throws.
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

    /**
     * Turns the last captured text bitmap into a sticker on top of the image. addView appends it,
     * so newer stickers draw above older ones.
     */
    private void addtext() {
        sticker = new NordaNex_StickerImageView(NordaNex_TextActivity.this, onTouchSticker);
        sticker.setImageBitmap(finalBitmapText);
        Random random = new Random();
        // Each sticker gets a random id so removeBorder can find it again with findViewById.
        this.view_id = random.nextInt();
        if (view_id < 0) {
            // Sticker ids are kept non-negative.
            this.view_id = -this.view_id;
        }
        sticker.setId(view_id);
        // The id is recorded before the sticker is added, so removeBorder covers it from then on.
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new StickerClickListener());
        this.fl_Text.addView(sticker);
    }

    /**
     * Shows a sticker's control handles when it is tapped. It is only attached to sticker views,
     * so the cast holds.
     */
    class StickerClickListener implements View.OnClickListener {

        public void onClick(View view) {
            ((NordaNex_StickerImageView) view).setControlItemsHidden(false);
        }
    }

    /**
     * Builds a new full-screen dialog on every call. Its views replace the fields bound by any
     * earlier dialog.
     */
    private void TextDailog() {
        this.dialog = new Dialog(this);
        // This is the same window object that receives the full-screen attributes after show.
        Window window = this.dialog.getWindow();
        // The feature must be requested before setContentView or the window throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.nordanex_dailog_text);
        // A transparent window background, so only the layout's own background shows.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // dailogBind must run here, because every following line and every later dialog click uses
        // the fields it fills.
        dailogBind();
        // Copies the text of the newly bound preview at open time.
        etData = TV_Text.getText().toString();

        // The list is built before the adapter receives it. Its order fixes the positions used in
        // FontItemClickListener.
        setFontListForGrid();
        this.grid_font.setAdapter(new NordaNex_FontList_Adapter(this, fontList));//set grid adapter
        this.btn.setOnClickListener(new GradientApplyClickListener());
        this.mRG.setOnCheckedChangeListener(new MaskFilterCheckListener());
        this.rediogroupblur.setOnCheckedChangeListener(new BlurStyleCheckListener());
        this.grid_font.setOnItemClickListener(new FontItemClickListener());
        this.sizeseekBar.setOnSeekBarChangeListener(new TextSizeSeekListener());
        // Restores the slider to the last chosen size, so a new dialog does not reset it.
        this.sizeseekBar.setProgress(this.textSize);
        this.dialog.show();
        // Attributes are applied after show(). The dialog fills the screen in both directions.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Each tap applies a new random gradient shader to the preview. Repeated taps cycle through
     * different looks, as the hint dialog tells the user.
     */
    class GradientApplyClickListener implements View.OnClickListener {

        public void onClick(View view) {
            // The gradient is sized to the preview's current laid-out width and height.
            mWidth = TV_Text.getWidth();
            mHeight = TV_Text.getHeight();
            mGradientManager = new NordaNex_GradientManager(mContext, new Point(mWidth, mHeight));
            // nextInt(3) returns 0, 1 or 2, picking linear, radial or sweep with equal chance.
            int randomInt = mRandom.nextInt(3);
            if (randomInt == 0) {
                shader = mGradientManager.getRandomLinearGradient();
                // Puts the last confirmed text back on the preview before the shader is set.
                TV_Text.setText(enteredText);
            } else if (randomInt == 1) {
                shader = mGradientManager.getRandomRadialGradient();
                TV_Text.setText(enteredText);
            } else {
                shader = mGradientManager.getRandomSweepGradient();
                TV_Text.setText(enteredText);
            }
            // The software layer makes the shader and mask filters draw through the software
            // pipeline.
            TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            TV_Text.getPaint().setShader(shader);
        }
    }

    /**
     * Sets an emboss or deboss mask on the preview paint. The paint holds one mask filter, so this
     * replaces any blur chosen in the blur panel, and the blur panel likewise replaces this.
     */
    class MaskFilterCheckListener implements RadioGroup.OnCheckedChangeListener {

        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.rb_normal) {
                TV_Text.getPaint().setMaskFilter(null);
            } else if (checkedId == R.id.rb_emboss) {
                // EmbossMaskFilter takes a light direction vector, then ambient light, specular
                // exponent and blur radius. The two cases differ in direction and specular
                // exponent.
                TV_Text.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8.0f, 7.0f));
            } else if (checkedId == R.id.rb_deboss) {
                TV_Text.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{0.0f, -1.0f, 0.5f}, 0.8f, 13.0f, 7.0f));
            }
        }
    }

    /**
     * Sets a blur mask of the chosen style on the preview. The separate ifs each compare against a
     * different radio id.
     */
    class BlurStyleCheckListener implements RadioGroup.OnCheckedChangeListener {

        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId == R.id.rb_none) {
                // No blur: the software layer is set and the mask filter is cleared.
                TV_Text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TV_Text.getPaint().setMaskFilter(null);
            }
            if (checkedId == R.id.rb_inner) {
                applyBlurMaskFilter(TV_Text, BlurMaskFilter.Blur.INNER);
            }
            if (checkedId == R.id.rb_normal) {
                applyBlurMaskFilter(TV_Text, BlurMaskFilter.Blur.NORMAL);
            }
            if (checkedId == R.id.rb_outer) {
                applyBlurMaskFilter(TV_Text, BlurMaskFilter.Blur.OUTER);
            }
            if (checkedId == R.id.rb_solid) {
                applyBlurMaskFilter(TV_Text, BlurMaskFilter.Blur.SOLID);
            }
        }
    }

    /**
     * Blur mask filters are not drawn on a hardware-accelerated canvas, so the view is moved to a
     * software layer first. The radius scales with the pixel text size: 50 px text blurs by 5 px.
     */
    private void applyBlurMaskFilter(TextView textView, BlurMaskFilter.Blur blur) {
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.getPaint().setMaskFilter(new BlurMaskFilter(textView.getTextSize() / 10.0f, blur));
    }


    /**
     * Maps the tapped grid position back to the font at that index in setFontListForGrid.
     */
    class FontItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The 32 positions, 0 to 31, line up one to one with the 32 entries the list builder adds.
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The position must match the order in setFontListForGrid. Positions not listed leave
            // the typeface as it was, but still close the grid.
            if (position == 0) {
                TV_Text.setTypeface(NordaNex_FontFace.f2(getApplicationContext()));
            } else if (position == 1) {
                TV_Text.setTypeface(NordaNex_FontFace.f3(getApplicationContext()));
            } else if (position == 2) {
                TV_Text.setTypeface(NordaNex_FontFace.f4(getApplicationContext()));
            } else if (position == 3) {
                TV_Text.setTypeface(NordaNex_FontFace.f5(getApplicationContext()));
            } else if (position == 4) {
                TV_Text.setTypeface(NordaNex_FontFace.f6(getApplicationContext()));
            } else if (position == 5) {
                TV_Text.setTypeface(NordaNex_FontFace.f7(getApplicationContext()));
            } else if (position == 6) {
                TV_Text.setTypeface(NordaNex_FontFace.f8(getApplicationContext()));
            } else if (position == 7) {
                TV_Text.setTypeface(NordaNex_FontFace.f9(getApplicationContext()));
            } else if (position == 8) {
                TV_Text.setTypeface(NordaNex_FontFace.f10(getApplicationContext()));
            } else if (position == 9) {
                TV_Text.setTypeface(NordaNex_FontFace.f11(getApplicationContext()));
            } else if (position == 10) {
                TV_Text.setTypeface(NordaNex_FontFace.f16(getApplicationContext()));
            } else if (position == 11) {
                TV_Text.setTypeface(NordaNex_FontFace.f17(getApplicationContext()));
            } else if (position == 12) {
                TV_Text.setTypeface(NordaNex_FontFace.f18(getApplicationContext()));
            } else if (position == 13) {
                TV_Text.setTypeface(NordaNex_FontFace.f19(getApplicationContext()));
            } else if (position == 14) {
                TV_Text.setTypeface(NordaNex_FontFace.f20(getApplicationContext()));
            } else if (position == 15) {
                TV_Text.setTypeface(NordaNex_FontFace.f22(getApplicationContext()));
            } else if (position == 16) {
                TV_Text.setTypeface(NordaNex_FontFace.f23(getApplicationContext()));
            } else if (position == 17) {
                TV_Text.setTypeface(NordaNex_FontFace.f24(getApplicationContext()));
            } else if (position == 18) {
                TV_Text.setTypeface(NordaNex_FontFace.f25(getApplicationContext()));
            } else if (position == 19) {
                TV_Text.setTypeface(NordaNex_FontFace.f26(getApplicationContext()));
            } else if (position == 20) {
                TV_Text.setTypeface(NordaNex_FontFace.f27(getApplicationContext()));
            } else if (position == 21) {
                TV_Text.setTypeface(NordaNex_FontFace.f28(getApplicationContext()));
            } else if (position == 22) {
                TV_Text.setTypeface(NordaNex_FontFace.f30(getApplicationContext()));
            } else if (position == 23) {
                TV_Text.setTypeface(NordaNex_FontFace.f31(getApplicationContext()));
            } else if (position == 24) {
                TV_Text.setTypeface(NordaNex_FontFace.f32(getApplicationContext()));
            } else if (position == 25) {
                TV_Text.setTypeface(NordaNex_FontFace.f33(getApplicationContext()));
            } else if (position == 26) {
                TV_Text.setTypeface(NordaNex_FontFace.f34(getApplicationContext()));
            } else if (position == 27) {
                TV_Text.setTypeface(NordaNex_FontFace.f35(getApplicationContext()));
            } else if (position == 28) {
                TV_Text.setTypeface(NordaNex_FontFace.f36(getApplicationContext()));
            } else if (position == 29) {
                TV_Text.setTypeface(NordaNex_FontFace.f37(getApplicationContext()));
            } else if (position == 30) {
                TV_Text.setTypeface(NordaNex_FontFace.f38(getApplicationContext()));
            } else if (position == 31) {
                TV_Text.setTypeface(NordaNex_FontFace.f39(getApplicationContext()));
            }
            // The grid slides away after any tap, including one that matched no font.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
            grid_font.startAnimation(animation);
            grid_font.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilt on every dialog open. Adding, removing or reordering entries here also requires the
     * same change in FontItemClickListener.
     */
    private void setFontListForGrid() {
        fontList = new ArrayList<>();
        fontList.add(NordaNex_FontFace.f2(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f3(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f4(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f5(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f6(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f7(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f8(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f9(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f10(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f11(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f16(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f17(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f18(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f19(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f20(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f22(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f23(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f24(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f25(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f26(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f27(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f28(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f30(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f31(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f32(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f33(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f34(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f35(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f36(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f37(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f38(getApplicationContext()));
        fontList.add(NordaNex_FontFace.f39(getApplicationContext()));
    }

    /**
     * Points every dialog field at the views of the newly created dialog. Clickable controls get
     * this activity as their listener, so onClick handles them.
     */
    private void dailogBind() {
        ET_text = (EditText) this.dialog.findViewById(R.id.ET_text);
        iv_done = (ImageView) this.dialog.findViewById(R.id.iv_done);
        iv_done.setOnClickListener(this);
        iv_Enter_text = (ImageView) this.dialog.findViewById(R.id.iv_Enter_text);
        iv_Enter_text.setOnClickListener(this);
        iv_size = (ImageView) this.dialog.findViewById(R.id.iv_size);
        iv_size.setOnClickListener(this);
        // Rebinds the static preview, so from now on every listener and capture acts on this
        // dialog's text.
        TV_Text = (TextView) this.dialog.findViewById(R.id.TV_Text);
        CV_TEXT = (CardView) this.dialog.findViewById(R.id.CV_TEXT);
        mainFrame = (FrameLayout) this.dialog.findViewById(R.id.mainFrame);
        iv_color = (ImageView) this.dialog.findViewById(R.id.iv_color);
        iv_color.setOnClickListener(this);
        iv_DoneSize = (ImageView) this.dialog.findViewById(R.id.iv_DoneSize);
        iv_DoneSize.setOnClickListener(this);
        llSizeSeek = (LinearLayout) this.dialog.findViewById(R.id.llSizeSeek);
        sizeseekBar = (SeekBar) this.dialog.findViewById(R.id.sizeseekBar);
        grid_font = (GridView) this.dialog.findViewById(R.id.grid_font);
        iv_style = (ImageView) this.dialog.findViewById(R.id.iv_style);
        iv_style.setOnClickListener(this);
        fback = (ImageView) this.dialog.findViewById(R.id.fback);
        fback.setOnClickListener(this);
        final_done = (ImageView) this.dialog.findViewById(R.id.final_done);
        final_done.setOnClickListener(this);
        FLText = (FrameLayout) this.dialog.findViewById(R.id.FLText);
        iv_gradiont = (ImageView) this.dialog.findViewById(R.id.iv_gradiont);
        iv_gradiont.setOnClickListener(this);
        btn = (TextView) this.dialog.findViewById(R.id.btn);
        mRG = (RadioGroup) this.dialog.findViewById(R.id.rg);
        iv_DoneGradiont = (ImageView) this.dialog.findViewById(R.id.iv_DoneGradiont);
        iv_DoneGradiont.setOnClickListener(this);
        gradient = (LinearLayout) this.dialog.findViewById(R.id.gradient);
        iv_Mic = (ImageView) this.dialog.findViewById(R.id.iv_Mic);
        iv_Mic.setOnClickListener(this);
        Blurtextdata = (LinearLayout) this.dialog.findViewById(R.id.Blurtextdata);
        iv_textblur = (ImageView) this.dialog.findViewById(R.id.iv_textblur);
        iv_textblur.setOnClickListener(this);
        rediogroupblur = (RadioGroup) this.dialog.findViewById(R.id.rediogroupblur);
        iv_Donetextblur = (ImageView) this.dialog.findViewById(R.id.iv_Donetextblur);
        iv_Donetextblur.setOnClickListener(this);
        tt_title = (TextView) this.dialog.findViewById(R.id.tt_title);

    }

    /**
     * Asks a speech recognizer app for free-form text in the device's default language.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // The result comes back to onActivityResult under REQ_CODE_SPEECH_INPUT.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // If no app can handle recognition, the launch throws ActivityNotFoundException and a
            // short toast explains it.
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first (most likely) phrase the recognizer heard becomes the dialog's text, as the
        // entry card's Done makes typed text.
        if (requestCode == REQ_CODE_SPEECH_INPUT && resultCode == RESULT_OK) {
            ET_text.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
            // getDataText also records the phrase as enteredText and clears the entry field.
            getDataText();
        }
    }

    /**
     * Slider progress becomes the preview size in sp, since TextView.setTextSize with one argument
     * uses sp. A progress of 0 gives zero-size text.
     */
    class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Saved in the field, so the next dialog restores the slider to this value.
            textSize = progress;
            TV_Text.setTextSize(textSize);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Shows an informational OK dialog about repeated gradient taps. Dismissing it changes
     * nothing.
     */
    private void CONFORM() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setMessage("Mutiple Click to apply different gradient text");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Opens the colour picker seeded with currentBackgroundColor. Only the OK button changes the
     * preview.
     */
    private void colordailog() {
        NordaNex_ColorPickerDialogBuilder
                .with(this)
                .initialColor(currentBackgroundColor)
                .wheelType(NordaNex_ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new NordaNex_OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new NordaNex_ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The shader and mask are cleared first, because a paint's shader
                        // overrides its colour, so a gradient would hide the chosen colour.
                        TV_Text.getPaint().setMaskFilter(null);
                        TV_Text.getPaint().setShader(null);
                        // The selected colour is applied to the preview text.
                        TV_Text.setTextColor(selectedColor);

                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorPrimary))
                .build()
                .show();
    }

    /**
     * Moves the entry field's text onto the preview and records it as enteredText. The field is
     * cleared last, after its text has been read.
     */
    private void getDataText() {
        enteredText = ET_text.getText().toString();
        TV_Text.setText(ET_text.getText().toString());
        ET_text.getText().clear();
    }

    /**
     * Preview text as it stood when the latest dialog opened. It is set in TextDailog.
     */
    public static String etData;

    /**
     * Shows the overlay image while the compare button is held and hides it when the button is
     * released.
     */
    class CompareImageTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            // Other actions return false and leave the overlay as it is.
            switch (event.getAction()) {
                default:
                    return false;
                // Returning true on the press claims the gesture, so the matching release is
                // delivered to this listener.
                case MotionEvent.ACTION_DOWN:
                    text_iv_CompareImage.setVisibility(View.VISIBLE);
                    return true;
                case MotionEvent.ACTION_UP:
                    text_iv_CompareImage.setVisibility(View.GONE);
                    return true;
            }
        }
    }
}
