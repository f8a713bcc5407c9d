/*
 * Builds a bar of action icons for the current pet. loadFunctions() gets the pet's action list
 * from VoiceHelper and caches it per pet name. For each entry it inflates an icon child, loads the
 * icon image from the pet's resource package and attaches a FunctionItemClickListener. refresh()
 * reloads the bar and shows it when there are entries.
 */
package com.fentalix.pet.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.VoiceHelper;
import com.fentalix.pet.logic.info.PetInfo;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.tools.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class PromptView {
	Context context;
	private View rootView;
	private LinearLayout menuBar;
	private LinearLayout functionBar;
	private ArrayList functions;
	/**
	 * Pet name the cached functions list was parsed for; it is compared with
	 * PetConfig.currentPetName to decide whether to parse again.
	 */
	private String cachedKey;

	public PromptView(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		rootView = View.inflate(this.context, ResourceUtil.getLayoutId(this.context, "layout_pet_prompt"), null);
		rootView.findViewById(ResourceUtil.getId(this.context, "view_menu_bg"));
		functionBar = (LinearLayout)rootView.findViewById(ResourceUtil.getId(this.context, "playerbar_function"));
		functionBar.getBackground().setAlpha(100);
		loadFunctions();
	}

	private void refresh() {
		loadFunctions();
		if (functions.size() > 0)
		{
			rootView.setVisibility(View.VISIBLE);
		}
	}

	private void loadFunctions() {
		functionBar.removeAllViews();
		// The list is parsed on first use, and again only when the current pet name differs from
		// cachedKey. For example, switching from pet A to pet B parses again, while reloading for
		// A reuses the list.
		if (functions == null) {
			cachedKey = PetConfig.currentPetName;
			functions = VoiceHelper.parseAnimList(this.context, PetConfig.currentPetName);
		} else if (!cachedKey.equals(PetConfig.currentPetName)) {
			cachedKey = PetConfig.currentPetName;
			functions = VoiceHelper.parseAnimList(this.context, PetConfig.currentPetName);
		}
		for (PetInfo child : (ArrayList<PetInfo>) functions) {

			RelativeLayout faceChild = (RelativeLayout)LayoutInflater.from(this.context).inflate(this.context.getApplicationContext().getResources().getLayout(ResourceUtil.getLayoutId(this.context, "view_function_child")), null);

			ImageView functionIcon = (ImageView)faceChild.findViewById(ResourceUtil.getId(this.context, "function_child_image"));

			PetDrawables.getInstance();
			Context context = this.context;
			String key = PetConfig.currentPetName;
			String fileKey = child.getIconUrl();
			InputStream iconStream = ZipPetResourceLoader.getInstance(context).openStream(key, fileKey);
			// The stream is closed right after decoding the drawable; a null stream is skipped at
			// close.
			Drawable temp = Drawable.createFromStream(iconStream, fileKey);
			try {
				if (iconStream != null)
					iconStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			functionIcon.setBackgroundDrawable(temp);

			faceChild.setOnClickListener(new FunctionItemClickListener(this, child));

			functionBar.addView(faceChild);
		}
	}

	public final View getRootView() {
		return rootView;
	}

	public final void hide() {
		rootView.setVisibility(View.GONE);
	}
}
