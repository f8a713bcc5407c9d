/*
 * Builds an expandable help list in which each HelpItem title becomes a group and its message
 * becomes the single child at the same index. The titles and messages are kept in two parallel
 * lists handed to HelpAdapter. onDestroy empties both lists and the adapter's own groups and
 * children.
 */
package com.taltarex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ExpandableListView;

import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.pet.tools.VoiceManager;
import com.taltarex.info.HelpAdapter;
import com.taltarex.info.HelpItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends Activity {

	//存放组元素数据
	private List questionData = new ArrayList(); 
	//存放子元素数据
	private List answerData = new ArrayList();
	
	ExpandableListView expandableList;
	
	HelpAdapter adapter;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		
		//在项目中指定帮助列表的布局
		setContentView(ResourceUtil.getLayout(this, "activity_help"));

		// The help info is loaded again on each loop test and again for each title and message.
		// Index i keeps each question aligned with its answer, and an empty item list leaves both
		// lists empty.
		for (int i = 0; i < VoiceManager.loadHelpInfo(this)
				.getItems().size(); i++) { 
			Map questionMap = new HashMap();  
			questionMap.put("GroupQuestion", ((HelpItem) VoiceManager.loadHelpInfo(this)
					.getItems().get(i)).getTitle());  
			questionData.add(questionMap);  
			
			Map answerMap = new HashMap();  
			answerMap.put("ChildAnswer", ((HelpItem) VoiceManager.loadHelpInfo(this)
					.getItems().get(i)).getMessage());  
			answerData.add(answerMap);  
			
		}    
		  
		adapter = new HelpAdapter(this, questionData, answerData);
		expandableList = (ExpandableListView) findViewById(ResourceUtil.getId(this, "list")); 
		expandableList.setOnGroupExpandListener(new HelpGroupExpandListener(this));
		expandableList.setAdapter(adapter);
		// Passing null removes the group expand arrow, and the next line removes the dividers.
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);

		findViewById(ResourceUtil.getId(this,
				"about_button_back"))
				.setOnClickListener(new HelpCloseClickListener(this));

	    
	}      
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		questionData.clear();
		answerData.clear();
		adapter.children.clear();
		adapter.groups.clear();
		System.gc();
	}
	
	
	
}
