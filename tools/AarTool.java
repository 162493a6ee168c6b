/*
 * Prepares Android library archives for linking with aapt v1, through one of two commands chosen
 * by main. unpack extracts each .aar into its own folder and merges the classes of its jars into
 * one shared classes folder. aapt copies each unpacked library's res tree and rewrites its XML for
 * the v1 linker. It declares the R.txt ids that are still missing, runs aapt package over the app
 * and library resources, and then writes R classes and a Robolectric test config. collectMacros
 * must fill macros from every copy before any fixXml call, because fixXml expands references
 * through that shared map.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * JDK-only helper for building an Android app with Maven and Debian's aapt v1 (see ANDROID-BUILD.md).
 *
 * <pre>
 * java tools/AarTool.java unpack &lt;aarFilesDir&gt; &lt;aarsOutDir&gt; &lt;classesOutDir&gt;
 * java tools/AarTool.java aapt &lt;manifest&gt; &lt;appResDir&gt; &lt;aarsDir&gt; &lt;outDir&gt; &lt;testClassesDir&gt; [&lt;aarsDir2&gt; ...]
 * </pre>
 * Env: AAPT (aapt binary, default "aapt"), ANDROID_FRAMEWORK_RES (default the Debian framework-res.apk).
 */
public class AarTool {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String DEFAULT_FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Matches a vNN qualifier only as a whole dash-separated segment: "values-v31" gives 31 and
     * "values-night-v30" gives 30, while "values-sv" does not match.
     */
    static final Pattern MIN_SDK = Pattern.compile("(?:^|-)v(\\d+)(?:-|$)");

    public static void main(String[] args) throws Exception {
        // unpack needs exactly four arguments. aapt needs at least six, and any arguments from
        // index 6 on are added as further AAR folders after args[3], in the order given.
        if (args.length == 4 && args[0].equals("unpack")) {
            unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        } else if (args.length >= 6 && args[0].equals("aapt")) {
            List<Path> aarsDirs = new ArrayList<>(List.of(Path.of(args[3])));
            for (int i = 6; i < args.length; i++) aarsDirs.add(Path.of(args[i]));
            new AarTool().aapt(Path.of(args[1]), Path.of(args[2]), aarsDirs, Path.of(args[4]), Path.of(args[5]));
        } else {
            System.err.println("usage: java tools/AarTool.java unpack <aarFilesDir> <aarsOutDir> <classesOutDir>\n"
                    + "       java tools/AarTool.java aapt <manifest> <appResDir> <aarsDir> <outDir> <testClassesDir> [<aarsDir2> ...]");
            System.exit(2);
        }
    }

    static void log(String msg) { System.out.println("[AarTool] " + msg); }

    /**
     * System.exit never returns, but the compiler cannot know that, which is why the callers in
     * start and run still throw or return after calling die.
     */
    static void die(String msg) {
        System.err.println("[AarTool] ERROR: " + msg);
        System.exit(1);
    }

    // ---------------------------------------------------------------- unpack

    static void unpack(Path aarFiles, Path aarsOut, Path classesOut) throws IOException {
        // A missing AAR folder is not an error. The method logs it and returns without touching
        // either output folder.
        if (!Files.isDirectory(aarFiles)) {
            log("unpack: " + aarFiles + " does not exist, nothing to do");
            return;
        }
        List<Path> aars = sortedList(aarFiles, p -> p.getFileName().toString().endsWith(".aar"));
        int jars = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dest = aarsOut.resolve(name);
            // The library's folder is emptied first, so a rerun replaces it instead of merging new
            // entries with old ones.
            deleteTree(dest);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    try (InputStream in = zip.getInputStream(e)) {
                        // resolveSafe throws for an entry such as "../x" whose normalized path
                        // leaves dest, and that exception ends the whole unpack.
                        copy(in, resolveSafe(dest, e.getName()));
                    }
                    // Jars are copied into the AAR folder and also expanded into classesOut. All
                    // AARs share classesOut, so a class found in two jars ends up as the copy from
                    // the AAR that sorts later.
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
                        // A second stream is opened on the entry because copy has already read the
                        // first one to its end.
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            unzipJar(jar, classesOut);
                        }
                        jars++;
                    }
                }
            }
        }
        log("unpack: " + aars.size() + " AARs into " + aarsOut + ", " + jars + " jars into " + classesOut);
    }

    static void unzipJar(ZipInputStream jar, Path out) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips module-info.class and the signature files directly under META-INF, so the
            // merged folder has no signature blocks. Other META-INF files are still copied, and
            // later jars overwrite them.
            if (e.isDirectory() || n.endsWith("module-info.class") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            // Files.copy reads only to the end of the current entry and leaves the jar stream
            // open, so getNextEntry can continue the loop.
            copy(jar, resolveSafe(out, n));
        }
    }

    // ---------------------------------------------------------------- aapt

    /** An unpacked AAR: its folder, its manifest package (or null) and its R.txt lines. */
    record Aar(String name, Path dir, String pkg, List<String> rtxt) {}

    /**
     * Stays null until aapt loads it, and both fixNodes and isPublic dereference it, so they must
     * run after that load.
     */
    Set<String> publicAttrs;
    /**
     * Maps a macro name to its trimmed text. It is filled from every library's values before
     * fixing starts, so a macro defined in one AAR expands in another, and a later definition of
     * the same name wins.
     */
    final Map<String, String> macros = new HashMap<>();
    /**
     * Only the unqualified values/ folder adds names here, so an id declared only in, say,
     * values-night still gets a generated declaration.
     */
    final Set<String> declaredIds = new HashSet<>(); // ids declared in values/ of the AAR being fixed
    final DocumentBuilder parser;
    final Transformer writer;
    /**
     * The counters feed the final log line, and fixXml also compares their sum before and after a
     * file to decide whether to rewrite it.
     */
    int ids, macroUses, idTags, styleableAttrs, fractions, droppedAttrs, droppedDirs, changedFiles, symbols, zeroed;

    AarTool() throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        parser = f.newDocumentBuilder();
        // The declaration is left out because fixXml writes its own utf-8 declaration ahead of the
        // transformed output.
        writer = TransformerFactory.newInstance().newTransformer();
        writer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    }

    void aapt(Path manifest, Path appRes, List<Path> aarsDirs, Path out, Path testClasses) throws Exception {
        // Both paths are made absolute because they are passed to aapt and written into
        // test_config.properties.
        manifest = manifest.toAbsolutePath().normalize();
        out = out.toAbsolutePath().normalize();
        String aaptBin = System.getenv().getOrDefault("AAPT", "aapt");
        Path frameworkRes = Path.of(System.getenv().getOrDefault("ANDROID_FRAMEWORK_RES", DEFAULT_FRAMEWORK_RES));
        if (!Files.isRegularFile(frameworkRes))
            die(frameworkRes + " not found: apt-get install aapt android-framework-res");
        String appPkg = manifestPackage(manifest);
        if (appPkg == null) die("no package= in " + manifest);
        // Loaded before step 2 because fixXml needs it to decide which android attributes to drop.
        publicAttrs = publicAttrs(aaptBin, frameworkRes);

        List<Aar> aars = new ArrayList<>();
        for (Path dir : aarsDirs) {
            if (!Files.isDirectory(dir)) continue;
            // Each subfolder of an AAR folder counts as one unpacked library, taken in sorted name
            // order within each folder and in argument order across folders.
            for (Path d : sortedList(dir, Files::isDirectory)) {
                Path rtxt = d.resolve("R.txt");
                List<String> lines = Files.isRegularFile(rtxt) ? Files.readAllLines(rtxt) : List.of();
                // Blank lines are removed, so an R.txt that holds only blank lines counts as empty
                // and writeLibraryRs skips that library.
                lines = lines.stream().filter(l -> !l.isBlank()).collect(Collectors.toList());
                Path m = d.resolve("AndroidManifest.xml");
                aars.add(new Aar(d.getFileName().toString(), d, Files.isRegularFile(m) ? manifestPackage(m) : null, lines));
            }
        }
        Path preparedRoot = out.resolve("aar-res"), rDir = out.resolve("r"), rApp = out.resolve("r-app");
        // Earlier outputs are deleted, so files from a previous run cannot enter the link.
        for (Path p : List.of(preparedRoot, rDir, rApp)) deleteTree(p);

        // 1. copy each AAR's res (without -v30+ dirs) and collect all macros
        Map<Aar, Path> copies = new LinkedHashMap<>();
        // copyRes returns dest even when the AAR has no res folder, so every AAR has an entry here
        // and later steps check isDirectory.
        for (Aar aar : aars) copies.put(aar, copyRes(aar.dir().resolve("res"), preparedRoot.resolve(aar.name())));
        // Every macro is gathered before any file is fixed, because a file may use a macro that
        // another library defines.
        for (Path res : copies.values()) if (Files.isDirectory(res)) collectMacros(res);
        // 2. fix every XML file of the copies, then declare the R.txt ids that values/ does not declare yet
        List<Path> prepared = new ArrayList<>();
        for (var copy : copies.entrySet()) {
            Path res = copy.getValue();
            // Reset for each AAR, so the generated id file lists only the ids this library's own
            // values/ lacks.
            declaredIds.clear();
            if (Files.isDirectory(res))
                for (Path xml : xmlFiles(res)) fixXml(xml, xml.getParent().getFileName().toString().startsWith("values"));
            // An R.txt line such as "int id toolbar 0x7f0a0001" splits into four fields, and field
            // 2 is the name, here toolbar.
            List<String> idNames = copy.getKey().rtxt().stream().filter(l -> l.startsWith("int id "))
                    .map(l -> l.split(" ")[2]).filter(id -> !declaredIds.contains(id)).collect(Collectors.toList());
            if (!idNames.isEmpty()) {
                StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (String id : idNames) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
                // Written after this library's files were fixed, so the generated file is not
                // processed and does not count in changedFiles.
                write(res.resolve("values/aar_tool_ids.xml"), sb.append("</resources>\n").toString());
                ids += idNames.size();
            }
            // For an AAR without res whose R.txt lists ids, write has just created res/values, so
            // that folder passes this check and is linked.
            if (Files.isDirectory(res)) prepared.add(res);
        }

        // 3. link
        List<String> cmd = new ArrayList<>(List.of(aaptBin, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString()));
        // The app's res is passed only when it is a non-empty folder, and the library folders
        // follow in AAR order.
        if (Files.isDirectory(appRes) && sortedList(appRes, p -> true).size() > 0) cmd.addAll(List.of("-S", appRes.toString()));
        for (Path res : prepared) cmd.addAll(List.of("-S", res.toString()));
        // -J receives the app's generated R.java, and --output-text-symbols writes the R.txt in
        // out that step 4 reads back.
        cmd.addAll(List.of("-J", rApp.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString()));
        Files.createDirectories(rApp);
        int rc = run(cmd);
        if (rc != 0) die("aapt failed with exit code " + rc);

        // 4. R classes: the app's own, then one per library package with that library's symbols
        try (Stream<Path> s = Files.walk(rApp)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                copyFile(p, rDir.resolve(rApp.relativize(p).toString()));
        }
        // Runs after the app's R files are copied into rDir, and it skips the app's own package so
        // that R is kept.
        int libs = writeLibraryRs(aars, appPkg, out.resolve("R.txt"), rDir);

        // 5. Robolectric's test config
        write(testClasses.resolve("com/android/tools/test_config.properties"),
                "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + out.resolve("resources.ap_")
                        + "\nandroid_custom_package=" + appPkg + "\n");

        log("aapt: " + aars.size() + " AARs, " + prepared.size() + " res dirs; fixed " + changedFiles + " files: "
                + ids + " ids declared, " + macros.size() + " macros (" + macroUses + " uses), " + idTags + " <id> tags, "
                + styleableAttrs + " styleable android attrs, " + fractions + " fractions, " + droppedAttrs
                + " non-public android attrs dropped, " + droppedDirs + " -v30+ dirs dropped; R: " + appPkg + " + "
                + libs + " library R classes (" + symbols + " symbols, " + zeroed + " without value)");
    }

    /**
     * Writes an R class for each library package (but the app's) with the names from its AARs' R.txt
     * and the values from the linked R.txt (0 or an empty array where a symbol was not linked).
     */
    int writeLibraryRs(List<Aar> aars, String appPkg, Path linkedRtxt, Path rDir) throws IOException {
        // Keys are "type name". The split limit of 4 keeps a styleable array such as "int[]
        // styleable Foo { 0x7f010000, 0x7f010001 }" whole in field 3.
        Map<String, String[]> linked = new HashMap<>();
        for (String l : Files.readAllLines(linkedRtxt)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) linked.put(f[1] + " " + f[2], f);
        }
        // TreeMaps sort packages and types, while names keep their R.txt order. Two AARs with the
        // same package merge into one class, and a repeated name takes the later kind.
        Map<String, Map<String, Map<String, String>>> libs = new TreeMap<>(); // pkg -> type -> name -> kind
        for (Aar aar : aars) {
            // Skips libraries with no manifest package or no symbols, and the app's package, whose
            // R was already written.
            if (aar.pkg() == null || aar.rtxt().isEmpty() || aar.pkg().equals(appPkg)) continue;
            Map<String, Map<String, String>> types = libs.computeIfAbsent(aar.pkg(), k -> new TreeMap<>());
            for (String l : aar.rtxt()) {
                String[] f = l.split(" ", 4);
                if (f.length == 4) types.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], f[0]);
            }
        }
        for (var lib : libs.entrySet()) {
            StringBuilder sb = new StringBuilder("/* Generated by tools/AarTool.java: this library's symbols with the app's linked values. */\n")
                    .append("package ").append(lib.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
            for (var type : lib.getValue().entrySet()) {
                sb.append("\n    public static final class ").append(type.getKey()).append(" {\n        private ")
                        .append(type.getKey()).append("() {}\n");
                for (var sym : type.getValue().entrySet()) {
                    String[] l = linked.get(type.getKey() + " " + sym.getKey());
                    boolean array = sym.getValue().equals("int[]");
                    // The linked value is used only when both files give the same kind, so a
                    // symbol that is int[] in one file and int in the other is written as
                    // unlinked.
                    String value = l != null && l[0].equals(sym.getValue()) ? l[3] : null; // same kind, else 0
                    if (value == null) zeroed++;
                    symbols++;
                    sb.append("        public static final ").append(sym.getValue()).append(' ').append(sym.getKey()).append(" = ")
                            .append(value != null ? value : array ? "{ }" : "0").append(";\n");
                }
                sb.append("    }\n");
            }
            write(rDir.resolve(lib.getKey().replace('.', '/') + "/R.java"), sb.append("}\n").toString());
        }

        return libs.size();
    }

    /** Copies res/ to dest without dirs qualified -v30 or higher; returns dest. */
    Path copyRes(Path res, Path dest) throws IOException {
        if (!Files.isDirectory(res)) return dest;
        for (Path dir : sortedList(res, Files::isDirectory)) {
            Matcher m = MIN_SDK.matcher(dir.getFileName().toString());
            // For example, "layout-v30" or "values-night-v31" is dropped, while "values-v29" is
            // kept.
            if (m.find() && Integer.parseInt(m.group(1)) >= 30) {
                droppedDirs++;
                continue;
            }
            for (Path f : sortedList(dir, Files::isRegularFile)) {
                // Only regular files one level below each res subfolder are copied. Files directly
                // in res/ and nested folders are left out.
                copyFile(f, dest.resolve(dir.getFileName().toString()).resolve(f.getFileName().toString()));
            }
        }
        return dest;
    }

    void collectMacros(Path res) throws Exception {
        for (Path xml : xmlFiles(res)) {
            // A text scan first skips files without "<macro", so most files are never parsed.
            // ISO-8859-1 decodes any byte, so this scan cannot fail on the file's encoding.
            if (!xml.getParent().getFileName().toString().startsWith("values") || !new String(Files.readAllBytes(xml), StandardCharsets.ISO_8859_1).contains("<macro")) continue;
            for (Element e : children(parser.parse(xml.toFile()).getDocumentElement()))
                if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
        }
    }

    /** Applies the aapt v1 / API 29 fixes to one XML file, rewriting it only if something changed. */
    void fixXml(Path xml, boolean values) throws Exception {
        Document doc = parser.parse(xml.toFile());
        // True only for the unqualified values folder, which is the only place whose ids fill
        // declaredIds.
        boolean defaultValues = xml.getParent().getFileName().toString().equals("values");
        // Change is detected by counter growth. Removing a macro raises no counter, so
        // removedMacro tracks it separately.
        int before = macroUses + idTags + styleableAttrs + fractions + droppedAttrs;
        boolean removedMacro = false;
        if (values) {
            // children returns a list built before the loop, so removing or renaming an element
            // does not disturb the iteration.
            for (Element e : children(doc.getDocumentElement())) {
                String tag = e.getTagName();
                if (tag.equals("macro")) {
                    e.getParentNode().removeChild(e);
                    removedMacro = true;
                } else if (tag.equals("id")) {
                    // <id name="x"/> becomes <item name="x" type="id"/>.
                    Element item = rename(e, "item");
                    item.setAttribute("type", "id");
                    idTags++;
                    if (defaultValues) declaredIds.add(item.getAttribute("name"));
                } else if (tag.equals("item") && e.getAttribute("type").equals("id") && defaultValues) {
                    declaredIds.add(e.getAttribute("name"));
                } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                    Element item = rename(e, "item");
                    item.setAttribute("type", "dimen");
                    item.setAttribute("format", "fraction");
                    fractions++;
                } else if (tag.equals("style")) {
                    // A style item's android: prefix sits in the value of its name attribute
                    // rather than in an XML namespace, so fixNodes would not catch it and it is
                    // checked here.
                    for (Element item : children(e))
                        if (!isPublic(item.getAttribute("name"))) removeAndCount(item);
                } else if (tag.equals("declare-styleable")) {
                    for (Element attr : children(e)) {
                        String name = attr.getAttribute("name");
                        if (!name.startsWith("android:")) continue;
                        if (!isPublic(name)) {
                            removeAndCount(attr);
                        } else if (attr.getAttributes().getLength() > 1 || attr.hasChildNodes()) {
                            Element plain = doc.createElement("attr");
                            plain.setAttribute("name", name);
                            e.replaceChild(plain, attr);
                            styleableAttrs++;
                        }
                    }
                }
            }
        }
        fixNodes(doc.getDocumentElement());
        if (removedMacro || macroUses + idTags + styleableAttrs + fractions + droppedAttrs != before) {
            // The declaration is added by hand because the transformer is set to omit its own.
            StringWriter sw = new StringWriter().append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
            writer.transform(new DOMSource(doc), new StreamResult(sw));
            Files.writeString(xml, sw.toString());
            changedFiles++;
        }
    }

    /** Drops non-public android: XML attributes and expands @macro/ references, recursively. */
    void fixNodes(Node node) {
        if (node instanceof Element) {
            NamedNodeMap attrs = node.getAttributes();
            // Iterates backwards because removing an attribute from the live NamedNodeMap moves
            // the items after it.
            for (int i = attrs.getLength() - 1; i >= 0; i--) {
                Attr a = (Attr) attrs.item(i);
                // Only attributes really in the android namespace are tested. Their local name
                // must appear in publicAttrs.
                if (ANDROID_NS.equals(a.getNamespaceURI()) && !publicAttrs.contains(a.getLocalName())) {
                    ((Element) node).removeAttributeNode(a);
                    droppedAttrs++;
                } else {
                    a.setValue(expandMacros(a.getValue()));
                }
            }
        } else if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
            node.setNodeValue(expandMacros(node.getNodeValue()));
        }
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) fixNodes(c);
    }

    String expandMacros(String s) {
        // Nested macros are resolved in later rounds; for example, @macro/a whose text is @macro/b
        // is fully expanded in round two. The rounds stop after 10, so a cycle is left partly
        // unexpanded.
        for (int depth = 0; depth < 10 && s.contains("@macro/"); depth++) {
            StringBuilder sb = new StringBuilder();
            Matcher m = MACRO_REF.matcher(s);
            while (m.find()) {
                String value = macros.get(m.group(1));
                if (value == null) {
                    log("warning: unknown macro " + m.group());
                    // Returns the string as it stood before this round, so known macros in the
                    // same round also stay unexpanded.
                    return s;
                }
                // quoteReplacement keeps any $ or \ in a macro's text literal.
                m.appendReplacement(sb, Matcher.quoteReplacement(value));
                macroUses++;
            }
            s = m.appendTail(sb).toString();
        }
        return s;
    }

    /** A name like "android:lStar" that framework-res does not make public; other names pass. */
    boolean isPublic(String name) {
        // isPublic("app:tint") is true, and isPublic("android:lStar") is false unless lStar is in
        // publicAttrs.
        return !name.startsWith("android:") || publicAttrs.contains(name.substring("android:".length()));
    }

    void removeAndCount(Element e) {
        e.getParentNode().removeChild(e);
        droppedAttrs++;
    }

    static Element rename(Element e, String tag) {
        return (Element) e.getOwnerDocument().renameNode(e, e.getNamespaceURI(), tag);
    }

    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element) list.add((Element) c);
        return list;
    }

    /** Public attr names of framework-res, from `aapt dump resources`. */
    static Set<String> publicAttrs(String aaptBin, Path frameworkRes) throws Exception {
        // Takes only spec lines for package 0x01 attrs whose flags have bit 0x40000000 set. For
        // example, "spec resource 0x01010000 android:attr/theme: flags=0x40000000" adds theme.
        Pattern spec = Pattern.compile("spec resource 0x01\\p{XDigit}+ android:attr/(\\S+): flags=0x(\\p{XDigit}+)");
        Set<String> names = new HashSet<>();
        Process p = start(List.of(aaptBin, "dump", "resources", frameworkRes.toString()));
        // Standard output is read to its end before waitFor, so aapt cannot stall on a full pipe.
        // Its error output goes straight to the console.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) names.add(m.group(1));
            }
        }
        // A successful run that yields no names is treated as a failure too, because without the
        // names every android attribute would be dropped.
        if (p.waitFor() != 0 || names.isEmpty()) die("could not list public attrs with: " + aaptBin + " dump resources " + frameworkRes);
        return names;
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." anywhere in the raw text, without parsing the XML.
        Matcher m = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static Process start(List<String> cmd) throws IOException {
        try {
            return new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            die("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
            throw e;
        }
    }

    static int run(List<String> cmd) throws Exception {
        try {
            // inheritIO sends aapt's output to this console, and the method returns the exit code.
            return new ProcessBuilder(cmd).inheritIO().start().waitFor();
        } catch (IOException e) {
            die("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
            return 1;
        }
    }

    // ---------------------------------------------------------------- files

    static List<Path> xmlFiles(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // XML files under raw* folders are left unchanged, and the sorted order fixes the
            // processing order.
            return s.filter(p -> p.toString().endsWith(".xml") && Files.isRegularFile(p)
                    && !p.getParent().getFileName().toString().startsWith("raw")).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> sortedList(Path dir, java.util.function.Predicate<Path> filter) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(filter).sorted().collect(Collectors.toList());
        }
    }

    static Path resolveSafe(Path dir, String entry) throws IOException {
        Path p = dir.resolve(entry).normalize();
        // Compares normalized paths, so an entry that normalizes outside dir is refused before
        // anything is written.
        if (!p.startsWith(dir.normalize())) throw new IOException("bad zip entry " + entry);
        return p;
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void copyFile(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void write(Path to, String text) throws IOException {
        Files.createDirectories(to.getParent());
        Files.writeString(to, text);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // The reverse order deletes children before their parent folders, which Files.delete
            // requires.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
