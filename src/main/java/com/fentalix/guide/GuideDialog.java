/*
 * Builds the guide dialog's view: the layout and its child ids are looked up by name through
 * ResourceUtil, and the list gets its items from the shared GuideManager. Callers take the root
 * view and the close button from the getters and wire them up themselves. Two static helpers read
 * speech recognition JSON of the form ws → cw → w.
 */
package com.fentalix.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentalix.pet.activity.view.GuideAdapter;
import com.fentalix.pet.tools.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GuideDialog {

	public Context context;
	public View view;
	public ImageView closeButton;

	/**
	 * Does not inflate anything, so getView and getCloseButton return null on this instance.
	 */
	public GuideDialog() {
		super();
	}
	
	public GuideDialog(Context context) {
		this.context = context;
		this.initView();
	}
	
	/**
	 * Keeps only the first candidate of each word slot. For example,
	 * {"ws":[{"cw":[{"w":"你"}]},{"cw":[{"w":"好"},{"w":"号"}]}]} yields "你好". On a parse error it
	 * returns whatever text was joined before the failure.
	 */
	public static String extractWords(final String result){
		StringBuffer sb = new StringBuffer();
		try {
			JSONTokener jsonTokener = new JSONTokener(result);
			JSONObject jsonObject = new JSONObject(jsonTokener);
			JSONArray words = jsonObject.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONObject wsItem =  words.getJSONObject(i);
				JSONArray items = wsItem.getJSONArray("cw");
				JSONObject w = items.getJSONObject(0);
				sb.append(w.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Unlike extractWords, this lists every candidate on its own line with its sc score read as an
	 * int. Any malformed entry ends the loop, and the lines built so far are kept.
	 */
	private static String formatRecognition(final String result){
		StringBuffer sb = new StringBuffer();
		try {
			JSONTokener jsonTokener = new JSONTokener(result);
			JSONObject jsonObject = new JSONObject(jsonTokener);
			JSONArray words = jsonObject.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONObject wsItem =  words.getJSONObject(i);
				JSONArray items = wsItem.getJSONArray("cw");
				for(int j=0;j<items.length();j++){
					JSONObject w = items.getJSONObject(j);
	                sb.append("【结果】" + w.getString("w"));
	                sb.append("【置信度】" + w.getInt("sc"));
	                sb.append("\n");			
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	private void initView() {
		// Inflated with a null parent, so layout params from the XML root are not applied against
		// any container.
		view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "layout_guide_dialog"), null);
		closeButton = (ImageView)view.findViewById(ResourceUtil.getId(context, "layout_guide_close"));
		ListView list = (ListView)view.findViewById(ResourceUtil.getId(context, "guide_dialog_listview"));
		// The adapter is given the item list from the GuideManager singleton as it stands when the
		// dialog is built.
		list.setAdapter(new GuideAdapter(context, 0, com.fentalix.pet.activity.guide.GuideManager.getInstance().getItems()));
	}
	
	public View getView() {
		return view;
	}

	public View getCloseButton() {
		return closeButton;
	}
	
}
