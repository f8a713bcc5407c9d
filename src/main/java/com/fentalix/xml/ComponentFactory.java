/*
 * Builds a Sprite from the XML tag the parser currently sits on. The tag name is looked up in a
 * static name-to-class table ("image" maps to BitmapSprite), and the class's (ImageCache,
 * ScreenScaler, XmlPullParser) constructor is called by reflection.
 */
package com.fentalix.xml;

import android.util.Log;

import com.fentalix.scene.ImageCache;
import com.fentalix.scene.ScreenScaler;
import com.fentalix.pet.sprite.BitmapSprite;
import com.fentalix.pet.sprite.Sprite;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public final class ComponentFactory {
  private static HashMap componentClasses;
  static {
    componentClasses = new HashMap();

    componentClasses.put("image", BitmapSprite.class);
  }


  public static Sprite createComponent(ImageCache imageCache, ScreenScaler ss, XmlPullParser parser) {
    Sprite result = null;

    // An unknown tag gives a null class. The resulting exception is caught below, like any missing
    // constructor or constructor failure, and the method logs it and returns null.
    Class cls = (Class)componentClasses.get(parser.getName());

    try {
      Constructor ctor = cls.getConstructor(new Class[] {ImageCache.class, ScreenScaler.class, XmlPullParser.class});

      result = (Sprite)ctor.newInstance(new Object[] {imageCache, ss, parser} );
    } catch(Exception ex) {
      Log.e("modules", "没有"+parser.getName()+"这个组件，仔细核查一下");
    }

    return result;
  }
}
