package com.fentalix.pet.jarTools;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Xml;

import com.iflytek.speech.SpeechUtility;
import com.fentalix.music.player.MusicPlayer;
import com.fentalix.music.player.PetStorage;
import com.fentalix.speech.SpeechRecognizerManager;
import com.fentalix.speech.SpeechSynthesizerManager;
import com.fentalix.speech.SpeechUnderstanderManager;
import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.api.PetEventListener;
import com.fentalix.pet.functionBean.CleanFunction;
import com.fentalix.pet.functionBean.LightBean;
import com.fentalix.pet.functionBean.NewsBean;
import com.fentalix.pet.functionBean.ShareBean;
import com.fentalix.pet.functionBean.ToHomeBean;
import com.fentalix.pet.functionBean.WeatherBean;
import com.fentalix.pet.logic.info.PetInfo;
import com.fentalix.pet.logic.petshop.item.PetShopItem;
import com.fentalix.pet.logic.petshop.operate.PetShopOperate;
import com.fentalix.pet.logic.petshop.operate.ZipPetResourceLoader;
import com.fentalix.pet.tools.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VoiceHelper implements PetEventListener {
	private SpeechUnderstanderManager recognizer;
	SpeechSynthesizerManager speaker;
	private SpeechRecognizerManager player;
	Context context;

	public VoiceHelper() {
	}

	public VoiceHelper(Context context) {
		this.context = context;
		// 应用程序在使用语音功能前，需先创建SpeechUtility。
		SpeechUtility mSpeechUtility= SpeechUtility.getUtility(context);
		mSpeechUtility.setAppid("YOUR_APP_ID");
		this.speaker = new SpeechSynthesizerManager(context);
		this.recognizer = new SpeechUnderstanderManager(context);
		registerReceiver2(context);
		this.player = new SpeechRecognizerManager(context);
	}

	/**
	 * 解析动画列表
	 */
	public static ArrayList<PetInfo> parseAnimList(Context context, String path) {
		PetInfo petInfo = null;
		ArrayList<PetInfo> labs = new ArrayList<PetInfo>();
		InputStream resourceAsStream = ZipPetResourceLoader.getInstance(context)
				.openStream(path, "anim_full_screen/anims.xml");
		if (resourceAsStream != null) {
			XmlPullParser parser = Xml.newPullParser();
			try {
				parser.setInput(resourceAsStream, "utf-8");
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if ("anim".equals(parser.getName())) {
							petInfo = new PetInfo();
							String namespace = parser.getNamespace();
							petInfo.setTitle(parser.getAttributeValue(
									namespace, "name"));
							petInfo.setIconUrl(parser.getAttributeValue(
									namespace, "icon_path"));
							petInfo.setSummary(parser.getAttributeValue(
									namespace, "xmlpath"));
							petInfo.setDetail(parser.getAttributeValue(
									namespace, "icon_copy_path"));
						}
						break;
					case XmlPullParser.END_TAG:
						if ("anim".equals(parser.getName())) {
							labs.add(petInfo);
						}
						break;
					}
					eventType = parser.next();
				}
				resourceAsStream.close();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return labs;
	}

	/**
	 * 动物列表解析
	 */
	public static List parsePetList(InputStream input) {
		XmlPullParser parser = Xml.newPullParser();
		List list = new ArrayList();
		PetShopItem item = null;
		try {
			parser.setInput(input, "utf-8"); // 设置输入流 并指明编码方式
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("pet".equals(parser.getName())) {
						item = new PetShopItem();
						String namespace = parser.getNamespace();
						item.setKey(parser.getAttributeValue(namespace, "id"));
						item.setVersion(parser.getAttributeValue(namespace,
								"version"));
						item.setName(parser.getAttributeValue(namespace, "name"));
						item.setFunction(parser.getAttributeValue(namespace,
								"function"));
						item.setPrice(parser.getAttributeValue(namespace, "price"));
						item.setThumbPath(parser.getAttributeValue(namespace,
								"simple_path"));
						item.setZipPath(parser.getAttributeValue(namespace,
								"resour_path"));
						File file = new File(PetShopOperate.getItemPath(item));
						item.setOwned(file.exists());
						item.setModifiable(Integer.parseInt(parser
								.getAttributeValue(namespace, "modify_boolean")));
					}
					break;
				case XmlPullParser.END_TAG:
					if ("pet".equals(parser.getName())) {
						list.add(item);
					}
					break;
				}
				eventType = parser.next();
			}
			input.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取所有动物的总数
	 */
	public static int parseCount(InputStream input) {
		XmlPullParser parser = Xml.newPullParser();
		int count = 0;
		try {
			parser.setInput(input, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("count".equals(parser.getName())) {
						String countRs = parser.nextText();
						count = Integer.parseInt(countRs);
					}
					break;
				}
				eventType = parser.next();
			}
			input.close();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}

	/** 发送广播 */
	static void sendBroadcastAction(String str, Context context) {
		Intent recedIntent = new Intent();
		recedIntent.setAction(str);
		context.sendBroadcast(recedIntent);
	}

	//只保留最新实例的接收器
	private static BroadcastReceiver registeredReceiver;
	private final MscUser$3 speakEndReceiver = new MscUser$3(this);

	private void registerReceiver2(Context context) {
		IntentFilter filter1 = new IntentFilter("com.fentalix.yyyyyyyyy");
		filter1.addAction("com.fentalix.speak.end");
		filter1.addAction("repeatvoice");
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					String action = intent.getAction();
					if (action.equals("com.fentalix.yyyyyyyyy")) {
						return;
					} else if (action.equals("com.fentalix.speak.end")) {
						speakEndReceiver.onReceive(context, intent);
						return;
					} else if (action.equals("repeatvoice")) {
						// 宠物复述听写到的话
						onMessage(intent.getStringExtra("com.fentalix.data"));
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		if (registeredReceiver != null) {
			context.getApplicationContext().unregisterReceiver(registeredReceiver);
		}
		registeredReceiver = receiver;
		context.getApplicationContext().registerReceiver(receiver,
				filter1);
	}

	// 根据关键词设置要执行的功能
	private void classifyKeyword(String msg) {
		if (msg.lastIndexOf("手电筒") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "flashlight");
		} else if (msg.lastIndexOf("清理") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "clean");
		} else if (msg.lastIndexOf("回家") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "home");
		} else if (msg.lastIndexOf("新闻") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "news");
		} else if (msg.lastIndexOf("天气") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "weather");
		} else if (msg.lastIndexOf("分享") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "share");
		} else if (msg.lastIndexOf("音乐") != -1
				|| msg.lastIndexOf("唱首歌") != -1) {
			resultMap.put("focus", "function");
			resultMap.put("funct", "playmusic");
		}
	}

	HashMap<String, String> resultMap;

	static boolean handleLocally(VoiceHelper helper, HashMap map) {
		return helper.answerLocally();
	}

	static void classifyKeyword(VoiceHelper helper, String msg) {
		helper.classifyKeyword(msg);
	}

	static void sendToServer(VoiceHelper helper, String text) {
		helper.sendToServer(text);
	}

	// 本地能回答的问题直接朗读回答，返回是否已回答
	private boolean answerLocally() {
		boolean abTag = false;
		if (resultMap == null)
			return false;
		String text = (String) resultMap.get("rawtext");
		String answerText = (String) resultMap.get("content");
		if (answerText == null)
			return false;
		Log.i("music", "   " + text + "    " + answerText);
		if ((text.contains("名字") || text.contains("叫"))
				&& (text.endsWith("？") && (text.contains("什么") || text
						.contains("啥")))) {
			PetStorage ps = PetStorage.getInstance(context);
			answerText = ps.getPet(PetConfig.currentPetName).getName();
			speaker.speak("我叫" + answerText);
			abTag = true;
		} else if ((text.contains("多大") || text.contains("岁") || text
				.contains("年龄")) && text.endsWith("？")) {
			answerText = PetStatusManager.getInstance(context).recordVersion(
					PetConfig.currentPetName)
					+ "";
			speaker.speak("我今年" + answerText + "岁啦");
			abTag = true;
		} else if ((text.contains("性别") || text.contains("是男") || text
				.contains("是女")) && text.endsWith("？")) {
			answerText = "人家木有小鸡鸡啦";
			speaker.speak(answerText);
			abTag = true;
		} else if (answerText.contains("提倡文明语言")) {
			speaker.speak(text);
			abTag = true;
		}

		return abTag;
	}

	private void sendToServer(String text) {
		String imei = ((TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
		String content;
		try {
			content = URLEncoder.encode(String.valueOf(text), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			content = text;
		}
		// 服务器地址可由系统属性deskpet.usewords.url指定
		String url = System.getProperty("deskpet.usewords.url",
				"https://203.0.113.10/getPetContent.html") + "?imei=" + imei
				+ "&content=" + content;
		HttpGet request = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpClient.execute(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTick() {
		TCAgent.onEvent(context, "1.3.6_语音界面---开始说话");
		recognizer.start();
	}

	@Override
	public void onContextReady(Context context) {
		speaker.destroy();
		speaker.stopSpeaking();
		recognizer.destroy();
		sendBroadcastAction("com.fentalix.music.over.clean", context);
	}

	@Override
	public void onMessage(String szMessage) {
		speaker.speak(szMessage);
	}

	@Override
	public void onDataReady(HashMap data, Context applicationContext) {
		TCAgent.onEvent(context, "1.3.6_语音界面---回复");
		if (data != null && data.size() != 0) {
			String focus = (String) data.get("focus");
			String answer = null;
			if ("dialog".equals(focus)) {
				answer = (String) data.get("content");
				SimpleDateFormat dfs = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				speaker.speak(answer);// 聊天状态
			} else if ("music".equals(focus)) {// 选中某首歌
				answer = (String) data.get("name");
				MusicPlayer player = MusicPlayer.getInstance(applicationContext);

				speaker.stop();
				boolean isExists = player.playByTitle(answer);
				if (!isExists) {
					speaker.speak("没有这首歌呢，换一首吧，我只会主人您手机中有的歌");
				}
			} else if ("function".equals(focus)) {
				String funct = (String) data.get("funct");
				if ("flashlight".equals(funct)) {
					new LightBean(applicationContext);
					Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
					intent.putExtra("function", "function_light");
					applicationContext.sendBroadcast(intent);
				} else if ("clean".equals(funct)) {
					new CleanFunction(applicationContext);
					Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
					intent.putExtra("function", "function_clean");
					applicationContext.sendBroadcast(intent);
				} else if ("home".equals(funct)) {
					new ToHomeBean(applicationContext);
					Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
					intent.putExtra("function", "function_tohome");
					applicationContext.sendBroadcast(intent);
				} else if ("news".equals(funct)) {
					new NewsBean(applicationContext);
					Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
					intent.putExtra("function", "function_news");
					applicationContext.sendBroadcast(intent);
				} else if ("weather".equals(funct)) {
					new WeatherBean(applicationContext);
					Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
					intent.putExtra("function", "function_weather");
					applicationContext.sendBroadcast(intent);
					PetAssetManager temp = PetAssetManager
							.getInstance();
					String weaAnswer = "天气"
							+ temp.getResourceName(this.context) + "  "
							+ temp.getResourceDir(this.context) + "到"
							+ temp.getResourceKey(this.context);
					speaker.speak(weaAnswer);
				} else if ("share".equals(funct)) {
					new ShareBean(applicationContext);
					Intent intent = new Intent("com.fentalix.pet.dowhat.animend");
					intent.putExtra("function", "function_share");
					applicationContext.sendBroadcast(intent);
				} else if ("playmusic".equals(funct)) {
					MusicPlayer player = MusicPlayer
							.getInstance(applicationContext);
					speaker.stop();
					player.play();
				}
			} else {
				speaker.speak("主人这个问题您还是去问度娘吧，百度一下，你就知道");
			}
			data.clear();
		} else {// 没有数据
			speaker.speak("主人，我听不到你在说什么！");
		}
	}

	@Override
	public void onReset() {
		player.startListening();
	}

	@Override
	public void onNamedEvent(String perName) {
		speaker.setVoiceName(perName);
	}

	@Override
	public boolean isEventEnabled(Context context) {
		if (SpeechUtility.getUtility(context).queryAvailableEngines() == null
				|| SpeechUtility
						.getUtility(context).queryAvailableEngines().length <= 0) {
			new AlertDialog.Builder(context)
					.setTitle("启动语音功能需要语音包")
					.setMessage("是否要下载？")
					.setIcon(
							ResourceUtil.getDrawableId(context, "icon"))
					.setPositiveButton("确定", new DownloadClickListener(this, context))
					.setNegativeButton("取消", new CancelClickListener(this, context))
					.create().show();
			return false;
		} else {
			return true;
		}
	}
}
