/*
 * Reads typed attribute values from the parser's current tag. The string reader uses the parser's
 * own namespace and throws when a mandatory attribute is absent. The int and float readers fetch
 * the text through PetShopView.readAttribute, return defValue when it comes back null, and log and
 * rethrow any parse failure.
 */
package com.fentalix.xml;

import android.util.Log;

import com.fentalix.pet.animation.PetShopView;

import org.xmlpull.v1.XmlPullParser;

public final class XmlAttributes {
  public static String getStringAttribute(XmlPullParser parser, String attributeName, boolean mandatory) throws Exception {
    String value = parser.getAttributeValue(parser.getNamespace(), attributeName);
    if (value == null && mandatory) {
      Log.e("", "缺少属性："+attributeName);
      throw new Exception("缺少属性："+attributeName);
    }
    return value;
  }

  /**
   * For example, an absent optional attribute returns defValue. A value of "12.5" fails
   * Integer.parseInt and the NumberFormatException goes up to the caller.
   */
  public static int getIntAttribute(XmlPullParser parser, String attributeName, boolean mandatory, int defValue) throws Exception {
    int result = defValue;

    String value = PetShopView.readAttribute(parser, attributeName, mandatory);
    if (value != null) {
      try {
        result = Integer.parseInt(value);
      } catch (Exception ex) {
        Log.e("", attributeName+"=\""+value+"\"--"+attributeName+"的值必须是整数，但现在不是整数。");
        throw ex;
      }
    }

    return result;
  }

  /**
   * Accepts anything Float.parseFloat accepts, such as "1.5" or "-2". Text that does not parse is
   * logged and rethrown.
   */
  public static float getFloatAttribute(XmlPullParser parser, String attributeName, boolean mandatory, float defValue) throws Exception {
    float result = defValue;

    String value = PetShopView.readAttribute(parser, attributeName, mandatory);
    if (value != null) {
      try {
        result = Float.parseFloat(value);
      } catch (Exception ex) {
        Log.e("", attributeName+"=\""+value+"\"--"+attributeName+"的值必须是自然数，但现在不是自然数。");
        throw ex;
      }
    }

    return result;
  }
}
