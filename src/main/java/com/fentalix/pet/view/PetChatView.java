package com.fentalix.pet.view;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.pet.jarTools.PetDrawables;
import com.fentalix.pet.jarTools.PetListManager;
import com.fentalix.pet.media.PetVoicePlayer;
import com.fentalix.pet.status.PetMessageMonitor;
import com.fentalix.pet.tools.ResourceUtil;
import com.fentalix.tool.constants.ChatPetKeys;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public final class PetChatView
{
  Context context;
  private ImageView dialogContent;
  ArrayList newsHistory;
  String newsUrl;
  ImageView nextButton;
  private RelativeLayout dialogLayout;
  private ImageView dialogBg;
  private RelativeLayout chatLayout;
  ImageView lookButton;
  TextView contentText;
  ImageView classifyButton;
  private ImageView chatBg;
  private View chatView;
  private PetVoicePlayer helper;
  private SharedPreferences prefs;
  private Vibrator vibrator;

  public PetChatView(Context context)
  {
    this.context = context;
    chatView = View.inflate(context, 
      ResourceUtil.getLayout(context, "layout_pet_chat"), null);
    chatLayout = ((RelativeLayout)chatView.findViewById(
      ResourceUtil.getId(context, "layout_chat")));
    lookButton = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_look")));
    nextButton = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_next")));
    classifyButton = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_classify")));
    contentText = ((TextView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_content")));
    helper = new PetVoicePlayer(context);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    prefs = context.getSharedPreferences("guide", Context.MODE_PRIVATE);

    chatBg = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_bg")));
    chatBg.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, 
      ResourceUtil.getString(context, "pet_chat_bg")));

    newsHistory = new ArrayList();
    contentText.setMovementMethod(new ScrollingMovementMethod());
    contentText.setOnClickListener(new ChatContentClickListener(this));
    nextButton.setOnClickListener(new ChatNewClickListener(this));
    lookButton.setOnClickListener(new ChatPrevClickListener(this));
    classifyButton.setOnClickListener(new ChatClassifyClickListener(this));
    chatView.findViewById(ResourceUtil.getId(
      context, "layout_chat_close")).setOnClickListener(new ChatCloseClickListener(this));
    chatLayout.setVisibility(View.GONE);
    dialogLayout = ((RelativeLayout)chatView.findViewById(
      ResourceUtil.getId(context, "layout_dialog")));
    dialogBg = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_chat_dialog_bg")));
    dialogBg.setVisibility(View.GONE);
    dialogContent = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_chat_dialog_content")));
    dialogBg.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, 
      ResourceUtil.getString(context, "pet_dialog_bg")));
    dialogBg.getBackground().setAlpha(200);
    dialogLayout.setVisibility(View.GONE);
    // 显示前隐藏：ShowChatView 按可见性切换
    chatView.setVisibility(View.GONE);
    // 定时聊天推送：PetMessageMonitor 广播消息，气泡显示它
    context.registerReceiver(new ChatMsgReceiver(this), new IntentFilter(ChatPetKeys.chatMsgSendKey));
    PetMessageMonitor.getInstance(context).startProducer();
  }

  void showDialogImage(String what)
  {
    AssetManager assetManager = context.getAssets();
    try
    {
      String folder = context.getResources().getString(
        ResourceUtil.getString(context, "pet_dialog_content")) + what;
      String[] images = assetManager.list(folder);
      String path = folder + "/" + images[new Random().nextInt(images.length)];
      dialogContent.setBackgroundDrawable(PetDrawables.getInstance().loadDrawable(
        context, path));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }

    dialogContent.setOnClickListener(new ChatDialogClickListener(this));
    chatLayout.setVisibility(View.GONE);
    dialogLayout.setVisibility(View.VISIBLE);
    chatView.setVisibility(View.VISIBLE);
  }

  private void initViews()
  {
    chatLayout = ((RelativeLayout)chatView.findViewById(
      ResourceUtil.getId(context, "layout_chat")));
    lookButton = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_look")));
    nextButton = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_next")));
    classifyButton = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_classify")));
    contentText = ((TextView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_content")));
    helper = new PetVoicePlayer(context);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    prefs = context.getSharedPreferences("guide", Context.MODE_PRIVATE);

    chatBg = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_pet_chat_bg")));
    chatBg.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, 
      ResourceUtil.getString(context, "pet_chat_bg")));

    newsHistory = new ArrayList();
    contentText.setMovementMethod(new ScrollingMovementMethod());
    contentText.setOnClickListener(new ChatContentClickListener(this));
    nextButton.setOnClickListener(new ChatNewClickListener(this));
    lookButton.setOnClickListener(new ChatPrevClickListener(this));
    classifyButton.setOnClickListener(new ChatClassifyClickListener(this));
    chatView.findViewById(ResourceUtil.getId(
      context, "layout_chat_close")).setOnClickListener(new ChatCloseClickListener(this));
    chatLayout.setVisibility(View.GONE);
    dialogLayout = ((RelativeLayout)chatView.findViewById(
      ResourceUtil.getId(context, "layout_dialog")));
    dialogBg = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_chat_dialog_bg")));
    dialogBg.setVisibility(View.GONE);
    dialogContent = ((ImageView)chatView.findViewById(
      ResourceUtil.getId(context, "layout_chat_dialog_content")));
    dialogBg.setBackgroundDrawable(PetDrawables.getInstance().loadDrawableById(context, 
      ResourceUtil.getString(context, "pet_dialog_bg")));
    dialogBg.getBackground().setAlpha(200);
    dialogLayout.setVisibility(View.GONE);
  }

  private static void doNothing()
  {
  }

  private boolean shouldShowGuide()
  {
    int i = prefs.getInt("guide_chatView", 1);
    if (i > 3)
      return false;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("guide_chatView", i + 1);
    editor.commit();
    return true;
  }

  private void showChatView() {
    dialogLayout.setVisibility(View.GONE);
    chatView.setVisibility(View.VISIBLE);
  }

  public final View getChatView() {
    return chatView;
  }

  public final void showNews(String title)
  {
    int i;
    chatLayout.setVisibility(View.VISIBLE);
    // the guide text is shown for the first three calls
    int j = prefs.getInt("guide_chatView", 1);
    if (j > 3) {
      i = 0;
    } else {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("guide_chatView", j + 1);
      editor.commit();
      i = 1;
    }
    if (i != 0)
    {
      lookButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.GONE);
      classifyButton.setVisibility(View.GONE);
      contentText.setText("1,长按宠物，可以跟宠物对话\n2,宠物可以在屏幕上撞来撞去，撞到3次后有惊喜哦\n3，双击宠物可以玩小游戏\n显示3次后显示笑话，新闻");
    } else {
      String[] message = PetListManager.getInstance().splitPetNames(
        title, context);

      if (message[0].equals("news")) {
        if (message[2] != null) {
          lookButton.setVisibility(View.VISIBLE);
          nextButton.setVisibility(View.VISIBLE);
          classifyButton.setVisibility(View.VISIBLE);
          newsUrl = message[2];
          newsHistory.add(message);
        }
        else {
          lookButton.setVisibility(View.GONE);
          nextButton.setVisibility(View.GONE);
          classifyButton.setVisibility(View.GONE);
        }
      }
      else {
        lookButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        classifyButton.setVisibility(View.GONE);
      }

      if (message[1] == null) {
        switch (new Random().nextInt(3)) {
        case 0:
          message[1] = "新闻加载中...\n双击宠物，玩玩小游戏吧~";
          break;
        case 1:
          message[1] = "新闻加载中...\n长按宠物，试试语音功能吧~";
          break;
        default:
          message[1] = "新闻加载中...\n宠物可以在屏幕上撞来撞去，撞到3次后有惊喜哦";
        }

      }

      contentText.setText(message[1]);
    }
    dialogLayout.setVisibility(View.GONE);
    chatView.setVisibility(View.VISIBLE);
  }

  public final void hideChat()
  {
    chatView.setVisibility(View.GONE);
  }
}
