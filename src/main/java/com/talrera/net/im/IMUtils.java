/*
 * Converts between IM stanza text and bean objects by reflection, and is also the send side of the
 * IM channel through IMClient.write(). Inbound, parseNode() builds a Node tree with prefixes
 * stripped, and fromNode() creates the bean through its no-arg constructor and fills it from that
 * tree. IMClient.dispatch() calls these two steps separately so it can read the route before
 * picking the class. Outbound, toXml() walks the same field list that parsing uses, in the order
 * getDeclaredFields gives, class before superclass. The parser factory is shared, and each parse
 * gets its own parser.
 */
package com.talrera.net.im;

import com.talrera.bean.im.Message;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * XML stanzas of the IM channel, mapped onto the bean classes by field name.
 * <p>
 * Parsing: every attribute and every child element of an element fills the public field of the
 * same name (simple fields from the attribute value or the child's text, object fields from the
 * child element, List fields from repeated children). A {@code <query>} child whose bean has no
 * {@code query} field is read into the bean itself, so {@code <iq roomid="1"><query><flow>..}
 * fills both roomid and flow.
 * <p>
 * Writing: fields named id, from, to, type, roomid and xmlns become attributes, every other
 * set field (not null, false or 0) a child element. The root is {@code message} for a Message and {@code iq} for
 * every other bean.
 */
public class IMUtils {

    /**
     * Only these names become attributes on output; parsing ignores this set and accepts any
     * attribute whose name matches a simple field.
     */
    private static final Set<String> ATTRIBUTES = new HashSet<>(Arrays.asList("id", "from", "to", "type", "roomid", "xmlns"));

    /** Queues a raw stanza on the IM connection; false when not connected. */
    public static boolean writeString(String xml) {
        return IMClient.write(xml);
    }

    /** Sends a chat message to its room (to/type/roomid as the caller set them). */
    public static void sendMessage(Message message) {
        writeString(toXml(message));
    }

    // ---- writing

    public static String toXml(Object bean) {
        // Null gives an empty string; queued through write(), that sends zero bytes.
        if (bean == null) {
            return "";
        }
        // Only the bean's own type picks the root; e.g. a Message with type "groupchat" and time 0
        // gives <message type="groupchat"/>, because time is 0 and so unset.
        String root = bean instanceof Message ? "message" : "iq";
        StringBuilder sb = new StringBuilder();
        writeElement(sb, root, bean);
        return sb.toString();
    }

    private static void writeElement(StringBuilder sb, String name, Object bean) {
        StringBuilder attrs = new StringBuilder();
        StringBuilder children = new StringBuilder();
        for (Field f : fieldsOf(bean.getClass())) {
            Object value;
            try {
                value = f.get(bean);
            } catch (IllegalAccessException e) {
                continue;
            }
            // A value of 0 or false cannot be told apart from unset and produces neither an
            // attribute nor an element.
            if (value == null || Boolean.FALSE.equals(value)
                    || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
                continue; // unset
            }
            String fieldName = f.getName();
            // Attribute versus child is decided by field name alone, and only for simple values;
            // an id holding an object still becomes a child element.
            if (isSimple(value.getClass())) {
                if (ATTRIBUTES.contains(fieldName)) {
                    attrs.append(' ').append(fieldName).append("=\"").append(escape(String.valueOf(value))).append('"');
                } else {
                    children.append('<').append(fieldName).append('>').append(escape(String.valueOf(value)))
                            .append("</").append(fieldName).append('>');
                }
            } else if (value instanceof List) {
                // Each item repeats the field name as its own element, with no wrapper for the
                // list: a List<String> tags holding a and b gives <tags>a</tags><tags>b</tags>.
                for (Object item : (List<?>) value) {
                    if (item == null) continue;
                    if (isSimple(item.getClass())) {
                        children.append('<').append(fieldName).append('>').append(escape(String.valueOf(item)))
                                .append("</").append(fieldName).append('>');
                    } else {
                        writeElement(children, fieldName, item);
                    }
                }
            } else {
                writeElement(children, fieldName, value);
            }
        }
        // Children are built in a separate buffer, because all attributes must come before them in
        // the start tag.
        sb.append('<').append(name).append(attrs);
        // With no children the element is self-closing, e.g. <iq type="get"/>.
        if (children.length() == 0) {
            sb.append("/>");
        } else {
            sb.append('>').append(children).append("</").append(name).append('>');
        }
    }

    /**
     * Covers the five predefined XML entities, so values come back unchanged through parseNode(),
     * both in text and in quoted attributes.
     */
    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- parsing

    /** An element of a parsed stanza. */
    static class Node {
        /**
         * Local name, with any prefix removed by localName().
         */
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Node> children = new ArrayList<>();
        /**
         * All text events directly inside this element, joined together; the text of child
         * elements goes into their own nodes.
         */
        final StringBuilder text = new StringBuilder();

        Node(String name) {
            this.name = name;
        }

        /**
         * Returns the first child with that name; later repeats are reachable only through
         * children, as readList() does.
         */
        Node child(String childName) {
            for (Node c : children) {
                if (c.name.equals(childName)) return c;
            }
            return null;
        }

        /**
         * An attribute wins over a child element of the same name.
         */
        String value(String key) {
            String v = attrs.get(key);
            if (v != null) return v;
            Node c = child(key);
            return c == null ? null : c.text.toString().trim();
        }
    }

    /** Parses xml into a new clazz; null when the text is not XML or the bean cannot be built. */
    public static <T> T parseXml(String xml, Class<T> clazz) {
        Node node = parseNode(xml);
        return node == null ? null : fromNode(node, clazz);
    }

    /**
     * Created once when the class loads; a new parser is made from it on each call.
     */
    private static final XmlPullParserFactory PARSERS = newFactory();

    private static XmlPullParserFactory newFactory() {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Prefixed names arrive raw and are cut by localName(), so stream:features and
            // features map to the same field.
            factory.setNamespaceAware(false);
            return factory;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Node parseNode(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = PARSERS.newPullParser();
            parser.setInput(new StringReader(xml));
            // Open elements, innermost last; each new node is attached as a child of the last one.
            List<Node> stack = new ArrayList<>();
            Node root = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    Node node = new Node(localName(parser.getName()));
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        node.attrs.put(localName(parser.getAttributeName(i)), parser.getAttributeValue(i));
                    }
                    // The first start tag becomes the root, and parsing stops at its end tag, so
                    // anything after the first element is ignored.
                    if (stack.isEmpty()) {
                        root = node;
                    } else {
                        stack.get(stack.size() - 1).children.add(node);
                    }
                    stack.add(node);
                } else if (event == XmlPullParser.TEXT && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    stack.remove(stack.size() - 1);
                    if (stack.isEmpty()) {
                        break;
                    }
                }
                event = parser.next();
            }
            // Null when the input holds no element; malformed XML is caught below and also gives
            // null.
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String localName(String name) {
        // "xmlns" stays itself; "stream:features" -> "features"
        int i = name.indexOf(':');
        return i < 0 || name.startsWith("xmlns") ? name : name.substring(i + 1);
    }

    static <T> T fromNode(Node node, Class<T> clazz) {
        // Null only when the class has no usable no-arg constructor; fields whose values fail to
        // convert keep their defaults.
        T bean = newInstance(clazz);
        if (bean != null) {
            fill(bean, node);
        }
        return bean;
    }

    private static <T> T newInstance(Class<T> clazz) {
        try {
            Constructor<T> c = clazz.getDeclaredConstructor();
            // Allows private constructors to be used.
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static void fill(Object bean, Node node) {
        // Keyed by field name; if a superclass field has the same name as a subclass field, it
        // replaces the subclass one here because fieldsOf() lists superclass fields later.
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Field f : fieldsOf(bean.getClass())) {
            fields.put(f.getName(), f);
        }
        // Attributes fill only simple fields; an attribute naming an object or List field is
        // ignored.
        for (Map.Entry<String, String> a : node.attrs.entrySet()) {
            Field f = fields.get(a.getKey());
            if (f != null && isSimple(f.getType())) {
                set(bean, f, convert(a.getValue(), f.getType()));
            }
        }
        Set<String> listsDone = new HashSet<>();
        for (Node child : node.children) {
            Field f = fields.get(child.name);
            if (f == null) {
                // A query child is merged into the bean itself, and any other unknown child is
                // ignored. Since children are read after attributes, a query value overwrites an
                // iq attribute of the same name.
                if ("query".equals(child.name)) {
                    fill(bean, child); // bean without a query field: flatten
                }
                continue;
            }
            Class<?> type = f.getType();
            // Text is trimmed before conversion; for an int field, " 12.7 " becomes 12 through
            // Double.parseDouble and a cast.
            if (isSimple(type)) {
                set(bean, f, convert(child.text.toString().trim(), type));
            } else if (List.class.isAssignableFrom(type)) {
                // The first child with this name reads all its same-named siblings at once; the
                // set stops the later ones from reading the list again.
                if (listsDone.add(child.name)) {
                    set(bean, f, readList(node, child.name, f.getGenericType()));
                }
            } else {
                // A nested element that cannot be built leaves the field unchanged.
                Object value = fromNode(child, type);
                if (value != null) {
                    set(bean, f, value);
                }
            }
        }
    }

    private static List<Object> readList(Node parent, String name, Type genericType) {
        Class<?> itemType = String.class;
        if (genericType instanceof ParameterizedType) {
            // The item type comes from List<X>; a raw List, or an argument that is not a plain
            // class, falls back to String items.
            Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                itemType = (Class<?>) arg;
            }
        }
        List<Object> list = new ArrayList<>();
        for (Node c : parent.children) {
            if (!c.name.equals(name)) continue;
            if (isSimple(itemType)) {
                // A simple item that fails to convert is added as null.
                list.add(convert(c.text.toString().trim(), itemType));
            } else {
                Object item = fromNode(c, itemType);
                if (item != null) list.add(item);
            }
        }
        return list;
    }

    private static void set(Object bean, Field f, Object value) {
        // A null for a primitive field is skipped, so a bad number leaves the previous value in
        // place.
        if (value == null && f.getType().isPrimitive()) {
            return;
        }
        try {
            // Any other failure, such as a type mismatch, is swallowed and the field keeps its
            // value.
            f.set(bean, value);
        } catch (Exception ignored) {
        }
    }

    private static boolean isSimple(Class<?> type) {
        // Object fields count as simple and receive the raw string, as do Character and every
        // Number type.
        return type.isPrimitive() || type == String.class || type == CharSequence.class || type == Object.class
                || Number.class.isAssignableFrom(type) || type == Boolean.class || type == Character.class;
    }

    private static Object convert(String s, Class<?> type) {
        if (type == String.class || type == CharSequence.class || type == Object.class) {
            return s;
        }
        if (type == boolean.class || type == Boolean.class) {
            // Only "true" (in any case) or "1" gives true; anything else, including empty text or
            // null, gives false, even for a Boolean field.
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
        // Empty text for a number gives null, which set() skips for primitives and stores for
        // wrapper types.
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            // Parsed as a double first, so "3.0" and "3.9" both give 3 for an int; values beyond
            // the int range saturate under Java's cast rules.
            if (type == int.class || type == Integer.class) return (int) Double.parseDouble(s);
            if (type == long.class || type == Long.class) return (long) Double.parseDouble(s);
            if (type == float.class || type == Float.class) return Float.parseFloat(s);
            if (type == double.class || type == Double.class) return Double.parseDouble(s);
            // Short accepts only integer text, unlike int and long.
            if (type == short.class || type == Short.class) return (short) Integer.parseInt(s);
            // Takes the first character; the rest of the text is ignored.
            if (type == char.class || type == Character.class) return s.charAt(0);
        } catch (NumberFormatException e) {
            return null;
        }
        // Other Number types, such as BigDecimal, count as simple but are never filled.
        return null;
    }

    /** Instance fields of the bean's own classes (library base classes such as LitePal's are skipped). */
    private static List<Field> fieldsOf(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            // The walk stops at the first class outside the com.talrera. prefix, so no field of
            // that class or any class above it is read or written.
            if (!c.getName().startsWith("com.talrera.")) {
                break;
            }
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Static and transient fields never map to XML; synthetic fields, such as an inner
                // class's outer reference, are skipped too.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                // Made accessible here so that writeElement() and fill() can read and set private
                // fields.
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
