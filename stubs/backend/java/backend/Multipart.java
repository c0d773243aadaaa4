// Part of the backend stand-in: reads a multipart/form-data body into fields and files.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * Each part's own Content-Type header is ignored: every field is decoded as UTF-8, every file
     * kept as raw bytes.
     */
    static void parse(byte[] body, String contentType, Map<String, String> fields, Map<String, byte[]> files) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher n = NAME.matcher(headers);
            if (!n.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (FILE.matcher(headers).find()) {
                files.put(n.group(1), bytes);
            } else {
                fields.put(n.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
