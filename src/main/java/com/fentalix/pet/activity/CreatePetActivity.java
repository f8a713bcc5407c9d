/*
 * Shows the pet-hatching screen: a cage and pet view, two rows of egg items and an animated
 * background. Pets are hatched from the bundled "pets" assets. onCreate inflates the layout and
 * positions the views from percentage-based WidgetConfig entries and the screen size held in
 * NumericConstants. It also registers a broadcast receiver that onDestroy unregisters.
 * getBuyPetDialog builds the buy dialog and refreshes petFileNames and petCount through
 * loadPetList; payment callbacks then call rollHatch, which hatches the last entry of that list.
 * The chosen pet name is kept in the static PetConfig.currentPetName, which also decides how Back
 * and teardown behave.
 */
package com.fentalix.pet.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.guide.GuideDialog;
import com.fentalix.music.player.PetStorage;
import com.fentalix.da.wrapper.DaManager;
import com.fentalix.da.wrapper.DaOfferRequest;
import com.fentalix.da.wrapper.PayCallback;
import com.fentalix.pet.activity.guide.GuideManager;
import com.fentalix.pet.activity.guide.GuideStep;
import com.fentalix.pet.state.NumericConstants;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.view.HatchSuccessDialog;
import com.fentalix.pet.view.WidgetConfig;
import com.fentalix.pet.view.ViewManager;
import com.fentalix.pet.view.anim.LWPreviewView;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * As a PayCallback it receives payment results: onPayOver and onTrafficExchangeOver both lead into
 * rollHatch, while onPayCancel leaves the screen as it is.
 */
public class CreatePetActivity extends Activity implements PayCallback {
    Context context;
    PetDrawables resourceLoader;
    private PetActionController imageLoader;
    private LinearLayout activityLayout;
    private ImageButton goHomeButton;
    ImageView hatchPetView;
    ImageView hatchCageView;
    HatchClickThrottle clickThrottle;
    private LinearLayout rowOne;
    private LinearLayout rowTwo;
    /**
     * Set to true by rollHatch; while true, onBackPressed hands Back to DaManager instead of
     * finishing.
     */
    boolean hatching;
    boolean firstActivity = false;
    private int frameCount;
    private Vibrator vibrator;
    Dialog talkDialog;
    Dialog buyPetDialog;
    View buyPetDialogLayout;
    private LWPreviewView movingBgView;
    private AlphaAnimation fadeAnimation;
    PetVoicePlayer soundPlayer;
    /**
     * Pet asset file names from the "pets" folder after PetListManager.filterPets; rollHatch and
     * showTalkDialog take the last entry as the pet to hatch.
     */
    private List petFileNames;
    /**
     * Number of entries in the "pets" asset folder before filtering; its gap to
     * petFileNames.size() picks the hatch odds.
     */
    private int petCount;
    /**
     * Null until getBuyPetDialog runs, which is why rollHatch checks it before refreshing the
     * points text.
     */
    private TextView goldText;
    private Button buyButton;
    View buyDialogView;
    boolean resumed = false;
    private String cachedString;
    private CreatePetActivity selfRef;
    /**
     * Keyed by "hatch_pet", "hatch_cage" and "activity_layout"; each WidgetConfig gives percentage
     * positions per orientation and a size in dp.
     */
    private HashMap layoutConfigs;
    private Handler handler;
    private boolean hatchSuccess;
    private BroadcastReceiver finishReceiver;

    /**
     * The receiver is built at construction so it already exists when onCreate registers it.
     */
    public CreatePetActivity() {
        new CreatePetHandler(this);
        finishReceiver = new CreatePetReceiver(this);
    }

    @Override
    public void onPayOver(DaOfferRequest daOfferRequest) {
        // Looks up the click-voice string resource and hands it to the voice player before
        // starting the hatch.
        soundPlayer.playVoice(getResources().getString(ResourceUtil.getStringId(context,
                        "voice_clickvoice")));
        rollHatch();
    }

    @Override
    public void onPayCancel() {

    }

    /**
     * Handled like a finished payment: the order id and result code are ignored and the hatch
     * starts.
     */
    public void onTrafficExchangeOver(String orderId, int result) {
        rollHatch();
    }

    // Always succeeds while none of the bundled pets is owned yet.
    private boolean rollHatchChance() {
        boolean ret = true;
        DaManager.getInstance(this).getPoints();
        Random rd = new Random();
        if (this.petFileNames.size() != this.petCount) {
            if (this.petCount - this.petFileNames.size() != 1) {
                // Worked odds: with petCount 5 and 3 names left after filtering the gap is 2, so
                // nextInt(4) must return 0 and success is 1 in 4; with 4 left the gap is 1 and
                // nextInt(3) gives 1 in 3.
                int chance = rd.nextInt(4);
                if (chance != 0) {
                    ret = false;
                }
            } else {
                int hatchChance = rd.nextInt(3);
                if (hatchChance != 0) {
                    ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Rounds to the nearest pixel: at density 1.5, 25 dp becomes 37.5 + 0.5 = 38 px; at density 3,
     * 48 dp becomes 144.5 and truncates to 144 px.
     */
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Any orientation other than landscape or portrait, such as undefined, leaves the current
     * layout params untouched.
     */
    private void applyLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutPortrait();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Positions are recomputed before super is called, using the screen size last stored by
        // onWindowFocusChanged; the layout methods re-sort it into short and long sides.
        relayout();
        super.onConfigurationChanged(newConfig);
    }

    private void relayout() {
        applyLayout();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs only on gaining focus; the size and offset go into static NumericConstants fields
        // that the layout methods read.
        if (hasFocus) {
            // 获取当前Context所在的activity窗口大小
            Display display = getWindowManager().getDefaultDisplay();
            NumericConstants.screenWidth = display.getWidth();
            NumericConstants.screenHeight = display.getHeight();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame is the space above the window content, stored
            // as the status bar offset.
            NumericConstants.statusBarTop = frame.top;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Uses the shorter stored side as width and the longer as height, so a 1920x1080 size captured
     * in either orientation yields width 1080 and height 1920.
     */
    private void layoutPortrait() {
        int width = 0;
        int height = 0;
        if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
            width = NumericConstants.screenWidth;
        } else {
            width = NumericConstants.screenHeight;
        }

        if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
            height = NumericConstants.screenHeight;
        } else {
            height = NumericConstants.screenWidth;
        }
        RelativeLayout.LayoutParams petParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WidgetConfig hatchPet = ((WidgetConfig) (layoutConfigs.get("hatch_pet")));
        // Margins are percentages of the screen: a portrait X of 30 on a 1080 px width gives a
        // left margin of 324 px, while width and height come from dp.
        petParams.leftMargin = width * hatchPet.getPortraitX() / 100;
        petParams.topMargin = height * hatchPet.getPortraitY() / 100;
        petParams.width = Dp2Px(context, hatchPet.getWidth());
        petParams.height = Dp2Px(context, hatchPet.getHeight());
        hatchPetView.setLayoutParams(petParams);

        RelativeLayout.LayoutParams cageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WidgetConfig hatchCage = ((WidgetConfig) (layoutConfigs.get("hatch_cage")));
        cageParams.leftMargin = width * hatchCage.getPortraitX() / 100;
        cageParams.topMargin = height * hatchCage.getPortraitY() / 100;
        cageParams.width = Dp2Px(context, hatchCage.getWidth());
        cageParams.height = Dp2Px(context, hatchCage.getHeight());
        hatchCageView.setLayoutParams(cageParams);

        RelativeLayout.LayoutParams activityParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WidgetConfig activityLayout = ((WidgetConfig) (layoutConfigs.get("activity_layout")));
        // Centres the row horizontally: a 1080 px width and a 300 dp layout at density 3 (900 px)
        // give 540 - 450 = 90 px; Math.abs keeps the margin non-negative if the layout is wider
        // than the screen.
        activityParams.leftMargin = Math.abs(width / 2 - Dp2Px(context, activityLayout.getWidth()) / 2);
        // Only the vertical position of activity_layout comes from its percentage; its X values
        // are not read.
        activityParams.topMargin = height * activityLayout.getPortraitY() / 100;
        this.activityLayout.setLayoutParams(activityParams);
    }

    /**
     * Mirrors layoutPortrait with the sides swapped: the longer stored side becomes width, so
     * 1080x1920 gives width 1920 and height 1080.
     */
    private void layoutLandscape() {
        int width = 0;
        int height = 0;
        if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
            width = NumericConstants.screenHeight;
        } else {
            width = NumericConstants.screenWidth;
        }

        if (NumericConstants.screenHeight > NumericConstants.screenWidth) {
            height = NumericConstants.screenWidth;
        } else {
            height = NumericConstants.screenHeight;
        }
        RelativeLayout.LayoutParams petParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WidgetConfig hatchPet = ((WidgetConfig) (layoutConfigs.get("hatch_pet")));
        // Same percentage rule with the landscape coordinates, e.g. a landscape X of 40 on a width
        // of 1920 gives 768 px.
        petParams.leftMargin = width * hatchPet.getLandscapeX() / 100;
        petParams.topMargin = height * hatchPet.getLandscapeY() / 100;
        petParams.width = Dp2Px(context, hatchPet.getWidth());
        petParams.height = Dp2Px(context, hatchPet.getHeight());
        hatchPetView.setLayoutParams(petParams);

        RelativeLayout.LayoutParams cageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WidgetConfig hatchCage = ((WidgetConfig) (layoutConfigs.get("hatch_cage")));
        cageParams.leftMargin = width * hatchCage.getLandscapeX() / 100;
        cageParams.topMargin = height * hatchCage.getLandscapeY() / 100;
        cageParams.width = Dp2Px(context, hatchCage.getWidth());
        cageParams.height = Dp2Px(context, hatchCage.getHeight());
        hatchCageView.setLayoutParams(cageParams);

        RelativeLayout.LayoutParams activityParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WidgetConfig activityLayout = ((WidgetConfig) (layoutConfigs.get("activity_layout")));
        activityParams.leftMargin = Math.abs(width / 2 - Dp2Px(context, activityLayout.getWidth()) / 2);
        activityParams.topMargin = height * activityLayout.getLandscapeY() / 100;
        this.activityLayout.setLayoutParams(activityParams);
    }

    /**
     * Frees the bitmaps of each egg item in both rows, then the hatch pet and the cage, and
     * finally releases the moving background; onDestroy runs the same steps inline.
     */
    private void releaseResources() {
        if (rowOne != null) {
            for (int i = 0; i < rowOne.getChildCount(); ++i) {
                View layout = rowOne.getChildAt(i);
                ImageView img = (ImageView) layout.findViewById(ResourceUtil.getId(
                        CreatePetActivity.this, "view_pet_sell_iv"));
                recycleImage(img);
            }
        }

        if (rowTwo != null) {
            for (int i = 0; i < rowTwo.getChildCount(); ++i) {
                View layout = rowTwo.getChildAt(i);
                ImageView img = (ImageView) layout.findViewById(ResourceUtil.getId(
                        CreatePetActivity.this, "view_pet_sell_iv"));
                recycleImage(img);
            }
        }

        recycleImage(hatchPetView);

        // The cage background is a BitmapDrawable set during setup; the isRecycled check prevents
        // recycling it twice.
        if (hatchCageView.getBackground() != null) {
            BitmapDrawable drawable = (BitmapDrawable) hatchCageView.getBackground();
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        movingBgView.release();
    }

    /**
     * The drawable types expected depend on the "pet_template" string; the casts assume they
     * match, and a mismatch throws ClassCastException.
     */
    private void recycleImage(ImageView _img) {
        Drawable background = _img.getBackground();
        if (_img.getBackground() != null) {
            // In the cartoon template the background is an animated PetAnimationDrawable, so it is
            // stopped before the bitmap of each frame is recycled.
            if (context.getString(ResourceUtil.getStringId(CreatePetActivity.this,
                    "pet_template")).equals("deskpet_cartoon")) {
                PetAnimationDrawable anim = (PetAnimationDrawable) background;
                anim.stop();
                for (int i = 0; i < anim.getNumberOfFrames(); ++i) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) anim.getFrame(i);
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } else {
                // Other templates set a single BitmapDrawable background, as buildSellItem does
                // for the animal and mm templates.
                BitmapDrawable drawable = (BitmapDrawable) background;
                Bitmap bitmap = drawable.getBitmap();
                bitmap.recycle();
            }
        }

        // The foreground image is recycled separately from the background.
        if (_img.getDrawable() != null) {
            BitmapDrawable _drawable = (BitmapDrawable) _img.getDrawable();
            Bitmap _bitmap = _drawable.getBitmap();
            _bitmap.recycle();
        }
    }

    /**
     * _scriptName is one file name from the "xml/sellpet_anim" asset folder; only the cartoon
     * template uses it, as the animation played on the item image.
     */
    private View buildSellItem(String _scriptName) {
        String itemName = "view_pet_sell";
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                context.getApplicationContext().getResources().getLayout(
                        ResourceUtil.getLayoutId(this, itemName)), null);
        ImageView img = (ImageView) itemLayout.findViewById(ResourceUtil.getId(CreatePetActivity.this,
                "view_pet_sell_iv"));

        // Each branch re-reads the "pet_template" string; a template matching none of the three
        // leaves the item image empty.
        if (context.getString(ResourceUtil.getStringId(this, "pet_template")).equals("deskpet_cartoon")) {
            imageLoader.playEffect(img, _scriptName);
        } else if (context.getString(ResourceUtil.getStringId(this, "pet_template"))
                .equals("deskpet_animal")) {
            img.setBackgroundDrawable(resourceLoader.loadDrawableById(context,
                    ResourceUtil.getStringId(this, "pet_dialog_buy_iv_show")));
        } else if (context.getString(ResourceUtil.getStringId(this, "pet_template")).equals("deskpet_mm")) {
            img.setBackgroundDrawable(resourceLoader.loadDrawableById(context,
                    ResourceUtil.getStringId(this, "pet_dialog_buy_iv_show")));
        }

        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        itemLayout.setPadding(10, 10, 10, 10);
        // Each item's click handler receives that item's own ImageView.
        itemLayout.setOnClickListener(new EggClickListener(this, img));
        return itemLayout;
    }

    /**
     * Builds a new dialog view on each call. Besides filling the view, it refreshes petFileNames
     * and petCount through loadPetList, which rollHatch relies on.
     */
    public View getBuyPetDialog() {
        String dialogName = "dialog_pet_sell";
        buyDialogView = LayoutInflater.from(context).inflate(
                context.getApplicationContext().getResources().getLayout(
                        ResourceUtil.getLayoutId(this, dialogName)), null);
        buyDialogView.setBackgroundResource(ResourceUtil.getDrawableId(this, "dialog_bg"));

        ImageView goldImg = (ImageView) buyDialogView.findViewById(ResourceUtil.getId(
                CreatePetActivity.this, "dialog_gold_iv"));
        Drawable drawable = resourceLoader.loadDrawableById(context,
                ResourceUtil.getStringId(this, "pet_dialog_buy_iv_gold"));
        goldImg.setBackgroundDrawable(drawable);

        ImageView showImg = (ImageView) buyDialogView.findViewById(ResourceUtil.getId(
                CreatePetActivity.this, "dialog_pet_iv"));
        Drawable eggDrawable = resourceLoader.loadDrawableById(context,
                ResourceUtil.getStringId(this, "pet_dialog_buy_iv_show"));
        showImg.setBackgroundDrawable(eggDrawable);

        goldText = (TextView) buyDialogView.findViewById(ResourceUtil.getId(CreatePetActivity.this,
                "dialog_gold_tv"));

        // The label shows the current points from DaManager, prefixed with a colon.
        int petProductPrice = DaManager.getInstance(this).getPoints();
        goldText.setText(":" + petProductPrice);

        buyButton = (Button) buyDialogView.findViewById(ResourceUtil.getId(CreatePetActivity.this,
                "dialog_buy"));
        boolean petsLoaded = loadPetList();
        // When filtering leaves no pet to hatch, the cost row is hidden but keeps its space
        // (INVISIBLE, not GONE), and the buy button switches to the all-owned image and handler.
        if (!petsLoaded) {
            View costLayout = buyDialogView.findViewById(ResourceUtil
                    .getId(context, "dialog_gold"));
            costLayout.setVisibility(View.INVISIBLE);
            Drawable _drawable = resourceLoader.loadDrawableById(context,
                    ResourceUtil.getStringId(this, "dialog_create_buy_all"));
            buyButton.setBackgroundDrawable(_drawable);
            buyButton.setOnClickListener(new AllPetsOwnedClickListener(this));
        } else {
            buyButton.setOnClickListener(new PayPointsClickListener(this));
        }
        return buyDialogView;
    }

    /**
     * Rebuilds only when there is no dialog or it is not showing, so an open dialog is never
     * replaced; the dialog is created here but not shown.
     */
    void prepareBuyPetDialog() {
        if (buyPetDialog == null || !buyPetDialog.isShowing()) {
            buyPetDialogLayout = getBuyPetDialog();
            buyPetDialog = new Dialog(context, ResourceUtil.getStyleId(this, "creat_pet_dialog"));
            // Width and height come from the dialog_hatch_success dimension resources, converted
            // to whole pixels.
            int width = (int) getResources().getDimension(
                    ResourceUtil.getDimenId(this, "dialog_hatch_success_width"));
            int height = (int) getResources().getDimension(
                    ResourceUtil.getDimenId(context, "dialog_hatch_success_height"));
            buyPetDialog.setContentView(buyPetDialogLayout, new FrameLayout.LayoutParams(width, height));
        }
    }

    /**
     * The animal and mm templates reach this directly from rollHatch, with no roll. Hiding the egg
     * and cage leaves only the dialog in view.
     */
    final void showTalkDialog() {
        hatchPetView.setVisibility(View.GONE);
        hatchCageView.setVisibility(View.GONE);
        talkDialog = new Dialog(context, ResourceUtil.getStyleId(this, "creat_pet_dialog"));

        talkDialog.setOnCancelListener(new HatchCancelListener(this));

        Toast.makeText(context, "长按宠物可以说话哦~", Toast.LENGTH_LONG).show();
        // Takes the last entry of petFileNames, so loadPetList must have filled it with at least
        // one name; an empty list throws IndexOutOfBoundsException.
        PetConfig.currentPetName = (String) this.petFileNames.get(this.petFileNames
                .size() - 1);
        // The name is saved through PetListManager as well as in the static field.
        PetListManager.getInstance().saveCurrentPetName(context, PetConfig.currentPetName);
        PetListManager.getInstance().addCurrentPet(context, "欢欢");

        View talkView = new HatchSuccessDialog(context).createView();
        talkDialog.setContentView(talkView);

        talkView.setOnClickListener(new CloseHatchDialogListener(this));
        talkDialog.show();
    }

    /**
     * Cancels the buy dialog first so the hatch is visible, and updates the points label so it
     * shows the balance after payment.
     */
    final void rollHatch() {
        if (buyPetDialog != null) {
            buyPetDialog.cancel();
        }

        if (goldText != null) {
            int petProductPrice = DaManager.getInstance(context).getPoints();
            this.goldText.setText(":" + petProductPrice);
        }

        hatchPetView.setVisibility(View.VISIBLE);
        hatchCageView.setVisibility(View.VISIBLE);
        // From here on, onBackPressed hands Back to DaManager instead of finishing.
        hatching = true;
        boolean hatchChance = true;
        if (context.getString(ResourceUtil.getStringId(this, "pet_template")).equals("deskpet_cartoon")) {
            // The hatch effect plays on the pet view, with HideViewsRunnable as its follow-up; the
            // roll below runs in this same call.
            imageLoader.playEffectThen(hatchPetView, new HideViewsRunnable(this));

            DaManager.getInstance(this).getPoints();
            Random rd = new Random();
            // Same odds as rollHatchChance: success is certain when the filtered list has as many
            // names as the folder, 1 in 3 when exactly one is missing, and 1 in 4 otherwise.
            if (this.petFileNames.size() != this.petCount) {
                if (this.petCount - this.petFileNames.size() != 1) {
                    int chance = rd.nextInt(4);
                    if (chance != 0) {
                        hatchChance = false;
                    }
                } else {
                    int _chance = rd.nextInt(3);
                    if (_chance != 0) {
                        hatchChance = false;
                    }
                }
            }
            hatchSuccess = hatchChance;
            if (hatchSuccess) {
                TCAgent.onEvent(context, "1.3.6_CreatePetActivity-----孵化成功");
                // Loads the hatched pet from "pets/" plus the last file name into PetShopOperate;
                // on IOException only the stack trace is printed and hatchSuccess stays true.
                try {
                    InputStream is = getAssets().open(
                            "pets/" + this.petFileNames.get(this.petFileNames.size() - 1));
                    PetShopOperate.getInstance(context).loadResource(
                            (String) this.petFileNames.get(this.petFileNames.size() - 1), is);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                TCAgent.onEvent(context, "1.3.6_CreatePetActivity-----孵化失败");
                // A failed roll schedules ShowHatchDialogRunnable 3 seconds later, posted on the
                // pet view so it runs on the UI thread.
                hatchPetView.postDelayed(new ShowHatchDialogRunnable(this), 3000L);
            }
        } else if (context.getString(ResourceUtil.getStringId(this, "pet_template"))
                .equals("deskpet_animal")) {
            // The animal and mm templates skip the random roll and always go straight to the talk
            // dialog.
            showTalkDialog();
        } else if (context.getString(ResourceUtil.getStringId(this, "pet_template")).equals("deskpet_mm")) {
            showTalkDialog();
        }
    }

    /**
     * Items are added from the last file name to the first, odd indexes to rowOne and even ones to
     * rowTwo: for five files, rowOne gets 3 then 1 and rowTwo gets 4, 2, 0.
     */
    private void loadSellPets() {
        String dirName = "xml/sellpet_anim";
        try {
            String[] itemNames = getAssets().list(dirName);
            int rowOneIdx = 0;
            for (int i = itemNames.length - 1; i >= 0; --i) {
                if (i % 2 == 1) {
                    rowOneIdx = i;
                    rowOne.addView(buildSellItem(itemNames[rowOneIdx]));
                } else {
                    rowTwo.addView(buildSellItem(itemNames[i]));
                }
            }
        } catch (IOException e) {
            // Listing fails before any item is added, so both rows stay empty.
            e.printStackTrace();
        }
    }

    /**
     * Shows the two-step guide once per app data. The "guide_create_first" flag in the "guide"
     * preferences is written only after the dialog is shown, and the steps are appended to the
     * shared GuideManager instance.
     */
    private void showGuideOnce() {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "guide", Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("guide_create_first",
                false);
        if (!first) {
            final Context context = this.context;

            String message = context.getResources().getString(
                    ResourceUtil.getStringId(context, "guide_create_hit_egg"));
            Drawable drawable = PetDrawables.getInstance().loadDrawable(context,
                    "image/animation/sell_eggs/anim_sell_01_2.png");
            GuideStep step = new GuideStep();
            step.setDrawable(drawable);
            step.setText(message);
            GuideManager.getInstance().addStep(step);

            message = context.getResources().getString(
                    ResourceUtil.getStringId(context, "guide_create_hit_home"));
            drawable = context.getResources().getDrawable(
                    ResourceUtil.getDrawableId(context, "drawable_pet_home_tohatch_normal"));
            step = new GuideStep();
            step.setDrawable(drawable);
            step.setText(message);
            GuideManager.getInstance().addStep(step);

            final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context,
                    "creat_pet_dialog"));
            // The dialog takes 95% of the display width and 90% of its height, e.g. 1026x1728 on a
            // 1080x1920 display.
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
            int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);

            GuideDialog guideDialog = new GuideDialog(this);
            View view = guideDialog.getView();
            View backButton = guideDialog.getCloseButton();
            // The close button dismisses this particular dialog through DismissDialogListener.
            backButton.setOnClickListener(new DismissDialogListener(
                    CreatePetActivity.this, dialog));
            dialog.setContentView(view, new FrameLayout.LayoutParams(width, height));

            dialog.show();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("guide_create_first", true);
            // commit writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
    }

    private void bindGoHome() {
        goHomeButton.setOnClickListener(new GoHomeClickListener(this));
    }

    /**
     * Rebuilds petFileNames from the "pets" asset folder; petCount keeps the unfiltered count.
     * Returns false when filtering leaves no name, which getBuyPetDialog uses to switch to the
     * all-owned state.
     */
    final boolean loadPetList() {
        AssetManager am = context.getAssets();
        try {
            String[] _list = am.list("pets");
            this.petCount = _list.length;
            this.petFileNames = new ArrayList();
            for (String _s : _list) {
                this.petFileNames.add(_s);
            }
        } catch (IOException e) {
            // On IOException, petCount and the list keep their previous values and are still
            // passed to filterPets.
            e.printStackTrace();
        }

        this.petFileNames = PetListManager.getInstance().filterPets(context, this.petFileNames);

        return this.petFileNames.size() != 0;
    }

    /**
     * Repeats the setup onCreate performs inline. context must be assigned first because the voice
     * player and drawable loader take it, and layoutConfigs must be set before applyLayout reads
     * it.
     */
    private void initViews() {
        this.context = this;
        this.resourceLoader = PetDrawables.getInstance();
        getIntent().getIntExtra("position", 0);

        this.soundPlayer = new PetVoicePlayer(context);
        getSystemService(VIBRATOR_SERVICE);
        hatchPetView = ((ImageView) findViewById(ResourceUtil.getId(this, "create_pet_hatch_pet")));
        hatchCageView = ((ImageView) findViewById(ResourceUtil.getId(this, "create_pet_hatch_cage")));
        rowOne = ((LinearLayout) findViewById(ResourceUtil.getId(this, "create_pet_activity_layout_01")));
        rowTwo = ((LinearLayout) findViewById(ResourceUtil.getId(this, "create_pet_activity_layout_02")));
        goHomeButton = ((ImageButton) findViewById(ResourceUtil.getId(this,
                "create_pet_activity_gohome")));
        activityLayout = ((LinearLayout) findViewById(ResourceUtil.getId(this,
                "create_pet_activity_layout")));

        this.imageLoader = PetActionController.getInstance(context);

        Drawable hatchCage = resourceLoader.loadDrawableById(context,
                ResourceUtil.getStringId(this, "pet_create_hatch_cage"));
        hatchCageView.setBackgroundDrawable(hatchCage);

        this.petFileNames = new ArrayList();
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);

        this.fadeAnimation.setDuration(1500L);
        this.layoutConfigs = ((ViewManager) getApplication()).getLocationMsg();
        applyLayout();
    }

    @Override
    public void onBackPressed() {
        // Without a current pet, or once a hatch has started, Back goes to DaManager; otherwise
        // the activity simply finishes.
        if ((PetConfig.currentPetName == null) || (PetConfig.currentPetName.equals(""))
                || (this.hatching)) {
            DaManager.getInstance(this).handleBack(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // animPath is set before inflation and cleared at the end of onCreate, so only code
        // running during this setup sees the create-screen background path.
        PetConfig.animPath = "xml/create_pet_moving_bg";
        setContentView(ResourceUtil.getLayoutId(this, "layout_pet_create"));
        movingBgView = ((LWPreviewView) findViewById(ResourceUtil.getId(this,
                "pet_create_moving_bg")));

        IntentFilter filter;
        filter = new IntentFilter();
        // Both actions are delivered to the same receiver, which stays registered until onDestroy.
        filter.addAction("com.fentalix.tools.PET_CREATE_FINISH");

        filter.addAction("com.fentalix.da.wrapper.point_change");

        registerReceiver(finishReceiver, filter);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        clickThrottle = new HatchClickThrottle(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra leaves firstActivity false.
            firstActivity = bundle.getBoolean("first_activity");
        }
        this.context = this;
        this.resourceLoader = PetDrawables.getInstance();
        getIntent().getIntExtra("position", 0);

        this.soundPlayer = new PetVoicePlayer(context);
        getSystemService(VIBRATOR_SERVICE);
        hatchPetView = ((ImageView) findViewById(ResourceUtil.getId(this, "create_pet_hatch_pet")));
        hatchCageView = ((ImageView) findViewById(ResourceUtil.getId(this, "create_pet_hatch_cage")));
        rowOne = ((LinearLayout) findViewById(ResourceUtil.getId(this, "create_pet_activity_layout_01")));
        rowTwo = ((LinearLayout) findViewById(ResourceUtil.getId(this, "create_pet_activity_layout_02")));
        goHomeButton = ((ImageButton) findViewById(ResourceUtil.getId(this,
                "create_pet_activity_gohome")));
        activityLayout = ((LinearLayout) findViewById(ResourceUtil.getId(this,
                "create_pet_activity_layout")));

        this.imageLoader = PetActionController.getInstance(context);

        Drawable hatchCage = resourceLoader.loadDrawableById(context,
                ResourceUtil.getStringId(this, "pet_create_hatch_cage"));
        hatchCageView.setBackgroundDrawable(hatchCage);

        this.petFileNames = new ArrayList();
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);

        this.fadeAnimation.setDuration(1500L);

        // Must be loaded before applyLayout, which reads all three WidgetConfig entries from it
        // and fails on a missing one.
        this.layoutConfigs = ((ViewManager) getApplication()).getLocationMsg();

        // The window has not gained focus yet, so the screen size used here is whatever
        // NumericConstants held from an earlier focus gain.
        applyLayout();
        bindGoHome();
        // Egg items are built only after the views are positioned and the home button is bound.
        loadSellPets();
        PetConfig.animPath = null;

        // The same one-time guide as showGuideOnce: once the flag is stored, later launches skip
        // it.
        SharedPreferences sharedPreferences = getSharedPreferences(
                "guide", Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("guide_create_first",
                false);
        if (!first) {
            final Context context = this;

            String message = context.getResources().getString(
                    ResourceUtil.getStringId(context, "guide_create_hit_egg"));
            Drawable drawable = PetDrawables.getInstance().loadDrawable(context,
                    "image/animation/sell_eggs/anim_sell_01_2.png");
            GuideStep step = new GuideStep();
            step.setDrawable(drawable);
            step.setText(message);
            GuideManager.getInstance().addStep(step);

            message = context.getResources().getString(
                    ResourceUtil.getStringId(context, "guide_create_hit_home"));
            drawable = context.getResources().getDrawable(
                    ResourceUtil.getDrawableId(context, "drawable_pet_home_tohatch_normal"));
            step = new GuideStep();
            step.setDrawable(drawable);
            step.setText(message);
            GuideManager.getInstance().addStep(step);

            final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context,
                    "creat_pet_dialog"));
            int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
            int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);

            GuideDialog guideDialog = new GuideDialog(this);
            View view = guideDialog.getView();
            View backButton = guideDialog.getCloseButton();
            backButton.setOnClickListener(new DismissDialogListener(
                    CreatePetActivity.this, dialog));
            dialog.setContentView(view, new FrameLayout.LayoutParams(width, height));

            dialog.show();

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("guide_create_first", true);
            editor.commit();
        }

        // Analytics event marking entry to the hatching screen.
        TCAgent.onEvent(context, "1.3.6_CreatePetActivity-----进入孵化界面");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Pairs with registerReceiver in onCreate; skipping it would leave the receiver registered
        // after the activity is gone.
        unregisterReceiver(finishReceiver);
        // DaManager is torn down only when no pet has been chosen; otherwise it is left running.
        if ((PetConfig.currentPetName == null) || (PetConfig.currentPetName.equals(""))) {
            DaManager.getInstance(context).destroy();
        }

        // Same release as releaseResources: egg items, hatch pet, cage, then the moving
        // background.
        if (rowOne != null) {
            for (int i = 0; i < rowOne.getChildCount(); ++i) {
                View layout = rowOne.getChildAt(i);
                ImageView img = (ImageView) layout.findViewById(ResourceUtil
                        .getId(CreatePetActivity.this, "view_pet_sell_iv"));
                recycleImage(img);
            }
        }

        if (rowTwo != null) {
            for (int i = 0; i < rowTwo.getChildCount(); ++i) {
                View layout = rowTwo.getChildAt(i);
                ImageView img = (ImageView) layout.findViewById(ResourceUtil
                        .getId(CreatePetActivity.this, "view_pet_sell_iv"));
                recycleImage(img);
            }
        }

        recycleImage(hatchPetView);
        if (hatchCageView.getBackground() != null) {
            BitmapDrawable drawable = (BitmapDrawable) hatchCageView.getBackground();
            Bitmap bitmap = drawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        movingBgView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with TCAgent.onResume to bracket the analytics session for this screen.
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // DaManager resumes before the resumed flag is set.
        DaManager.getInstance(context).resume();
        resumed = true;

        TCAgent.onResume(this);
        PetListManager.getInstance();
        PetStorage petStorage = PetStorage.getInstance(context);
        // Reloads the current pet name from storage on every resume, so onBackPressed and
        // onDestroy act on the stored choice.
        PetConfig.currentPetName = petStorage.getCurrentPetName();
        ((ViewManager) getApplication()).hide();
    }

}
