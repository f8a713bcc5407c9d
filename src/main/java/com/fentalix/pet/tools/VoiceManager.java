/*
 * Offers a static loader that turns the help XML resource into a HelpSection of HelpItems, plus a
 * static stream-to-file copier. As a PetVoiceCallback it records the requested voice file and
 * starts a VoiceLoadThread unless a copy is in progress. PetConfig.isCopying is the state they
 * share: onVoiceEvent reads it, and copyStreamToFile clears it after a successful copy.
 */
package com.fentalix.pet.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Environment;

import com.fentalix.pet.state.PetConfig;
import com.fentalix.pet.media.PetVoiceCallback;
import com.taltarex.info.HelpSection;
import com.taltarex.info.HelpItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VoiceManager implements PetVoiceCallback {
	Context con;
	String voiceDir;
	String voiceFile;
	
	public VoiceManager() {}

	public VoiceManager(Context context) {

		// The voice folder sits under the external storage root; the no-argument constructor
		// leaves it and the context null.
		voiceDir = Environment.getExternalStorageDirectory().getPath()
				+ "/DeskPet/voice";
		con = context;
	}

	public static HelpSection loadHelpInfo(Context context) {
		HelpSection helpInfo = new HelpSection();
		HelpItem helpBean = null;
		List<HelpItem> helpList = new ArrayList<HelpItem>();
		XmlResourceParser petXml = context.getResources()
				.getXml(ResourceUtil.getXmlResId(context, "help"));

		try {

			// Attributes of help go on the section; each item starts a new HelpItem that its title
			// and message children fill, item end adds it to the list, and help end attaches the
			// list.
			while (petXml.getEventType() != XmlPullParser.END_DOCUMENT) {
				String name = petXml.getName();
				switch (petXml.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("help".equals(name)) {
						String buttonText = null;
						String spaceLine = null;
						String title = null;
						String type = null;
						for (int i = 0; i < petXml.getAttributeCount(); i++) {
							if (petXml.getAttributeName(i).equals("buttonText")) {
								buttonText = petXml.getAttributeValue(i);
							}
							if (petXml.getAttributeName(i).equals("spaceLine")) {
								spaceLine = petXml.getAttributeValue(i);
							}
							if (petXml.getAttributeName(i).equals("title")) {
								title = petXml.getAttributeValue(i);
							}
							if (petXml.getAttributeName(i).equals("type")) {
								type = petXml.getAttributeValue(i);
							}
						}
						helpInfo.setButtonText(buttonText);
						helpInfo.setSpaceLine(spaceLine);
						helpInfo.setTitle(title);
						helpInfo.setType(type);
					}

					if ("item".equals(name)) {
						helpBean = new HelpItem();
					}
					if ("title".equals(name)) {
						helpBean.setTitle(petXml.nextText());
					}

					if ("message".equals(name)) {
						String temp = petXml.nextText().trim();
						// Trimmed, then every whitespace run becomes one newline. Example: "  Feed
						// the pet " becomes "Feed\nthe\npet".
						helpBean.setMessage(temp.replaceAll("\\s+", "\n"));

					}

					break;
				case XmlPullParser.END_TAG:
					if ("item".equals(name)) {
						helpList.add(helpBean);
					}
					if ("help".equals(name)) {
						helpInfo.setItems(helpList);
					}

					break;
				}
				petXml.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return helpInfo;
	}

	/***
	 * 将输入流写入到文件
	 */
	public static boolean copyStreamToFile(InputStream inputStream, String dir,
			String file) {
		// Missing directories are created from dir; file is used as its own full path, not joined
		// to dir.
		File fileDir = new File(dir);

		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}

		File out = new File(file);

		// An existing file is deleted and created again, so the copy always starts from an empty
		// file.
		if (out.exists()) {
			out.delete();
		}

		FileOutputStream outStream = null;

		BufferedOutputStream outBuffer = null;
		BufferedInputStream in = null;

		try {
			out.createNewFile();

			outStream = new FileOutputStream(out);
			outBuffer = new BufferedOutputStream(outStream);

			in = new BufferedInputStream(inputStream);

			int b;

			// Copies one byte per read, with the buffered streams batching the actual file access.
			while ((b = in.read()) != -1) {
				outBuffer.write(b);
			}

			outBuffer.flush();

			in.close();
			outBuffer.close();
			inputStream.close();
			outStream.close();

			// Cleared only after a successful copy; on IOException the flag keeps its value and
			// false is returned.
			PetConfig.isCopying = false;
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
	}

	@Override
	public final void onVoiceEvent(String voiceFile) {
		this.voiceFile = voiceFile;
		// The file name is always recorded, but a new thread starts only while no copy is running.
		if (!PetConfig.isCopying)
			new VoiceLoadThread(this).start();
	}
}
