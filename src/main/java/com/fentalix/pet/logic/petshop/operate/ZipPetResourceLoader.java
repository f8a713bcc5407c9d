/*
 * Serves pet resources from zip archives in the app's files directory, and separately parses the
 * app's settings XML. Every resource call first runs openArchive, which keeps one ZipFile open for
 * the archive last requested and caches one ZipEntryIndex per archive name, so switching back to
 * an indexed archive reopens the file without rescanning it. getDrawable builds frame animations
 * from an index category, getBitmap and openStream pick entries by name in archive order, and
 * hasEntry and loadIndex expose the index itself. getInstance hands out one shared instance.
 */
package com.fentalix.pet.logic.petshop.operate;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.fentalix.pet.entity.PetAnimationDrawable;
import com.fentalix.settings.entity.BooleanSetting;
import com.fentalix.settings.entity.ExpandSetting;
import com.fentalix.settings.entity.IntSetting;
import com.fentalix.settings.entity.Setting;
import com.fentalix.settings.entity.SettingItem;
import com.fentalix.utils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;

public class ZipPetResourceLoader implements PetResourceLoader {
    private static ZipPetResourceLoader instance;
    /**
     * Name of the archive that zipFile and index currently belong to; it is set only after
     * openArchive succeeds.
     */
    private String currentPath;
    /**
     * Index of the current archive; it is one of the values in indexByPath.
     */
    private ZipEntryIndex index;
    /**
     * Maps each archive name to its ZipEntryIndex. Nothing in this class removes an entry, so a
     * cached index is reused for every later request of that name.
     */
    private Map indexByPath;
    /**
     * The single open archive, read with entries from index. Opening another archive closes it,
     * which also closes any stream openStream returned from it.
     */
    private ZipFile zipFile;
    private Context context;

    public ZipPetResourceLoader() {
    }

    private ZipPetResourceLoader(Context context) {
        this.context = context;
        this.indexByPath = new HashMap();
    }

    /**
     * Lazily creates the shared instance; the context from the first call is kept, and contexts
     * passed on later calls are ignored.
     */
    public static ZipPetResourceLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ZipPetResourceLoader(context);
        }
        return instance;
    }

    /**
     * 从XML解析设置项,当前值取自SharedPreferences
     */
    public static HashMap parseSettings(Context context, InputStream inputStream) {
        // The result maps each setting key to its Setting. A later setting with the same key
        // replaces the earlier one, and any parse error stops parsing and returns what was
        // collected so far.
        HashMap map = new HashMap();
        XmlPullParser newPullParser = Xml.newPullParser();
        // Current values come from the private "settings" preferences file, falling back to each
        // element's def_value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        try {
            newPullParser.setInput(inputStream, "utf-8");
            int eventType = newPullParser.getEventType();
            String namespace = newPullParser.getNamespace();
            // The setting element most recently opened. It is stored when a setting end tag
            // arrives, so a nested summary text is already attached by then.
            Setting setting = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String text;
                        if ("BooleanSetting".equals(newPullParser.getName())) {
                            setting = new BooleanSetting();
                            ((BooleanSetting) setting).setSummaryOff(newPullParser.getAttributeValue(namespace, "summary_off"));
                            ((BooleanSetting) setting).setSummaryOn(newPullParser.getAttributeValue(namespace, "summary_on"));
                            // Only the exact text "true" gives true; a missing or different
                            // def_value gives false.
                            Boolean defaultValue = "true".equals(newPullParser.getAttributeValue(namespace, "def_value"));
                            ((BooleanSetting) setting).setDefaultValue(defaultValue);
                            ((BooleanSetting) setting).setKey(newPullParser.getAttributeValue(namespace, "key"));
                            ((BooleanSetting) setting).setParentKey(newPullParser.getAttributeValue(namespace, "parent_key"));
                            ((BooleanSetting) setting).setTitle(newPullParser.getAttributeValue(namespace, "title"));
                            ((BooleanSetting) setting).setIcon(newPullParser.getAttributeValue(namespace, "icon"));
                            ((BooleanSetting) setting).setValue(Boolean.valueOf(sharedPreferences.getBoolean(((BooleanSetting) setting).getKey(), defaultValue.booleanValue())));
                            ((BooleanSetting) setting).setSummary(newPullParser.getAttributeValue(namespace, "summary"));
                            ((BooleanSetting) setting).setSummaryPrefix(newPullParser.getAttributeValue(namespace, "summary_pre"));
                            ((BooleanSetting) setting).setSummarySuffix(newPullParser.getAttributeValue(namespace, "summary_suf"));
                            break;
                        } else if ("IntSetting".equals(newPullParser.getName())) {
                            setting = new IntSetting();
                            // A missing or non-numeric def_value throws NumberFormatException
                            // here, and the outer catch turns that into an early end of parsing.
                            Integer defaultValue = Integer.valueOf(newPullParser.getAttributeValue(namespace, "def_value"));
                            ((IntSetting) setting).setDefaultValue(defaultValue);
                            ((IntSetting) setting).setKey(newPullParser.getAttributeValue(namespace, "key"));
                            ((IntSetting) setting).setParentKey(newPullParser.getAttributeValue(namespace, "parent_key"));
                            ((IntSetting) setting).setTitle(newPullParser.getAttributeValue(namespace, "title"));
                            ((IntSetting) setting).setIcon(newPullParser.getAttributeValue(namespace, "icon"));
                            ((IntSetting) setting).setValue(Integer.valueOf(sharedPreferences.getInt(((IntSetting) setting).getKey(), defaultValue.intValue())));
                            ((IntSetting) setting).setSummary(newPullParser.getAttributeValue(namespace, "summary"));
                            ((IntSetting) setting).setSummaryPrefix(newPullParser.getAttributeValue(namespace, "summary_pre"));
                            ((IntSetting) setting).setSummarySuffix(newPullParser.getAttributeValue(namespace, "summary_suf"));
                            break;
                        } else if ("StringSetting".equals(newPullParser.getName())) {
                            setting = new SettingItem();
                            // StringSetting elements become SettingItem objects, whose default and
                            // stored values are plain strings.
                            text = newPullParser.getAttributeValue(namespace, "def_value");
                            ((SettingItem) setting).setDefaultValue(text);
                            ((SettingItem) setting).setKey(newPullParser.getAttributeValue(namespace, "key"));
                            ((SettingItem) setting).setParentKey(newPullParser.getAttributeValue(namespace, "parent_key"));
                            ((SettingItem) setting).setTitle(newPullParser.getAttributeValue(namespace, "title"));
                            ((SettingItem) setting).setIcon(newPullParser.getAttributeValue(namespace, "icon"));
                            ((SettingItem) setting).setValue(sharedPreferences.getString(((SettingItem) setting).getKey(), text));
                            ((SettingItem) setting).setSummary(newPullParser.getAttributeValue(namespace, "summary"));
                            ((SettingItem) setting).setSummaryPrefix(newPullParser.getAttributeValue(namespace, "summary_pre"));
                            ((SettingItem) setting).setSummarySuffix(newPullParser.getAttributeValue(namespace, "summary_suf"));
                            break;
                        } else if ("ExpandSetting".equals(newPullParser.getName())) {
                            // ExpandSetting reads no default or stored value, only its descriptive
                            // attributes.
                            setting = new ExpandSetting();
                            ((ExpandSetting) setting).setKey(newPullParser.getAttributeValue(namespace, "key"));
                            ((ExpandSetting) setting).setParentKey(newPullParser.getAttributeValue(namespace, "parent_key"));
                            ((ExpandSetting) setting).setTitle(newPullParser.getAttributeValue(namespace, "title"));
                            ((ExpandSetting) setting).setIcon(newPullParser.getAttributeValue(namespace, "icon"));
                            ((ExpandSetting) setting).setSummary(newPullParser.getAttributeValue(namespace, "summary"));
                            ((ExpandSetting) setting).setSummaryPrefix(newPullParser.getAttributeValue(namespace, "summary_pre"));
                            ((ExpandSetting) setting).setSummarySuffix(newPullParser.getAttributeValue(namespace, "summary_suf"));
                            break;
                        } else if ("summary".equals(newPullParser.getName()) && setting instanceof IntSetting) {
                            // A summary child applies only while the current setting is an
                            // IntSetting. nextText leaves the parser on the summary end tag, and
                            // the next() call below steps past it.
                            text = newPullParser.nextText();
                            ((IntSetting) setting).setSummaryText(text);
                            break;
                        } else {
                            break;
                        }
                    case XmlPullParser.END_TAG:
                        // Setting end tags trigger the store; any other end tag, including
                        // summary, leaves the map unchanged.
                        if (("BooleanSetting".equals(newPullParser.getName()) || "IntSetting".equals(newPullParser.getName()) || "StringSetting".equals(newPullParser.getName()) || "ExpandSetting".equals(newPullParser.getName())) && setting != null) {
                            map.put(setting.getKey(), setting);
                        }
                        break;
                    default:
                        break;
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Makes name the current archive. If it is already current, nothing happens. If it has a
     * cached index, the file is reopened and the index reused. Otherwise a new index is scanned,
     * the file is opened, and the index is cached. In every case the new file is opened before the
     * old one is closed, so an IOException leaves the previous archive, index and currentPath in
     * place.
     */
    private void openArchive(String name) throws IOException {
        if (this.indexByPath.containsKey(name)) {
            if (!this.currentPath.equals(name)) {
                // 先打开要用的包，打开失败时仍用当前的包和索引
                ZipFile file = new ZipFile(archivePath(name));
                this.zipFile.close();
                this.zipFile = null;
                this.index = (ZipEntryIndex) this.indexByPath.get(name);
                this.zipFile = file;
            }
        } else {
            ZipEntryIndex entryIndex = new ZipEntryIndex(this);
            // load swallows its own errors, so a missing or bad archive shows up as the
            // IOException from the ZipFile opened next, and the index is then not cached.
            entryIndex.load(name);
            ZipFile file = new ZipFile(archivePath(name));
            if (this.zipFile != null) {
                this.zipFile.close();
            }
            this.index = entryIndex;
            this.zipFile = file;
            this.indexByPath.put(name, entryIndex);
        }
        this.currentPath = name;
    }

    String archivePath(String name) {
        // Joins the app's files directory and name with the platform separator; for example,
        // "cat.zip" gives the files directory path followed by "/cat.zip".
        return this.context.getFilesDir() + File.separator + name;
    }

    /**
     * Parses settings.xml from the app's assets; if the asset cannot be opened, an empty map is
     * returned instead.
     */
    public static HashMap loadSettings(Context context) {
        HashMap settings;
        try {
            settings = parseSettings(context, context.getAssets().open("settings.xml"));
        } catch (IOException e) {
            e.printStackTrace();
            settings = new HashMap();
        }
        return settings;
    }

    /**
     * 取目录folder下第position个文件(从0开始)的图片
     */
    public final Bitmap getBitmap(String name, String folder, int position) {
        // Lets folder be given with or without a trailing slash: "thumb" and "thumb/" both search
        // for "thumb/".
        String suffix = folder.endsWith("/") ? "" : "/";
        Bitmap bitmap;
        try {
            this.openArchive(name);
            Iterator it = this.index.entriesByName.entrySet().iterator();
            // Counts matching files from 0 in archive order. With "a/thumb/1.png" and
            // "a/thumb/2.png", position 1 decodes 2.png, while position 2 or a negative position
            // returns null. The folder text may sit anywhere in the name, so "b/mythumb/x.png"
            // counts too.
            int current = -1;
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((String) entry.getKey()).contains(folder + suffix) && !((ZipEntry) entry.getValue()).isDirectory()) {
                    current++;
                    if (current == position) {
                        return BitmapUtils.decodeStream(this.zipFile.getInputStream((ZipEntry) entry.getValue()));
                    }
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    @Override
    public final Drawable getDrawable(String name, String category) {
        // Stays null when the category is missing or empty, or when the archive cannot be opened.
        PetAnimationDrawable drawable = null;
        try {
            this.openArchive(name);
            List list = (List) this.index.categories.get(category);
            if (list != null) {
                if (list.size() != 0) {
                    PetAnimationDrawable petAnimationDrawable = new PetAnimationDrawable();
                    try {
                        petAnimationDrawable.setOneShot(false);
                        for (ZipEntry entry : (List<ZipEntry>)list) {
                            InputStream inputStream = this.zipFile.getInputStream(entry);
                            // Each entry becomes one frame with duration value 200, in the
                            // category list's archive order; each stream is closed once its frame
                            // is decoded.
                            petAnimationDrawable.addFrame(BitmapDrawable.createFromStream(inputStream, entry.getName()), 200);
                            inputStream.close();
                        }
                        drawable = petAnimationDrawable;
                    } catch (IOException e) {
                        // A read failure partway through returns the animation with the frames
                        // added so far.
                        drawable = petAnimationDrawable;
                        e.printStackTrace();
                        return drawable;
                    }
                }
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            return drawable;
        }
        return drawable;
    }

    public final void loadIndex(String name, PetIndexListener indexListener) {
        try {
            this.openArchive(name);
            // Passes the index's own entriesByName map, not a copy, in archive order; the listener
            // is not called when the archive fails to open.
            indexListener.onIndexLoaded(this.index.entriesByName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final InputStream openStream(String name, String path) {
        InputStream inputStream = null;
        try {
            this.openArchive(name);
            Iterator it = this.index.entriesByName.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                // Takes the first file in archive order whose name contains path anywhere; for
                // path "1.png", whichever of "p/run/1.png" and "p/eat/1.png" comes first in the
                // archive is chosen.
                if (((String) entry.getKey()).contains(path) && !((ZipEntry) entry.getValue()).isDirectory()) {
                    // The stream is returned open and left for the caller to close. It reads from
                    // zipFile, so opening a different archive first closes it.
                    inputStream = this.zipFile.getInputStream((ZipEntry) entry.getValue());
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            inputStream = null;
        }
        return inputStream;
    }

    @Override
    public final boolean hasEntry(String name, String category) {
        boolean found = false;
        try {
            this.openArchive(name);
            // True only when at least one entry was filed under category, since category lists are
            // created with their first entry; false also when the archive cannot be opened.
            found = this.index.categories.containsKey(category);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return found;
    }
}
