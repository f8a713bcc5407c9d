/*
 * Shows the pet-hatch success dialog and also offers a static copy of the bundled city database.
 * createView inflates the dialog_pet_hatch_success layout, loads its background from the
 * application context, then fills three image views: a background animation from an XML path, the
 * hatch animation for the current pet, and a word image. show wraps that view in a Dialog styled
 * creat_pet_dialog. copyCityDatabase needs no instance, while show and createView need context to
 * be set.
 */
package com.fentalix.e.weather;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.e.common.Logger;
import com.fentalix.e.common.ResourceLookup;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.tools.PetActionController;
import com.fentalix.pet.tools.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 孵化成功提示对话框 */
public class HatchSuccessDialogView {
    /**
     * Left null by the no-argument constructor. It must be assigned before show or createView,
     * both of which use it directly.
     */
    public Context context;

    public HatchSuccessDialogView() {

    }

    public HatchSuccessDialogView(Context context) {
        this.context = context;
    }

    /**
     * 复制城市数据库
     */
    protected static void copyCityDatabase(Context context) {
        // Builds the database directory by hand from the package name, rather than through
        // getDatabasePath as CityDatabase does. The file name is the same mobi_city.db.
        String dirPath = "/data/data/" + context.getPackageName() + "/databases";
        File dirFile = new File(dirPath);
        // mkdir creates only this last level, and its result is not checked.
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File file = new File(dirFile, "mobi_city.db");
        InputStream raws = null;
        FileOutputStream fos = null;
        try {
            // Skips copying when the file already exists, so a present file is kept as is.
            if (!file.exists()) {
                file.createNewFile();
                raws = context.getApplicationContext().getResources().openRawResource(ResourceLookup.getRawId(context, "mobi_city"));
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = raws.read(buffer)) > 0) { // 一次 read 不一定读完，读到结束为止
                    fos.write(buffer, 0, count);
                }
                raws.close();
                fos.close();
                Logger.info(context, context.getString(ResourceLookup.getStringId(context, "weather_database_success")));
            }
        } catch (IOException e) {
            // 复制失败：关闭流，删掉不完整的文件（下次重新复制），并报告失败
            try {
                if (fos != null) {
                    fos.close();
                }
                if (raws != null) {
                    raws.close();
                }
            } catch (IOException closeError) {
            }
            file.delete();
            // Callers see an unchecked exception, and the deleted file lets a later call copy
            // again from scratch.
            throw new IllegalStateException(e);
        }

    }

    public void show() {
        Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "creat_pet_dialog"));
        View view = createView();
        dialog.setContentView(view);
        dialog.show();
    }

    public View createView() {
        // The layout resource is read through the application context's Resources, but it is
        // inflated with the instance context's LayoutInflater.
        Context pluginCtx = context.getApplicationContext();
        Resources resources = pluginCtx.getResources();
        View view = LayoutInflater.from(context).inflate(resources.getLayout(ResourceUtil.getLayoutId(context, "dialog_pet_hatch_success")), null);
        view.setBackgroundResource(ResourceUtil.getDrawableId(context, "dialog_bg"));
        ImageView bg = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "dialog_hatch_bg"));
        ImageView pet = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "dialog_hatch_pet"));
        ImageView word = (ImageView) view.findViewById(ResourceUtil.getViewId(context, "dialog_hatch_word"));
        PetDrawables.getInstance().showImageWithContext(bg, context, "xml/public_pet_animation/public/hatch_success_bg.xml");
        // Plays the hatch animation for whichever pet PetConfig.currentPetName names at the time
        // of the call.
        PetActionController.getInstance(context).playHatchSuccess(pet, PetConfig.currentPetName);
        word.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, ResourceUtil.getImageId(context, "dialog_hatch_success_word")));
        return view;
    }

}
