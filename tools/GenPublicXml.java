/*
 * Makes aapt give resources the same ids that a hand-written R.java already holds, or checks that
 * it did. Both modes start from readR, which turns an R.java into type → name → id maps in file
 * order. The gen mode matches those fields against resource names that scanRes collects from res
 * directories, and writes one public entry for each match. The check mode compares two parsed R
 * files field by field. The styles map that scanRes fills is shared with main, so a style keeps
 * its dotted name while its underscored name serves as the key.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Keeps aapt's resource ids equal to the hand-written R.java, whose numbers the code uses.
 *   gen R.java out.xml resDir...   writes a values file of &lt;public&gt; entries for every R field whose
 *                                  resource exists in one of the res dirs (other fields are listed)
 *   check R.java aaptR.java        fails if a field that both declare has another id in aapt's R
 */
public class GenPublicXml {
    /**
     * Accepts decimal or 0x-prefixed hex values; Integer.decode reads both forms.
     */
    static final Pattern FIELD = Pattern.compile("public static final int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
    static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");

    /** type -> (name -> id) of the int fields of an R.java, styleable left out. */
    static Map<String, Map<String, Integer>> readR(Path r) throws IOException {
        Map<String, Map<String, Integer>> out = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(r)) {
            Matcher c = CLASS.matcher(line);
            // Each class line sets the bucket for the fields that follow it, and fields seen
            // before any class line are dropped because type is still null.
            if (c.find()) { type = c.group(1); continue; }
            Matcher f = FIELD.matcher(line);
            if (f.find() && type != null && !type.equals("styleable"))
                out.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(f.group(1), Integer.decode(f.group(2)));
        }
        return out;
    }

    /**
     * type -> resource names (with '.' as '_') found in res dirs: files, values entries, @+id.
     * styles gets each style's original (dotted) name, so public.xml names it as the res files do.
     */
    static Map<String, Set<String>> scanRes(List<Path> dirs, Map<String, String> styles) throws IOException {
        Map<String, Set<String>> found = new HashMap<>();
        Pattern entry = Pattern.compile("<(string|color|dimen|bool|integer|style|attr|plurals|array|string-array|integer-array|item)\\b([^>]*)>");
        Pattern name = Pattern.compile("\\bname=\"([^\"]+)\"");
        Pattern itemType = Pattern.compile("\\btype=\"([^\"]+)\"");
        Pattern plusId = Pattern.compile("@\\+id/(\\w+)");
        for (Path dir : dirs) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String folder = p.getParent().getFileName().toString();
                    // Qualifiers follow the first dash, so drawable-hdpi and drawable-v21 both
                    // count as drawable.
                    String type = folder.split("-")[0];
                    String file = p.getFileName().toString();
                    if (!type.equals("values")) {
                        // Strips the extension and any nine-patch .9, so btn.9.png and btn.png
                        // both give btn.
                        found.computeIfAbsent(type, k -> new HashSet<>()).add(file.replaceAll("(\\.9)?\\.[^.]+$", ""));
                    }
                    if (!file.endsWith(".xml")) continue;
                    String text = new String(Files.readAllBytes(p), "UTF-8");
                    // Any XML file, layouts and values alike, can declare ids with @+id.
                    Matcher m = plusId.matcher(text);
                    while (m.find()) found.computeIfAbsent("id", k -> new HashSet<>()).add(m.group(1));
                    if (!type.equals("values")) continue;
                    m = entry.matcher(text);
                    while (m.find()) {
                        Matcher n = name.matcher(m.group(2));
                        if (!n.find()) continue;
                        String t = m.group(1);
                        // An item takes its type from its type attribute, so an item with type id
                        // and name x counts as an id named x.
                        if (t.equals("item")) {
                            Matcher it = itemType.matcher(m.group(2));
                            if (!it.find()) continue;   // a style's item
                            t = it.group(1);
                        }
                        if (t.endsWith("-array")) t = "array";
                        // R field names use underscores, so Theme.App is stored as Theme_App, and
                        // the dotted form is kept in styles.
                        String nm = n.group(1).replace('.', '_');
                        if (nm.startsWith("android:")) continue;
                        if (t.equals("style")) styles.put(nm, n.group(1));
                        found.computeIfAbsent(t, k -> new HashSet<>()).add(nm);
                    }
                }
            }
        }
        return found;
    }

    public static void main(String[] args) throws IOException {
        // Only fields that both files declare are compared, so a field missing from aapt's R is
        // ignored; any mismatch makes the tool exit with status 1.
        if (args[0].equals("check")) {
            Map<String, Map<String, Integer>> want = readR(Paths.get(args[1])), got = readR(Paths.get(args[2]));
            int bad = 0;
            for (var t : want.entrySet())
                for (var f : t.getValue().entrySet()) {
                    Integer g = got.getOrDefault(t.getKey(), Map.of()).get(f.getKey());
                    if (g != null && !g.equals(f.getValue())) {
                        System.err.printf("id differs: %s.%s R.java 0x%08x aapt 0x%08x%n", t.getKey(), f.getKey(), f.getValue(), g);
                        bad++;
                    }
                }
            if (bad > 0) System.exit(1);
            return;
        }
        Map<String, Map<String, Integer>> r = readR(Paths.get(args[1]));
        // args[2] is the output path, so the res dirs start at index 3.
        List<Path> dirs = Arrays.stream(args).skip(3).map(Paths::get).collect(Collectors.toList());
        Map<String, String> styles = new HashMap<>();
        Map<String, Set<String>> found = scanRes(dirs, styles);
        // The type byte is bits 16 to 23, so 0x7f010003 gives 1. If any single attr sits
        // elsewhere, every attr is left out, and an empty attr class counts as all at 1.
        boolean attrAtType1 = r.getOrDefault("attr", Map.of()).values().stream().allMatch(id -> (id >> 16 & 0xff) == 1);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int pinned = 0, unmatched = 0;
        for (var t : r.entrySet()) {
            String type = t.getKey();
            if (type.equals("attr") && !attrAtType1) continue;
            for (var f : t.getValue().entrySet()) {
                // Fields with no matching resource are counted and skipped; attrs skipped as a
                // whole are not counted here.
                if (!found.getOrDefault(type, Set.of()).contains(f.getKey())) { unmatched++; continue; }
                String name = type.equals("style") ? styles.getOrDefault(f.getKey(), f.getKey()) : f.getKey();
                // Each id gets an id item declaration just before its public line.
                if (type.equals("id")) xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
                // %08x pads the id to eight hex digits, as in 0x7f020001.
                xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getValue()));
                pinned++;
            }
        }
        xml.append("</resources>\n");
        Files.write(Paths.get(args[2]), xml.toString().getBytes("UTF-8"));
        System.out.printf("GenPublicXml: %d ids pinned, %d R fields without a resource%n", pinned, unmatched);
    }
}
