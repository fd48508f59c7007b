/*
 * Prepares Android resources and library classes for a build that has only aapt v1 and a
 * framework-res.apk. main works strictly in order. It unpacks the AARs and merges their jars into
 * the class folders, loads the public framework symbols into fwPublic and collects every macro. It
 * then rewrites each AAR's res through copyRes, merges the manifests, runs aapt and derives
 * per-package R classes from the resulting R.txt. fwPublic and macros must be filled before
 * copyRes runs; copyRes fills localizedAttrs and warnings, which main reads afterwards. Every
 * fatal problem goes through fail, which exits with status 1.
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
 * Android resource step for a plain-Maven build (no Gradle, no Android SDK).
 * Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs:
 *   java scripts/AndroidPrepare.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 *
 * 1. unzips every AAR in target/aars/{main,test}; their classes.jar and libs/*.jar go into
 *    target/classes (main) or target/test-classes (test-only AARs), so javac, kotlinc and surefire see them;
 * 2. copies each AAR's res/ into target/android/res/NN-name/, rewritten so that Debian's aapt (v1),
 *    linking against the API 29 framework-res.apk, accepts it:
 *      - folders qualified -v30 and up are left out (they name framework resources newer than API 29);
 *      - <macro> (aapt2 only) is substituted where @macro/name is used, then dropped;
 *      - <id name="x"/> becomes <item type="id" name="x"/>; <dimen>30%</dimen> becomes <item type="dimen">;
 *      - <attr name="android:x" format="..."/> inside declare-styleable loses its format;
 *      - an android: attribute newer than API 29 (android:lStar) named in a declare-styleable becomes a
 *        local attr android_lStar, so R.styleable.ColorStateListItem_android_lStar still exists;
 *        style items and XML attributes setting such attributes are dropped;
 *      - "@id/x" in layouts becomes "@+id/x" (aapt2 allows forward references, aapt v1 does not);
 *      - inline <aapt:attr> resources become files of their own (name__0.xml, ...);
 * 3. runs aapt: R.java for the app package (and com.obnerex.community.l10n, whose strings the app keeps), R.txt, and target/android/resources.ap_ (binary resources);
 * 4. writes an R class for every AAR package (its own R.txt names, with the final ids);
 * 5. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidPrepare {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Namespace of the aapt:attr elements; copyRes looks for it before handing a file to the DOM
     * code, and extractFrom searches by it.
     */
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    /**
     * Format given to a localized attr when its declare-styleable entry named no format of its
     * own.
     */
    static final String ANY_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction";

    /**
     * Set once at the start of main: project base dir, target dir, its android work folder, and
     * the framework-res.apk path.
     */
    static Path base, target, work, framework;
    /**
     * Filled by loadFrameworkSymbols and read through known(); it must be loaded before any
     * resource is rewritten, or every android: attr would count as unknown and be localized or
     * dropped.
     */
    static Set<String> fwPublic = new HashSet<>();       // "attr/name", "style/Theme.Foo", ...
    /**
     * Macro name to trimmed body, gathered from every AAR's values files before any file is
     * rewritten, because a macro defined in one AAR can be used in another.
     */
    static Map<String, String> macros = new LinkedHashMap<>();
    /**
     * Filled by fixValues during copying; sorted so the compat values.xml lists attrs in a stable
     * order; a later declaration of the same name overwrites the recorded format.
     */
    static Map<String, String> localizedAttrs = new TreeMap<>(); // android_X -> format
    /**
     * Non-fatal notes collected during the run and printed at the end of main.
     */
    static List<String> warnings = new ArrayList<>();

    /**
     * One unpacked AAR: scope is main or test, name is the file name without .aar, dir is the
     * unpacked folder, and pkg is the manifest package or null when none was found.
     */
    record Aar(String scope, String name, Path dir, String pkg) {}

    /**
     * Base dir and target dir are required arguments; the framework apk path and the aapt
     * executable are optional and have defaults.
     */
    public static void main(String[] args) throws Exception {
        long t0 = System.currentTimeMillis();
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        framework = Paths.get(args.length > 2 ? args[2] : "/usr/share/android-framework-res/framework-res.apk");
        String aapt = args.length > 3 ? args[3] : "aapt";
        work = target.resolve("android");
        Files.createDirectories(work);
        if (!Files.isRegularFile(framework))
            fail("framework resources not found: " + framework + " (apt-get install android-framework-res)");

        // ---- 1. AARs
        List<Aar> aars = new ArrayList<>();
        // Main AARs feed target/classes and test AARs feed target/test-classes; a missing scope
        // folder is skipped.
        for (String scope : List.of("main", "test")) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(dir)) {
                files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            Path classesDir = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // The stamp lists each AAR path with its byte size, one per line, so adding or
            // removing an AAR, or replacing one with a file of another size, changes it.
            String stamp = files.stream().map(p -> p + ":" + p.toFile().length()).collect(Collectors.joining("\n"));
            Path stampFile = classesDir.resolve("META-INF/aar-classes-" + scope + ".stamp");
            // fresh is true when no stamp exists or the stored one differs; only then are jars
            // extracted into the class folder and the stamp rewritten.
            boolean fresh = !(Files.exists(stampFile) && Files.readString(stampFile).equals(stamp));
            // Service files from all jars of this scope are accumulated here, because writing them
            // entry by entry would let each jar overwrite the previous jar's file.
            Map<String, StringBuilder> services = new TreeMap<>();
            for (Path f : files) {
                String rel = dir.relativize(f).toString().replace(".aar", "");
                Path out = work.resolve("aar").resolve(scope).resolve(rel);
                // An AAR is unpacked again when the stamp changed or its folder is gone; otherwise
                // the previous unpack is reused.
                if (fresh || !Files.isDirectory(out)) {
                    deleteTree(out);
                    unzip(f, out, null);
                }
                // Takes the first package="..." in the manifest text; null when absent, which step
                // 6 turns into a warning.
                String pkg = attr(Files.readString(out.resolve("AndroidManifest.xml")), "package");
                aars.add(new Aar(scope, f.getFileName().toString().replace(".aar", ""), out, pkg));
                if (fresh) {
                    List<Path> jars = new ArrayList<>();
                    if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
                    if (Files.isDirectory(out.resolve("libs")))
                        try (Stream<Path> s = Files.list(out.resolve("libs"))) {
                            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                        }
                    // Passing the services map makes unzip skip manifest, module-info and
                    // signature entries and collect service files instead of writing them.
                    for (Path jar : jars) unzip(jar, classesDir, services);
                }
            }
            // Written after all jars, so each service file holds every jar's lines; for example,
            // two jars that each list one provider give one file with both lines.
            if (fresh) {
                for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
                    Path p = classesDir.resolve(e.getKey());
                    Files.createDirectories(p.getParent());
                    Files.writeString(p, e.getValue());
                }
                Files.createDirectories(stampFile.getParent());
                // The stamp is written last, so a run that stops midway leaves the old stamp or
                // none, and the next run extracts again.
                Files.writeString(stampFile, stamp);
            }
        }
        long t1 = System.currentTimeMillis();

        // ---- 2. framework symbols (public resources of framework-res.apk, API 29)
        loadFrameworkSymbols(aapt);

        // ---- 3. AAR resources, rewritten for aapt v1
        Path resRoot = work.resolve("res");
        // Rebuilt on every run so that folders of removed AARs do not linger.
        deleteTree(resRoot);
        List<Path> libRes = new ArrayList<>();
        // macros first: they are used across files (material's m3_comp_* tokens)
        Pattern macroP = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Aar a : aars) {
            Path res = a.dir.resolve("res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> s = Files.walk(res)) {
                // Only files in values* folders are scanned; a macro of the same name in a later
                // AAR replaces the earlier one.
                for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                        && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = macroP.matcher(Files.readString(p));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
        // n gives each output folder a three-digit prefix such as 000-name, keeping folder names
        // unique and in the order of the aars list: main before test, each sorted by path.
        int n = 0;
        for (Aar a : aars) {
            Path res = a.dir.resolve("res");
            // An AAR without res, or whose res holds no regular files, adds no -S folder.
            if (!Files.isDirectory(res) || isEmptyDir(res)) continue;
            Path out = resRoot.resolve(String.format("%03d-%s", n++, a.name));
            copyRes(res, out);
            libRes.add(out);
        }
        // Checked only after the copy loop, because fixValues fills localizedAttrs while copyRes
        // runs; this folder goes last in the -S list.
        if (!localizedAttrs.isEmpty()) {
            // newer-than-API-29 android attributes used in declare-styleable, made local (android:lStar -> android_lStar)
            Path out = resRoot.resolve(String.format("%03d-android-compat", n++));
            Files.createDirectories(out.resolve("values"));
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            localizedAttrs.forEach((k, v) -> sb.append("    <attr name=\"").append(k).append("\" format=\"").append(v).append("\"/>\n"));
            sb.append("</resources>\n");
            Files.writeString(out.resolve("values/values.xml"), sb.toString());
            libRes.add(out);
        }
        // assets of the AARs (merged), the web-bridge stand-in's nimbus.js, plus src/main/assets
        Path assets = work.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        // Copies use REPLACE_EXISTING, so an asset from a later AAR, and then one from
        // src/main/assets, replaces an earlier one with the same path.
        for (Aar a : aars) if (Files.isDirectory(a.dir.resolve("assets"))) copyTree(a.dir.resolve("assets"), assets);
        Files.copy(base.resolve("stubs/java/com/salesforce/nimbus/bridge/webview/nimbus.js"), assets.resolve("nimbus.js"));
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);

        // ---- 4. manifest: src/main/AndroidManifest.xml + <application> children of src/test/AndroidManifest.xml
        String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
        Path testManifest = base.resolve("src/test/AndroidManifest.xml");
        if (Files.exists(testManifest)) {
            // Comments are stripped first so that a commented-out <application> block is not
            // taken; the greedy group spans from the first opening tag to the last closing one.
            Matcher m = Pattern.compile("<application\\b[^>]*>(.*)</application>", Pattern.DOTALL)
                    .matcher(Files.readString(testManifest).replaceAll("(?s)<!--.*?-->", ""));
            if (m.find()) {
                // The test children go before the last </application> of the main manifest, so
                // they end up inside its application element.
                int i = manifest.lastIndexOf("</application>");
                if (i < 0) fail("src/main/AndroidManifest.xml has no <application>...</application>");
                manifest = manifest.substring(0, i) + "    <!-- from src/test/AndroidManifest.xml -->\n" + m.group(1) + manifest.substring(i);
            }
        }
        Path mergedManifest = work.resolve("AndroidManifest.xml");
        Files.writeString(mergedManifest, manifest);
        // The first package attribute of the merged manifest; step 6 skips AARs that declare it,
        // since aapt's -J output already holds that R class.
        String appPkg = attr(manifest, "package");

        // ---- 5. aapt
        Path gen = target.resolve("generated-sources/aapt");
        // Emptied so that R classes of packages no longer present do not stay among the generated
        // sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = work.resolve("resources.ap_");
        // -m writes R.java under package folders in gen, --output-text-symbols puts R.txt into
        // work, and -F writes the resources.ap_ that the Robolectric config names.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "--extra-packages", "com.obnerex.community.l10n",
                "-M", mergedManifest.toString(), "-I", framework.toString(),
                "-J", gen.toString(), "--output-text-symbols", work.toString(), "-F", apk.toString(), "-A", assets.toString()));
        Path appRes = base.resolve("src/main/res");
        // The app's own res goes on the command line before any library folder.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path p : libRes) { cmd.add("-S"); cmd.add(p.toString()); }
        // Saved before running so that the failure message can point at the exact command.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process pr = start(cmd);
        // start merges stderr into stdout; reading the whole stream before waitFor keeps aapt from
        // blocking on a full pipe.
        String log = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        Files.writeString(work.resolve("aapt.log"), log);
        if (rc != 0) {
            System.err.println(log);
            fail("aapt failed (exit " + rc + "); command in " + work.resolve("aapt-command.txt"));
        }

        // ---- 6. R classes for the AAR packages, from the final R.txt and each AAR's own R.txt
        Map<String, String> finalSyms = readRTxt(work.resolve("R.txt"));
        Map<String, Set<String>> pkgSyms = new TreeMap<>();
        for (Aar a : aars) {
            Path rtxt = a.dir.resolve("R.txt");
            // AARs without an R.txt, or sharing the app's package, get no separate R class.
            if (!Files.exists(rtxt) || a.pkg != null && a.pkg.equals(appPkg)) continue;
            if (a.pkg == null) { warnings.add(a.name + ": no package in its AndroidManifest.xml, no R class written"); continue; }
            Set<String> keys = readRTxt(rtxt).keySet();
            // AARs that share a package are merged into one key set; the TreeSet sorts the keys
            // and removes duplicates.
            if (!keys.isEmpty()) pkgSyms.computeIfAbsent(a.pkg, k -> new TreeSet<>()).addAll(keys);
        }
        int missing = 0;
        StringBuilder missingList = new StringBuilder();
        for (Map.Entry<String, Set<String>> e : pkgSyms.entrySet()) {
            Map<String, List<String>> byType = new TreeMap<>();
            for (String key : e.getValue()) {
                String line = finalSyms.get(key);
                // A library symbol absent from the final R.txt, such as one defined only in a
                // skipped -v30 folder, is counted and listed instead of written.
                if (line == null) { missing++; missingList.append(e.getKey()).append(' ').append(key).append('\n'); continue; }
                String[] parts = key.split("/", 2);
                // Stripping [] puts styleable arrays and their index entries into one nested
                // class: styleable[]/ColorStateListItem and
                // styleable/ColorStateListItem_android_color both land under styleable.
                byType.computeIfAbsent(parts[0].replace("[]", ""), k -> new ArrayList<>()).add(line);
            }
            writeR(gen, e.getKey(), byType);
        }
        // Written even when empty, so the file always reflects the current run.
        Files.writeString(work.resolve("missing-symbols.txt"), missingList.toString());

        // ---- 7. Robolectric configuration
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "# written by scripts/AndroidPrepare.java\n"
                + "android_merged_manifest=" + mergedManifest + "\n"
                + "android_merged_resources=" + (Files.isDirectory(appRes) ? appRes : resRoot) + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPkg + "\n");
        for (String w : warnings) System.out.println("[android] note: " + w);
        // The R class count adds one for the app package's R, which aapt writes itself.
        System.out.printf("[android] %d AARs (%d with resources), %d R classes, %d library symbols not linked (see %s); unpack %d ms, total %d ms%n",
                aars.size(), libRes.size(), pkgSyms.size() + 1, missing, work.resolve("missing-symbols.txt"),
                t1 - t0, System.currentTimeMillis() - t0);
    }

    // ------------------------------------------------------------------ resources

    static final Pattern VERSION_Q = Pattern.compile("(^|-)v(\\d+)($|-)");

    /**
     * Copies one AAR's res into out, folder by folder and in sorted order. Values XML goes through
     * fixValues and other XML through fixXmlFile. A file with inline aapt:attr parts is split by
     * extractInline instead of being written directly, and non-XML files are copied byte for byte.
     */
    static void copyRes(Path res, Path out) throws Exception {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
        for (Path d : dirs) {
            String dn = d.getFileName().toString();
            // Only the text from the first '-' is tested, so the type name is ignored:
            // drawable-ldrtl-v31 gives -ldrtl-v31, the pattern finds v31, and 31 > 29 skips the
            // folder, while values-v21 is kept; a name without '-' tests the empty string and
            // never matches.
            Matcher vm = VERSION_Q.matcher(dn.substring(dn.indexOf('-') < 0 ? dn.length() : dn.indexOf('-')));
            if (vm.find() && Integer.parseInt(vm.group(2)) > 29) continue;   // needs a framework newer than API 29
            Path od = out.resolve(dn);
            Files.createDirectories(od);
            List<Path> files;
            try (Stream<Path> s = Files.list(d)) { files = s.sorted().collect(Collectors.toList()); }
            for (Path f : files) {
                String fn = f.getFileName().toString();
                if (!fn.endsWith(".xml")) { Files.copy(f, od.resolve(fn), StandardCopyOption.REPLACE_EXISTING); continue; }
                String text = Files.readString(f);
                if (dn.startsWith("values")) {
                    text = fixValues(text);
                    Files.writeString(od.resolve(fn), text);
                } else {
                    text = fixXmlFile(text);
                    // extractInline also writes the main file, after its inline parts have been
                    // replaced by references.
                    if (text.contains(AAPT_NS) && text.contains("aapt:attr")) extractInline(text, od, fn.replace(".xml", ""));
                    else Files.writeString(od.resolve(fn), text);
                }
            }
        }
    }

    /**
     * Looks up "type/name", such as attr/textColor, in fwPublic; it gives false for everything
     * until loadFrameworkSymbols has run.
     */
    static boolean known(String type, String name) { return fwPublic.contains(type + "/" + name); }

    static String substituteMacros(String text) {
        if (!text.contains("@macro/")) return text;
        for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                if (v == null) { warnings.add("unknown macro " + m.group(1)); v = m.group(0); }
                // quoteReplacement stops a $ or a backslash in a macro body from being read as a
                // group reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            text = sb.toString();
        }
        return text;
    }

    /**
     * Rewrites a values file in a fixed order. Macro definitions are removed, uses are substituted
     * from the global map, and ids and percentage dimens are rewritten. android: attrs in
     * styleables are reduced or localized, style items for attrs missing from fwPublic are
     * removed, and the remaining framework references are checked.
     */
    static String fixValues(String text) {
        // aapt2-only <macro>: substituted where used, then dropped
        text = text.replaceAll("(?s)\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
        text = substituteMacros(text);
        // <id name="x"/> shorthand -> <item type="id" name="x"/>
        text = text.replaceAll("<id(\\s[^>]*?)/>", "<item type=\"id\"$1/>");
        text = text.replaceAll("(?s)<id(\\s[^>]*?)>(.*?)</id>", "<item type=\"id\"$1>$2</item>");
        // <dimen>30%</dimen>: aapt v1 takes fractions only as <item type="dimen">
        text = text.replaceAll("<dimen(\\s[^>]*)>([^<]*%)</dimen>", "<item$1 type=\"dimen\">$2</item>");
        // android attributes named in <declare-styleable>
        Matcher m = Pattern.compile("<attr\\b([^>]*?)name=\"android:([A-Za-z_]+)\"([^>]*?)/>").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            // rest holds the element's other attributes; both branches drop them, and only the
            // local attr keeps the format, by recording it in localizedAttrs.
            String rest = m.group(1) + m.group(3);
            String repl;
            if (known("attr", m.group(2))) {
                // aapt v1 rejects a format on a framework attribute ("already defined")
                repl = "<attr name=\"android:" + m.group(2) + "\"/>";
            } else {
                // newer than API 29 (e.g. android:lStar): a local attr keeps R.styleable.X_android_lStar
                Matcher f = Pattern.compile("format=\"([^\"]+)\"").matcher(rest);
                // For example, <attr name="android:lStar" format="float"/> records
                // android_lStar=float and becomes <attr name="android_lStar"/>; the compat folder
                // written in main then defines it.
                localizedAttrs.put("android_" + m.group(2), f.find() ? f.group(1) : ANY_FORMAT);
                repl = "<attr name=\"android_" + m.group(2) + "\"/>";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(repl));
        }
        m.appendTail(sb);
        text = sb.toString();
        // style items setting framework attributes newer than API 29: dropped
        m = Pattern.compile("(?s)\\s*<item\\s+name=\"android:([A-Za-z_]+)\"[^>]*?(/>|>.*?</item>)").matcher(text);
        sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(known("attr", m.group(1)) ? m.group(0) : ""));
        m.appendTail(sb);
        return dropUnknownRefs(sb.toString());
    }

    static String fixXmlFile(String text) {
        text = substituteMacros(text);
        // aapt2 accepts forward references to ids declared later in the file; aapt v1 wants "@+id/"
        text = text.replace("=\"@id/", "=\"@+id/");
        // XML attributes android:X="..." with X newer than API 29: dropped
        Matcher m = Pattern.compile("\\s+android:([A-Za-z_]+)=\"[^\"]*\"").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(known("attr", m.group(1)) ? m.group(0) : ""));
        m.appendTail(sb);
        return dropUnknownRefs(sb.toString());
    }

    static String dropUnknownRefs(String text) {
        Matcher m = Pattern.compile("[@?]android:([a-z]+)/([A-Za-z0-9_.]+)").matcher(text);
        while (m.find()) if (!known(m.group(1), m.group(2))) warnings.add("reference to " + m.group(0) + " (not in framework-res API 29) left as is");
        return text;
    }

    /** aapt2's inline resources (<aapt:attr name="android:x"><child/></aapt:attr>) become separate files. */
    static void extractInline(String text, Path dir, String baseName) throws Exception {
        // Namespace awareness is needed for getElementsByTagNameNS and lookupNamespaceURI in
        // extractFrom.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        // One counter for the whole file, so the extracted files are numbered baseName__0,
        // baseName__1 and so on in document order.
        int[] counter = {0};
        extractFrom(doc, dir, baseName, counter, f);
        // The main file is written only after every inline part has been replaced by a reference.
        write(doc, dir.resolve(baseName + ".xml"));
    }

    static void extractFrom(Document doc, Path dir, String baseName, int[] counter, DocumentBuilderFactory f) throws Exception {
        // The resource type is the folder name before the first '-', so drawable-anydpi gives
        // drawable.
        String type = dir.getFileName().toString().split("-")[0];
        while (true) {
            // The list is fetched again on each pass because the previous pass removed an element.
            NodeList list = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            if (list.getLength() == 0) return;
            Element a = (Element) list.item(0);
            Element parent = (Element) a.getParentNode();
            String qname = a.getAttribute("name");
            Element child = null;
            for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { child = (Element) c; break; }
            String newName = baseName + "__" + (counter[0]++);
            if (child != null) {
                Document nd = f.newDocumentBuilder().newDocument();
                Element root = (Element) nd.importNode(child, true);
                nd.appendChild(root);
                // The new root receives the original root's namespace declarations, so prefixes
                // such as android: still resolve; xmlns:aapt is then set explicitly for inline
                // parts nested deeper.
                NamedNodeMap attrs = doc.getDocumentElement().getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    Attr at = (Attr) attrs.item(i);
                    if (at.getName().startsWith("xmlns:") && !at.getName().equals("xmlns:aapt"))
                        root.setAttributeNS("http://www.w3.org/2000/xmlns/", at.getName(), at.getValue());
                }
                root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:aapt", AAPT_NS);
                // Nested parts get their own counter under the new name, for example ic__0__0.xml.
                extractFrom(nd, dir, newName, new int[]{0}, f);
                write(nd, dir.resolve(newName + ".xml"));
            }
            String prefix = qname.contains(":") ? qname.substring(0, qname.indexOf(':')) : null;
            // The attribute's namespace comes from its prefix as resolved at the aapt:attr
            // element; a name without a prefix gets no namespace.
            String ns = prefix == null ? null : a.lookupNamespaceURI(prefix);
            parent.setAttributeNS(ns, qname, "@" + type + "/" + newName);
            parent.removeChild(a);
        }
    }

    /**
     * Serializes a DOM as UTF-8 with an identity transformer; used for the main file and for each
     * extracted part.
     */
    static void write(Document doc, Path p) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(doc), new StreamResult(p.toFile()));
    }

    /**
     * Fills fwPublic by running aapt dump resources on framework-res.apk and keeping the spec
     * lines whose flags carry bit 0x40000000, each stored as type/name. The list is cached in work
     * and rebuilt only when the cache is missing or older than the apk.
     */
    static void loadFrameworkSymbols(String aapt) throws Exception {
        Path cache = work.resolve("framework-public.txt");
        if (!Files.exists(cache) || Files.getLastModifiedTime(cache).compareTo(Files.getLastModifiedTime(framework)) < 0) {
            Process p = start(List.of(aapt, "dump", "resources", framework.toString()));
            // A matching line for android:attr/textColor yields attr/textColor; the name group
            // stops at the first colon.
            Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+)/([^:]+): flags=0x([0-9a-f]+)");
            StringBuilder sb = new StringBuilder();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) {
                    Matcher m = sp.matcher(l);
                    if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0)
                        sb.append(m.group(1)).append('/').append(m.group(2)).append('\n');
                }
            }
            // The exit code is checked only after all output has been read, so a large dump cannot
            // stall the process.
            if (p.waitFor() != 0) fail("aapt dump resources " + framework + " failed");
            Files.writeString(cache, sb.toString());
        }
        fwPublic.addAll(Files.readAllLines(cache));
    }

    // ------------------------------------------------------------------ R classes

    /** key "type/name" (styleable arrays: "styleable[]/name") -> original R.txt line */
    static Map<String, String> readRTxt(Path p) throws IOException {
        // Each line is split into at most four fields (kind, type, name, value), so a styleable
        // array's brace list stays whole in the fourth; int[] styleable Foo { 0x1, 0x2 } gives the
        // key styleable[]/Foo. Shorter lines are skipped, and a repeated key keeps the last line.
        Map<String, String> m = new LinkedHashMap<>();
        for (String l : Files.readAllLines(p)) {
            String[] t = l.trim().split("\\s+", 4);
            if (t.length < 4) continue;
            m.put((t[0].equals("int[]") ? t[1] + "[]" : t[1]) + "/" + t[2], l.trim());
        }
        return m;
    }

    /**
     * Emits a final R class for pkg with one nested final class per type, each field copied from
     * its R.txt line. int[] lines become array fields whose { ... } value serves as the
     * initializer, and all other lines become int fields. The result goes to gen/<pkg as
     * folders>/R.java in byType order.
     */
    static void writeR(Path gen, String pkg, Map<String, List<String>> byType) throws IOException {
        StringBuilder sb = new StringBuilder("/* generated by scripts/AndroidPrepare.java from aapt's R.txt */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("    public static final class ").append(e.getKey()).append(" {\n        private ").append(e.getKey()).append("() {}\n");
            for (String line : e.getValue()) {
                String[] t = line.split("\\s+", 4);
                if (t[0].equals("int[]"))
                    sb.append("        public static final int[] ").append(t[2]).append(" = ").append(t[3]).append(";\n");
                else
                    sb.append("        public static final int ").append(t[2]).append(" = ").append(t[3]).append(";\n");
            }
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    // ------------------------------------------------------------------ files

    static void unzip(Path zip, Path out, Map<String, StringBuilder> services) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                if (services != null) {   // class jars: skip what must not be merged into one class folder
                    if (name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")
                            || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                    if (name.startsWith("META-INF/services/") && !e.isDirectory()) {
                        services.computeIfAbsent(name, k -> new StringBuilder())
                                .append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                        continue;
                    }
                }
                Path p = out.resolve(name).normalize();
                // An entry whose normalized path leaves out, such as ../x, stops the unpack with
                // an exception.
                if (!p.startsWith(out)) throw new IOException("bad zip entry " + name);
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Files.walk lists each folder before its contents, so folders exist before files are copied
     * into them; existing files are overwritten.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                Path q = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(q);
                else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static boolean isEmptyDir(Path d) throws IOException {
        // A tree that holds only folders counts as empty.
        try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse natural order puts every path before its parent folder, since a path sorts
            // after its own prefix; each folder is therefore empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static Process start(List<String> cmd) {
        try {
            // stderr is merged into stdout, so callers read a single stream.
            return new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
            // fail calls System.exit, so this return exists only to satisfy the compiler.
            return null;
        }
    }

    static String attr(String xml, String name) {
        // Plain regex over the text, not XML parsing: the first name="value" anywhere wins, even
        // on another element, and no match gives null.
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    static void fail(String msg) {
        System.err.println("[android] ERROR: " + msg);
        // Status 1 ends the build step; no caller continues after fail.
        System.exit(1);
    }
}
