/*
 * Builds and owns the pet show dialog as a singleton that keeps the most recently supplied Context
 * in a static field. Its views and state are package-visible fields that the listener classes in
 * this package read and write. createPetShowDialog inflates the layout, connects the gallery to
 * its adapter and selection listener, wires the back, next, delete, select and rename controls,
 * prebuilds the rename and delete dialogs, and finally moves the gallery to the current pet. Each
 * call replaces the view fields, so the listeners always work on the views of the latest dialog
 * built.
 */
package com.fentalix.pet.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.tools.ResourceUtil;

public final class PetShowDialog {
    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static PetShowDialog instance = null;
    /**
     * Static so the listener classes can reach it as PetShowDialog.context; overwritten on every
     * getInstance call.
     */
    static Context context;
    TextView ageView;
    TextView nameView;
    Dialog dialog;
    private View rootView;
    ImageView currentPetView;
    private ImageView currentPetBgView;
    private ImageView deleteView;
    private ImageView selectView;
    Gallery gallery;
    private BaseAdapter adapter;
    private ImageButton backButton;
    private ImageButton nextButton;
    private TextView hintView;
    /**
     * Gallery position of the pet on show, set from the current pet name when the dialog is built
     * and updated by PetItemSelectedListener on each selection.
     */
    int selectedIndex;
    /**
     * Stays null until setListener is called.
     */
    HeaderChangeCallback listener;
    /**
     * Both sub-dialogs are rebuilt on each createPetShowDialog call and share the change-name
     * layout.
     */
    Dialog renameDialog;
    Dialog deleteDialog;

    /**
     * The constructor only records the context; all views are created later in
     * createPetShowDialog.
     */
    private PetShowDialog(Context ctx) {
        context = ctx;
    }

    /**
     * The context is replaced on every call, not just the first, so everything inflated afterwards
     * uses the latest caller's context.
     */
    public static PetShowDialog getInstance(Context context) {
        if (instance == null) {
            instance = new PetShowDialog(context);
        }
        PetShowDialog.context = context;
        return instance;
    }

    @SuppressWarnings("unused")
    private void initView() {

        this.rootView = LayoutInflater.from(context).inflate(
                context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "dialog_pet_show")), null);
        rootView.setBackgroundResource(ResourceUtil.getDrawableId(context, "dialog_bg"));

        this.currentPetView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_curpet"));
        this.currentPetBgView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_curpet_bg"));
        this.currentPetBgView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getImageRes(context, "dialog_show_cur_bg")));

        this.deleteView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_del"));
        this.selectView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_select"));
        this.gallery = (Gallery) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_gallery"));
        this.nameView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_name"));
        this.ageView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_age"));
        rootView.findViewById(ResourceUtil.getId(context, "dialog_show_like"));


        this.backButton = (ImageButton) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_back"));
        this.nextButton = (ImageButton) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_next"));
        adapter = new PetGalleryAdapter(this);
        this.gallery.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

        gallery.setAdapter(adapter);
        gallery.setOnItemSelectedListener(new PetItemSelectedListener(this));

    }

    private void bindListeners() {

        backButton.setOnClickListener(new PrevClickListener(this));
        nextButton.setOnClickListener(new GalleryNextListener(this));
        deleteView.setOnClickListener(new ShowDeleteDialogListener(this));
        selectView.setOnClickListener(new SelectPetClickListener(this));

        rootView.findViewById(ResourceUtil.getId(context, "pet_show_layout_change_name")).setOnClickListener(new ShowRenameDialogListener(this));

    }

    /**
     * Builds the rename dialog: the EditText is handed to NameSaveListener together with this
     * dialog, and the cancel view dismisses it through DialogDismissListener.
     */
    private Dialog createChangeNameDialog() {
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "creat_pet_dialog"));
        View rootView = LayoutInflater.from(context).inflate(
                context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "dialog_pet_change_name")), null);
        rootView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getImageRes(context, "dialog_change_name_bg")));
        dialog.setContentView(rootView);

        EditText edit = (EditText) rootView.findViewById(ResourceUtil.getId(context, "dialog_name"));
        rootView.findViewById(ResourceUtil.getId(context, "dialog_show_name_change")).setOnClickListener(new NameSaveListener(this, edit, dialog));

        rootView.findViewById(ResourceUtil.getId(context, "dialog_show_name_canel")).setOnClickListener(new DialogDismissListener(this, dialog));

        return dialog;
    }

    /**
     * Reuses the change-name layout for delete confirmation with a different background and the
     * name field hidden; confirm goes to PetDeleteListener and cancel to CancelClickListener,
     * which cancels this dialog.
     */
    private Dialog createDeleteDialog() {

        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "creat_pet_dialog"));
        View rootView = LayoutInflater.from(context).inflate(
                context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "dialog_pet_change_name")), null);
        rootView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getImageRes(context, "dialog_del_pet_bg")));
        dialog.setContentView(rootView);

        EditText edit = (EditText) rootView.findViewById(ResourceUtil.getId(context, "dialog_name"));
        edit.setVisibility(View.GONE);

        rootView.findViewById(ResourceUtil.getId(context, "dialog_show_name_change")).setOnClickListener(new PetDeleteListener(this, dialog));

        rootView.findViewById(ResourceUtil.getId(context, "dialog_show_name_canel")).setOnClickListener(new CancelClickListener(this, dialog));

        return dialog;
    }

    /**
     * Returns a new, not yet shown dialog on each call, overwriting this object's view fields and
     * both sub-dialogs.
     */
    public final Dialog createPetShowDialog() {

        dialog = new Dialog(context, ResourceUtil.getStyleId(context, "creat_pet_dialog"));

        rootView = LayoutInflater.from(context).inflate(
                context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(context, "dialog_pet_show")), null);
        rootView.setBackgroundResource(ResourceUtil.getDrawableId(context, "dialog_bg"));

        this.currentPetView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_curpet"));
        this.currentPetBgView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_curpet_bg"));
        // The backdrop behind the current pet image is loaded through PetDrawables rather than set
        // by resource id.
        this.currentPetBgView.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getImageRes(context, "dialog_show_cur_bg")));

        this.deleteView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_del"));
        this.selectView = (ImageView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_select"));
        this.gallery = (Gallery) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_gallery"));
        this.nameView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_name"));
        this.ageView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_age"));
        rootView.findViewById(ResourceUtil.getId(context, "dialog_show_like"));

        this.backButton = (ImageButton) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_back"));
        this.nextButton = (ImageButton) rootView.findViewById(ResourceUtil.getId(context, "dialog_show_next"));
        // The adapter gets this owner so it can read the dialog's state.
        adapter = new PetGalleryAdapter(this);
        this.gallery.setAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));

        gallery.setAdapter(adapter);
        // Selection changes refresh the pet image, name and age and persist the current pet (see
        // PetItemSelectedListener).
        gallery.setOnItemSelectedListener(new PetItemSelectedListener(this));


        this.backButton.setOnClickListener(new PrevClickListener(this));
        this.nextButton.setOnClickListener(new GalleryNextListener(this));
        this.deleteView.setOnClickListener(new ShowDeleteDialogListener(this));
        this.selectView.setOnClickListener(new SelectPetClickListener(this));
        rootView.findViewById(ResourceUtil.getId(context, "pet_show_layout_change_name")).setOnClickListener(new ShowRenameDialogListener(this));
        // Built here rather than on click, so both exist before the rename or delete controls can
        // be used.
        renameDialog = createChangeNameDialog();
        deleteDialog = createDeleteDialog();

        // Looks up the position of the pet named by PetConfig.currentPetName so the gallery opens
        // on the current pet.
        selectedIndex = PetListManager.getInstance().getPetIndex(context, PetConfig.currentPetName);
        gallery.setSelection(selectedIndex);


        // The content view is set last, after all views are wired.
        dialog.setContentView(rootView);
        return dialog;
    }

    public final void setListener(HeaderChangeCallback listener) {
        this.listener = listener;
    }
}
