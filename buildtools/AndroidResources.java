// Build step of pom.xml (run with `java AndroidResources.java`, no Android Gradle plugin here):
// 1. unpacks each AAR's classes.jar and libs/*.jar into target/classes (META-INF/services merged),
// 2. copies each AAR's res/ with the rewrites API-29 aapt needs (../shared/BUILD-NOTES.md),
// 3. runs Debian's aapt over src/main/res (first, it wins) and the libraries' resources: R.java and the resource apk,
// 4. writes each library's R class from its R.txt with the ids aapt gave, and Robolectric's test_config.properties,
// 5. merges the libraries' application components (providers, services, receivers, meta-data) into the manifest.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidResources {
    /**
     * Package of the app's own R.java, which aapt writes. An AAR whose manifest declares this
     * package gets no separate R class, and the package also fills ${applicationId} in library
     * manifests.
     */
    static final String APP_PACKAGE = "de.zenlara.meinjena";
    /**
     * Framework resources as type/name, for example attr/theme, read from the aapt dump of the
     * framework. An attribute, style item or value that names a framework resource not in this set
     * is removed from the copied XML.
     */
    static Set<String> publicFramework = new HashSet<>();
    /**
     * Macro name to macro body, taken from every library's values folders before any file is
     * rewritten. When two libraries define the same name, the one read later wins.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * Framework attribute names already declared as plain android_ attributes. It is shared by
     * every library folder, so only the first declaration carries a format list and later ones
     * refer to it.
     */
    static Set<String> declaredPlainAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        // Eight positional arguments in this order: the AAR list file, the classes output, the app
        // res folder, the app manifest, the framework jar, the work folder, the generated sources
        // folder and the test config output folder.
        Path aarList = Path.of(args[0]), classes = Path.of(args[1]), appRes = Path.of(args[2]);
        Path manifest = Path.of(args[3]).toAbsolutePath();
        String framework = args[4];
        Path work = Path.of(args[5]), gen = Path.of(args[6]), testConfig = Path.of(args[7]);

        List<Path> aars = new ArrayList<>();
        // A missing list file gives no AARs, and blank segments between separators are skipped.
        String list = Files.exists(aarList) ? Files.readString(aarList).trim() : "";
        for (String p : list.split(File.pathSeparator)) if (!p.isBlank()) aars.add(Path.of(p));
        // Sorting fixes the order of the stamp, of the -S folders and of the lib-res indexes,
        // whatever order the list file uses.
        Collections.sort(aars);

        // The stamp covers the AAR paths, not their contents, plus the modification time and size
        // of the manifest, of this tool and of every app resource file.
        String stamp = stamp(aars, appRes, manifest, Path.of("buildtools/AndroidResources.java"));
        Path stampFile = work.resolve("stamp");
        // The step is skipped only when the stamp matches and the apk exists. The stamp is written
        // last, so a run that failed part way always rebuilds.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(work.resolve("resources.apk"))) {
            System.out.println("Android resources up to date");
            return;
        }
        // Work and gen are wiped so that old lib-res folders, R classes and merged manifests never
        // mix with the new output.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work);
        Files.createDirectories(gen);
        Files.createDirectories(classes);

        // Each spec line whose flags have bit 0x40000000 set adds its type/name. For example,
        // 'android:attr/theme: flags=0x40000000' adds 'attr/theme'.
        for (String line : run(List.of("aapt", "dump", "resources", framework)).split("\n")) {
            Matcher m = Pattern.compile("spec resource 0x\\S+ android:(\\S+): flags=0x(\\S+)").matcher(line);
            if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) publicFramework.add(m.group(1));
        }

        // Read the AARs: classes, package, R.txt, resources.
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        // Keyed by AAR path in sorted order. AARs without any res/ entry are left out, so the
        // lib-res indexes count only AARs that carry resources.
        Map<Path, Map<String, byte[]>> libResources = new LinkedHashMap<>();
        // Service interface name to implementation lines, merged over all jars. The files are
        // written only after every AAR is read, so one jar's list does not replace another's.
        Map<String, Set<String>> services = new TreeMap<>();
        List<String> libraryManifests = new ArrayList<>();
        for (Path aar : aars) {
            Map<String, byte[]> res = new TreeMap<>();
            String pkg = null;
            String rTxt = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                // Jars are unpacked in AAR order, so a later AAR's class file replaces an earlier
                // one at the same path.
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String name = e.getName();
                    if (e.isDirectory()) continue;
                    if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                        unpackJar(zip.getInputStream(e), classes, services);
                    } else if (name.equals("AndroidManifest.xml")) {
                        String libraryManifest = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        libraryManifests.add(libraryManifest);
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(libraryManifest);
                        // Only the first package attribute in the manifest text is used.
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt")) {
                        rTxt = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    } else if (name.startsWith("res/")) {
                        res.put(name.substring(4), zip.getInputStream(e).readAllBytes());
                    }
                }
            }
            // An R class is written only when the AAR has both a manifest package and an R.txt.
            // AARs that share a package add their symbols to one set and so to one R class.
            if (pkg != null && rTxt != null && !pkg.equals(APP_PACKAGE)) {
                Set<String> symbols = libSymbols.computeIfAbsent(pkg, k -> new TreeSet<>());
                for (String l : rTxt.split("\n")) {
                    String[] parts = l.trim().split(" ");
                    // R.txt lines look like 'int string app_name 0x7f0f001b'. Only 'string
                    // app_name' is kept, and the value is taken later from the merged R.txt.
                    if (parts.length >= 3) symbols.add(parts[1] + " " + parts[2]);
                }
            }
            if (!res.isEmpty()) libResources.put(aar, res);
        }
        // Each services file lists its implementations in first-seen order, trimmed and without
        // duplicates, one per line.
        for (Map.Entry<String, Set<String>> e : services.entrySet()) {
            Path f = classes.resolve("META-INF/services/" + e.getKey());
            Files.createDirectories(f.getParent());
            Files.writeString(f, String.join("\n", e.getValue()) + "\n");
        }

        // Integers the libraries' manifests name (e.g. google_play_services_version) are written as values.
        Map<String, String> integers = new HashMap<>();
        // Only <integer> elements with a decimal body are collected, keyed by the text a manifest
        // uses. For example, <integer name="v">12451000</integer> gives '@integer/v' ->
        // '12451000'. A later library with the same name replaces the earlier value.
        for (Map<String, byte[]> res : libResources.values())
            for (Map.Entry<String, byte[]> e : res.entrySet())
                if (e.getKey().startsWith("values/")) {
                    Matcher m = Pattern.compile("<integer name=\"([^\"]+)\">(\\d+)</integer>").matcher(new String(e.getValue(), StandardCharsets.UTF_8));
                    while (m.find()) integers.put("@integer/" + m.group(1), m.group(2));
                }

        // Macros (material) are expanded everywhere.
        for (Map<String, byte[]> res : libResources.values())
            for (Map.Entry<String, byte[]> e : res.entrySet())
                if (e.getKey().startsWith("values")) {
                    // A macro body that contains a tag does not match and is not collected.
                    Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>").matcher(new String(e.getValue(), StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }

        // The path is absolute because it is also written into test_config.properties at the end.
        Path mergedManifest = work.resolve("AndroidManifest.xml").toAbsolutePath();
        mergeManifests(manifest, libraryManifests, integers, mergedManifest);
        // -m writes R.java into package folders under gen, and --auto-add-overlay lets later -S
        // folders add resources that earlier ones lack. --output-text-symbols writes work/R.txt,
        // which is read back below.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", mergedManifest.toString(), "-I", framework, "-F", work.resolve("resources.apk").toString(),
                "-J", gen.toString(), "--output-text-symbols", work.toString()));
        // The app's own resources: navigation graphs become xml (aapt 1 has no navigation type).
        Path appCopy = work.resolve("app-res");
        // Names of the navigation graphs without their extension. They become the fields of
        // R.navigation.
        List<String> navigation = new ArrayList<>();
        if (Files.isDirectory(appRes)) {
            try (Stream<Path> files = Files.walk(appRes)) {
                for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    String rel = appRes.relativize(f).toString().replace('\\', '/');
                    String dir = rel.substring(0, rel.indexOf('/'));
                    if (dir.equals("navigation")) {
                        rel = "xml" + rel.substring(rel.indexOf('/'));
                        navigation.add(f.getFileName().toString().replace(".xml", ""));
                    }
                    Path out = appCopy.resolve(rel);
                    Files.createDirectories(out.getParent());
                    if (f.toString().endsWith(".xml")) Files.writeString(out, Files.readString(f).replace("@navigation/", "@xml/"));
                    else Files.copy(f, out);
                }
            }
            // The app folder is added as -S before any library folder.
            aapt.add("-S");
            aapt.add(appCopy.toString());
        }
        // Each library gets work/lib-res/<n>, where n counts in sorted AAR order.
        int index = 0;
        for (Map<String, byte[]> res : libResources.values()) {
            Path dir = work.resolve("lib-res/" + (index++));
            for (Map.Entry<String, byte[]> e : res.entrySet()) {
                String rel = e.getKey();
                // Files lying directly under res/ get an empty folder name and go through the
                // non-values rewrite if they are XML.
                String folder = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : "";
                Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
                // Folders qualified for an API level above 29 are skipped entirely, for example
                // drawable-v31 or values-night-v30.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                byte[] data = e.getValue();
                // Only XML is rewritten. Files in values folders take the values branch of
                // rewrite, and all other XML, such as layouts and drawables, takes the attribute
                // branch.
                if (rel.endsWith(".xml")) data = rewrite(new String(data, StandardCharsets.UTF_8), folder.startsWith("values")).getBytes(StandardCharsets.UTF_8);
                Path out = dir.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
            aapt.add("-S");
            aapt.add(dir.toString());
        }
        // A failing aapt throws from run before the stamp is written, so the next run starts over.
        run(aapt);

        // R.navigation: the same ids as the xml copies.
        Path rJava = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        Map<String, String> ids = new HashMap<>();
        Map<String, String> styleables = new HashMap<>();
        // Each line is split into at most four parts. 'int xml main 0x7f140001' gives ids 'xml
        // main' -> '0x7f140001', while 'int[] styleable View { 0x01010034, 0x7f030150 }' and 'int
        // styleable View_a 0' go into styleables, keyed by name alone, with the rest of the line
        // as the value.
        for (String l : Files.readAllLines(work.resolve("R.txt"))) {
            String[] parts = l.split(" ", 4);
            if (parts.length < 4) continue;
            if (parts[0].equals("int[]")) styleables.put(parts[2], parts[3]);
            else if (parts[1].equals("styleable")) styleables.put(parts[2], parts[3]);
            else ids.put(parts[1] + " " + parts[2], parts[3]);
        }
        if (!navigation.isEmpty()) {
            StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
            // Each graph reuses the id of its xml copy, for example navigation main gets the value
            // stored under 'xml main'.
            for (String n : navigation) nav.append("        public static final int ").append(n).append("=").append(ids.get("xml " + n)).append(";\n");
            nav.append("    }\n}\n");
            String r = Files.readString(rJava);
            // The class is spliced in before the last '}' of R.java, and nav supplies that closing
            // brace again.
            Files.writeString(rJava, r.substring(0, r.lastIndexOf('}')) + nav);
        }

        // The libraries' R classes, from their R.txt with the merged ids (missing plain ids 0, missing styleables left out).
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            // A TreeMap orders the nested classes by type name.
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String symbol : lib.getValue()) {
                String[] tn = symbol.split(" ");
                String type = tn[0], name = tn[1];
                String value;
                if (type.equals("styleable")) {
                    value = styleables.get(name);
                    if (value == null) continue;
                } else {
                    value = ids.get(symbol);
                    if (value == null) {
                        if (!type.equals("id")) continue;
                        value = "0";
                    }
                }
                // Array values keep R.txt's brace form, for example '{ 0x01010034, 0x7f030150 }'
                // is written as 'new int[]{ 0x01010034, 0x7f030150 }'.
                boolean array = value.startsWith("{");
                types.computeIfAbsent(type, k -> new StringBuilder()).append("    public static final ").append(array ? "int[] " : "int ")
                        .append(name).append(" = ").append(array ? "new int[]" + value : value).append(";\n");
            }
            // Writes one R per library package, with a nested class per resource type, to gen
            // under the package path.
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path out = gen.resolve(lib.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }

        Path config = testConfig.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The three keys point the tests at the merged manifest, the resource apk and the app
        // package.
        Files.writeString(config, "android_merged_manifest=" + mergedManifest + "\n"
                + "android_resource_apk=" + work.resolve("resources.apk").toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
        // Written last, so the up-to-date check passes only after every step above has succeeded.
        Files.writeString(stampFile, stamp);
    }

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The application components of the libraries' manifests, added to the app's (as the manifest merger does). */
    static void mergeManifests(Path manifest, List<String> libraryManifests, Map<String, String> integers, Path out) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets getAttributeNS find android:name.
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(manifest.toFile());
        Element application = (Element) app.getElementsByTagName("application").item(0);
        // The app's existing components are keyed by tag plus android:name, for example 'service
        // com.example.Sync'. A library component with the same key is merged rather than added a
        // second time.
        Map<String, Element> byName = new HashMap<>();
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) byName.put(((Element) n).getTagName() + " " + ((Element) n).getAttributeNS(ANDROID_NS, "name"), (Element) n);
        for (String text : libraryManifests) {
            // Replacements are done on the raw text before parsing, for example
            // android:value="@integer/v" becomes the number collected earlier.
            text = text.replace("${applicationId}", APP_PACKAGE);
            for (Map.Entry<String, String> integer : integers.entrySet()) text = text.replace(integer.getKey(), integer.getValue());
            Document lib = factory.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            NodeList applications = lib.getElementsByTagName("application");
            if (applications.getLength() == 0) continue;
            for (Node n = applications.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element component = (Element) n;
                // The attribute is matched by its prefixed name, so removal is honoured only when
                // the library writes it as tools:node.
                if (component.getAttribute("tools:node").equals("remove")) continue;
                String key = component.getTagName() + " " + component.getAttributeNS(ANDROID_NS, "name");
                Element existing = byName.get(key);
                if (existing == null) {
                    // importNode copies the whole subtree into the app document, which appendChild
                    // needs.
                    Element imported = (Element) app.importNode(component, true);
                    application.appendChild(imported);
                    byName.put(key, imported);
                } else {
                    // e.g. Firebase's ComponentDiscoveryService: its meta-data entries are merged
                    NodeList children = component.getElementsByTagName("meta-data");
                    // For a component the app already has, only the meta-data elements anywhere
                    // below it are appended. The library copy's other children and attributes are
                    // not added.
                    for (int i = 0; i < children.getLength(); i++) existing.appendChild(app.importNode(children.item(i), true));
                }
            }
        }
        // An identity Transformer writes the merged DOM to out.
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    static final Pattern FRAMEWORK_ATTRIBUTE = Pattern.compile("\\s+android:([A-Za-z_]+)=\"([^\"]*)\"");
    static final Pattern FRAMEWORK_REFERENCE = Pattern.compile("[@?]\\*?android:(?:attr/)?([a-z]+/)?([A-Za-z0-9_.]+)");

    /** The rewrites that API-29 aapt needs for this library set. */
    static String rewrite(String xml, boolean values) {
        // Each macro reference is replaced by its expanded value. replace swaps every copy of that
        // reference at once, and the matcher is rebuilt because the string changed. For example,
        // with m1='@macro/m2' and m2='?attr/colorPrimary', '@macro/m1' becomes
        // '?attr/colorPrimary'.
        Matcher macro = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(xml);
        while (macro.find()) {
            xml = xml.replace(macro.group(), expand(macro.group(1)));
            macro = Pattern.compile("@macro/([A-Za-z0-9_]+)").matcher(xml);
        }
        if (!values) {
            // Outside values folders, @id/ references become @+id/ so that aapt declares any id
            // defined nowhere else.
            xml = xml.replace("\"@id/", "\"@+id/");
            // Framework attributes and resources that API 29 lacks: drop the attribute.
            StringBuilder sb = new StringBuilder();
            // An android:x="..." attribute is kept only when attr/x is public and every framework
            // reference in its value is public too. Otherwise it is removed together with the
            // whitespace before it. For example, android:foo="@android:color/bar" needs both
            // attr/foo and color/bar in the set.
            Matcher m = FRAMEWORK_ATTRIBUTE.matcher(xml);
            while (m.find()) {
                boolean keep = publicFramework.contains("attr/" + m.group(1)) && knownReferences(m.group(2));
                m.appendReplacement(sb, keep ? Matcher.quoteReplacement(m.group()) : "");
            }
            m.appendTail(sb);
            return sb.toString();
        }
        // Macro definitions are removed here, since their uses were already expanded above.
        xml = xml.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        // Both <id name="x"/> and an empty <id name="x"></id> become <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen whose body ends in % becomes a fraction item. For example, <dimen
        // name="w">50%</dimen> becomes <item type="dimen" format="fraction" name="w">50%</item>.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // Framework attributes re-declared in a styleable: no format; those API 29 lacks become plain attributes.
        StringBuilder sb = new StringBuilder();
        // This matches <attr> tags named android:x, with an optional format before the name. Every
        // format is stripped. A public x keeps the android: name. Any other x is renamed
        // android_x, and the wide format list is added only on the first such declaration across
        // all files.
        Matcher a = Pattern.compile("<attr((?:\\s+format=\"[^\"]*\")?)\\s+name=\"android:([A-Za-z_]+)\"([^>]*?)(/?)>").matcher(xml);
        while (a.find()) {
            String name = a.group(2);
            String rest = a.group(3).replaceAll("\\s*format=\"[^\"]*\"", "");
            String replacement;
            if (publicFramework.contains("attr/" + name)) replacement = "<attr name=\"android:" + name + "\"" + rest + a.group(4) + ">";
            else if (declaredPlainAttrs.add(name)) replacement = "<attr name=\"android_" + name + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"" + rest + a.group(4) + ">";
            else replacement = "<attr name=\"android_" + name + "\"" + rest + a.group(4) + ">";
            a.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        a.appendTail(sb);
        xml = sb.toString();
        // Style items naming framework attributes or resources that API 29 lacks: drop the item.
        sb = new StringBuilder();
        Matcher item = Pattern.compile("<item name=\"([^\"]+)\"[^>]*>([^<]*)</item>").matcher(xml);
        while (item.find()) {
            String name = item.group(1);
            // An item stays when its name is not android: or names a public attribute, and all
            // framework references in its text are public. substring(8) strips 'android:'.
            boolean keep = (!name.startsWith("android:") || publicFramework.contains("attr/" + name.substring(8))) && knownReferences(item.group(2));
            item.appendReplacement(sb, keep ? Matcher.quoteReplacement(item.group()) : "");
        }
        item.appendTail(sb);
        xml = sb.toString();
        sb = new StringBuilder();
        // Any simple element whose text names an unknown framework resource is dropped, for
        // example <color name="c">@android:color/x</color> when color/x is not public. Elements
        // that contain child tags do not match and are kept.
        Matcher plain = Pattern.compile("<(color|dimen|integer|bool|string|drawable|style|item)\\s+name=\"[^\"]+\"[^>]*>([^<]*)</\\1>").matcher(xml);
        while (plain.find()) plain.appendReplacement(sb, knownReferences(plain.group(2)) ? Matcher.quoteReplacement(plain.group()) : "");
        plain.appendTail(sb);
        xml = sb.toString();
        xml = xml.replaceAll("parent=\"@android:style/([A-Za-z0-9_.]+)\"", "parent=\"@android:style/$1\"");
        return xml;
    }

    static boolean knownReferences(String value) {
        // Every @android:, @*android: or ?android: reference in the value must be in the set, and
        // a value with no such reference passes. '@android:color/white' checks 'color/white'.
        // '?android:attr/textColor' and '?android:textColor' both check 'attr/textColor'.
        Matcher r = FRAMEWORK_REFERENCE.matcher(value);
        while (r.find()) {
            String type = r.group(1) == null ? "attr/" : r.group(1);
            if (value.substring(r.start()).startsWith("?android:") && r.group(1) == null) type = "attr/";
            if (!publicFramework.contains(type + r.group(2))) return false;
        }
        return true;
    }

    static String expand(String name) {
        String v = macros.getOrDefault(name, "");
        // Follows chains of macros, for example a='@macro/b' and b='12dp' expands a to '12dp'.
        return v.startsWith("@macro/") ? expand(v.substring(7)) : v;
    }

    static void unpackJar(InputStream in, Path classes, Map<String, Set<String>> services) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            // Jar manifests and module descriptors are skipped. Every other entry is written under
            // classes, and a later jar's file replaces an earlier one at the same path.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")) continue;
            byte[] data = jar.readAllBytes();
            // Service files are not written here. Their lines are collected under the interface
            // name after 'META-INF/services/', which is 18 characters, trimmed, with blank lines
            // dropped and each line kept once.
            if (name.startsWith("META-INF/services/")) {
                Set<String> lines = services.computeIfAbsent(name.substring(18), k -> new LinkedHashSet<>());
                for (String l : new String(data, StandardCharsets.UTF_8).split("\n")) if (!l.isBlank()) lines.add(l.trim());
                continue;
            }
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.write(out, data);
        }
    }

    static String stamp(List<Path> aars, Path appRes, Path manifest, Path tool) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path p : aars) sb.append(p).append('\n');
        List<Path> files = new ArrayList<>(List.of(manifest, tool));
        if (Files.isDirectory(appRes)) try (Stream<Path> s = Files.walk(appRes)) { s.filter(Files::isRegularFile).forEach(files::add); }
        for (Path f : files) if (Files.exists(f)) sb.append(f).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append(' ').append(Files.size(f)).append('\n');
        // Returns the hex String hashCode of the signature plus the number of files listed, for
        // example '1a2b3c4d 42'.
        return Integer.toHexString(sb.toString().hashCode()) + " " + files.size();
    }

    static String run(List<String> command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall the child. On a non-zero
        // exit the output is printed and the message names only the first two words, for example
        // 'failed: aapt package'.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", command.subList(0, 2)));
        }
        return out;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts children before their parents, so each directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
