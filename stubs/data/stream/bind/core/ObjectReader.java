// Stand-in for an outside XML data-binding library (data.stream.bind.core.ObjectReader, renamed, not available).
// read(in, type) binds an XML document to a new object of the given class, by reflection over its fields
// (any access, superclasses included, static/final skipped). Names are matched ignoring case, '_' and '-'.
//  - The root element, whatever its name, becomes the object.
//  - An attribute, or a child element holding only text, sets the field of the same name
//    (String, int, long, short, byte, boolean, float, double and their wrappers, char, enums).
//  - A child element matching a field of another class type is bound to a new object of that type.
//  - A List field (declared with its element type, e.g. List<FrameBean> frames) takes child elements named
//    like the field (frames), its singular (frame) or its element class (frameBean / FrameBean); an element named
//    like the field and having no attributes is a wrapper whose own children are the items.
//  - Elements and attributes that match no field are skipped.
// E.g. <anim oneShot="true" duration="1000"><frame path="image/a.png" duration="100"/></anim>
// binds AnimBean{boolean oneShot; int duration; List<FrameBean> frames} with FrameBean{String path; int duration}.
// The stream is closed; a malformed document throws IllegalArgumentException.
package data.stream.bind.core;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ObjectReader {

	public ObjectReader() {
	}

	public Object read(InputStream in, Class type) {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, null);
			int event = parser.getEventType();
			while (event != XmlPullParser.START_TAG) {
				if (event == XmlPullParser.END_DOCUMENT) {
					throw new IllegalArgumentException("no element to bind to " + type.getName());
				}
				event = parser.next();
			}
			return bind(parser, type);
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException("cannot bind XML to " + type.getName(), e);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot bind XML to " + type.getName(), e);
		} finally {
			try {
				in.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** binds the element the parser is on (START_TAG) and leaves the parser on its END_TAG */
	private Object bind(XmlPullParser parser, Class type) throws XmlPullParserException, IOException {
		if (isSimple(type)) {
			return convert(parser.nextText(), type);
		}
		Object bean = newInstance(type);
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			Field field = findField(type, parser.getAttributeName(i));
			if (field != null && isSimple(field.getType())) {
				set(bean, field, convert(parser.getAttributeValue(i), field.getType()));
			}
		}
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				bindChild(parser, type, bean);
			}
		}
		return bean;
	}

	private void bindChild(XmlPullParser parser, Class type, Object bean) throws XmlPullParserException, IOException {
		String name = parser.getName();
		Field field = findField(type, name);
		if (field == null || !List.class.isAssignableFrom(field.getType())) {
			Field listField = findListField(type, name);
			if (listField != null) {
				field = listField;
			}
		}
		if (field == null) {
			skip(parser);
		} else if (List.class.isAssignableFrom(field.getType())) {
			Class itemType = itemType(field);
			if (itemType == null) {
				skip(parser);
				return;
			}
			List list = list(bean, field);
			if (!isSimple(itemType) && normalize(field.getName()).equals(normalize(name))
					&& parser.getAttributeCount() == 0) {
				// wrapper element: its children are the items
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						list.add(bind(parser, itemType));
					}
				}
			} else {
				list.add(bind(parser, itemType));
			}
		} else {
			set(bean, field, bind(parser, field.getType()));
		}
	}

	private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}

	private static String normalize(String name) {
		return name.replace("_", "").replace("-", "").toLowerCase(Locale.ROOT);
	}

	private static List<Field> fields(Class type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.isSynthetic()) {
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static Field findField(Class type, String name) {
		String key = normalize(name);
		for (Field field : fields(type)) {
			if (normalize(field.getName()).equals(key)) {
				return field;
			}
		}
		return null;
	}

	/** the List field whose items an element of this name is: field "frames" for "frame", or item class FrameBean */
	private static Field findListField(Class type, String name) {
		String key = normalize(name);
		for (Field field : fields(type)) {
			if (!List.class.isAssignableFrom(field.getType())) {
				continue;
			}
			String fieldName = normalize(field.getName());
			Class itemType = itemType(field);
			String itemName = itemType == null ? null : normalize(itemType.getSimpleName());
			if (fieldName.equals(key + "s") || fieldName.equals(key + "list") || key.equals(itemName)
					|| (key + "bean").equals(itemName)) {
				return field;
			}
		}
		return null;
	}

	private static Class itemType(Field field) {
		Type generic = field.getGenericType();
		if (generic instanceof ParameterizedType) {
			Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class) arg;
			}
		}
		return null;
	}

	private static List list(Object bean, Field field) {
		try {
			field.setAccessible(true);
			List list = (List) field.get(bean);
			if (list == null) {
				list = new ArrayList();
				field.set(bean, list);
			}
			return list;
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("cannot set " + field, e);
		}
	}

	private static void set(Object bean, Field field, Object value) {
		try {
			field.setAccessible(true);
			field.set(bean, value);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("cannot set " + field, e);
		}
	}

	private static Object newInstance(Class type) {
		try {
			Constructor constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create " + type.getName(), e);
		}
	}

	private static boolean isSimple(Class type) {
		return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type == Character.class || type.isEnum();
	}

	private static Object convert(String text, Class type) {
		if (type == String.class) {
			return text;
		}
		String value = text.trim();
		if (type == int.class || type == Integer.class) {
			return Integer.valueOf(value);
		} else if (type == long.class || type == Long.class) {
			return Long.valueOf(value);
		} else if (type == short.class || type == Short.class) {
			return Short.valueOf(value);
		} else if (type == byte.class || type == Byte.class) {
			return Byte.valueOf(value);
		} else if (type == boolean.class || type == Boolean.class) {
			return Boolean.valueOf(value);
		} else if (type == float.class || type == Float.class) {
			return Float.valueOf(value);
		} else if (type == double.class || type == Double.class) {
			return Double.valueOf(value);
		} else if (type == char.class || type == Character.class) {
			return Character.valueOf(value.length() == 0 ? '\0' : value.charAt(0));
		} else if (type.isEnum()) {
			return Enum.valueOf(type, value);
		}
		throw new IllegalArgumentException("cannot convert \"" + text + "\" to " + type.getName());
	}
}
