/*
 * Serves jokes from the "speech/joke" asset in order rather than at random. A cursor kept in
 * SharedPreferences lets the sequence continue after a restart. load() reads the asset once into
 * texts. Each generateSpeech advances the cursor, wraps it, saves it and writes that joke into the
 * shared message.
 */
package com.fentalix.pet.speech;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.utils.AssetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public final class JokeSpeechProvider extends BaseSpeechProvider
{
    public JokeSpeechProvider(Context context)
    {
        super(context);
    }

    @Override
    public final void load()
    {
        type = 0;
        InputStream is = AssetUtils.openAssetStream(context, "speech" + File.separator + "joke");
        InputStreamReader reader = null;
        BufferedReader br = null;
        try
        {
            reader = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(reader);
            List temp = new ArrayList();
            // Each line of the asset becomes one entry, read while the reader reports data
            // available.
            while(br.ready())
                temp.add(br.readLine());
            int size = temp.size();
            texts = new String[size];
            for(int i = 0 ; i < size ; i++)
            {
                texts[i] = (String) temp.get(i);
            }
            temp.clear();
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                is.close();
                reader.close();
                br.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void generateSpeech()
    {
        lastUpdate = System.currentTimeMillis();
        int length = this.texts.length;
        SharedPreferences preferences = context.getSharedPreferences("joke_index", Context.MODE_PRIVATE);
        int index = preferences.getInt("index", 0);
        // The stored index is advanced before use, so with nothing stored the first joke shown is
        // texts[1].
        index += 1;
        // With three lines and a stored 2, index becomes 3, which is past 2, so it wraps to 0.
        // With an empty asset it becomes 0 and texts[0] throws.
        if(index > length - 1)
            index = 0;
        // commit() writes synchronously, so the cursor is saved before the message is filled.
        preferences.edit().putInt("index", index).commit();
        String text = texts[index];
        this.message.setContent(text);
        this.message.setType(type);
        this.message.setMood(0);
        ready = true;
    }

    /**
     * Applies the same advance-and-wrap to the stored cursor as generateSpeech and returns the new
     * index.
     */
    private int nextIndex()
    {
        SharedPreferences preferences = context.getSharedPreferences("joke_index", Context.MODE_PRIVATE);
        int index = preferences.getInt("index", 0);
        index += 1;
        if(index > texts.length - 1)
            index = 0;
        preferences.edit().putInt("index", index).commit();
        return index;
    }

    private String nextText()
    {
        int index = nextIndex();
        return texts[index];
    }
}
