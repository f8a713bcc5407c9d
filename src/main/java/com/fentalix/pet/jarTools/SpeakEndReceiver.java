/*
 * Handles the speech-end broadcast for a VoiceHelper: it parses the recognition XML into the
 * owner's result map, then lets the owner answer locally or else classify the raw text and
 * respond. Each used phrase is added to PetConfig.useWords and the "guide" preferences, and past
 * 50 characters the list is sent to the server and cleared. An empty or missing result makes the
 * pet say it could not hear.
 */
package com.fentalix.pet.jarTools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.fentalix.guide.ChatReplyManager;
import com.fentalix.pet.state.PetConfig;

import java.util.HashMap;

	class SpeakEndReceiver extends BroadcastReceiver {
		SpeakEndReceiver(VoiceHelper owner) {
			this.owner = owner;
		}

		private VoiceHelper owner;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.fentalix.speak.end")) {
				String recognitionResult = intent.getStringExtra("mscResult");
				Log.i("music", String.valueOf(recognitionResult));
				// Clears the extra on this intent object after it has been read.
				intent.putExtra("mscResult", "");

				if (recognitionResult != null && !recognitionResult.equals("")) {
					if (this.owner.resultMap == null) {
						this.owner.resultMap = new HashMap<String, String>();
					}
					this.owner.resultMap = ChatReplyManager.parseRecognitionXml(recognitionResult);
					String useVoice = this.owner.resultMap.get("rawtext");

					if (!this.owner.answerLocally()) {
						// 分析keyword
						this.owner.classifyKeyword(useVoice);
						// 结果显示、交互
						this.owner.respond(this.owner.resultMap, context);
					}

					// 保存使用的语音到useWords中
					if (PetConfig.useWords != null) {
						// Phrases are joined with "/" only while useWords is non-null; after the
						// reset to null below, nothing more is added while it stays null.
						PetConfig.useWords = PetConfig.useWords + "/" + useVoice;
						SharedPreferences.Editor editor = this.owner.context.getSharedPreferences("guide",
								Context.MODE_PRIVATE).edit();
						editor.putString("usewords", PetConfig.useWords);
						editor.commit();

						// 长度超过50时发送并清空
						if (PetConfig.useWords.length() > 50) {
							this.owner.sendToServer(PetConfig.useWords);
							editor.putBoolean("guide_up_useword", false);
							editor.commit();
							PetConfig.useWords = null;
						}
					}

				} else {
					// 无法识别
					this.owner.speaker.speak("主人，我听不到你在说什么！");
				}
			}
		}
	}
