/*
 * Prepares an Android build that has no Android SDK, in three separate commands picked by the
 * first argument: unpack, sources and res. unpack extracts the wanted parts of each AAR into its
 * own folder and copies the contents of its jars into one shared class directory. sources builds a
 * tree of symbolic links to the source files that are not excluded. res reads what unpack produced
 * (each library folder's res/, R.txt and AndroidManifest.xml), rewrites the library XML, runs the
 * aapt binary from PATH, loads the resulting R.txt into a Symbols table, adds back missing
 * framework attrs using ids read by reflection, and writes R.java files and a Robolectric
 * properties file. The commands share no state in memory, only files on disk.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper for an Android app built by Maven without the Android SDK.
 * Runs as a single-file Java program (java tools/AndroidRes.java ...), so it needs only the JDK.
 *
 *   unpack AAR_FILES_DIR OUT_DIR CLASSES_DIR
 *       unzips every *.aar into OUT_DIR/<name>/ (classes.jar, libs/, res/, R.txt, AndroidManifest.xml)
 *       and merges all classes.jar + libs/*.jar into CLASSES_DIR.
 *   sources SRC_DIR EXCLUDED_LIST OUT_DIR CLASSES_DIR...
 *       links every source file under SRC_DIR into OUT_DIR except those EXCLUDED_LIST names
 *       (one path a line, relative to SRC_DIR, then a reason; a path ending in / names a folder),
 *       and empties the CLASSES_DIRs, so that no class of a file left out (or removed) stays on the class path.
 *   res MANIFEST APP_RES AAR_DIR OUT_DIR FRAMEWORK_APK MAX_API ANDROID_ALL_JAR [ORDER_FILE]
 *       copies library res/ dirs into OUT_DIR/lib-res, rewriting what Debian's aapt v1 cannot read
 *       (macros, <id>, % dimens, android: attrs newer than FRAMEWORK_APK, -vN folders above MAX_API),
 *       runs aapt (resources.ap_ + R.txt; aapt v1: the FIRST -S that defines a resource wins, so the app's
 *       res go first, then the libraries in reverse ORDER_FILE order: dependents before their dependencies), writes R.java for the app package (all symbols) and for every
 *       library package (the symbols of its own R.txt, final ids), putting back framework attrs that
 *       aapt could not know into the styleable arrays (ids from ANDROID_ALL_JAR's android.R$attr),
 *       and writes OUT_DIR/test-config/com/android/tools/test_config.properties for Robolectric.
 */
public class AndroidRes {
  /**
   * a[0] picks the command, and an unknown one throws IllegalArgumentException; too few arguments
   * fail with ArrayIndexOutOfBoundsException. FRAMEWORK_APK stays a String because it is only
   * passed on to aapt.
   */
  public static void main(String[] a) throws Exception {
    switch (a[0]) {
      case "unpack" -> unpack(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
      case "res" -> res(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), a[5], Integer.parseInt(a[6]), Path.of(a[7]),
          a.length > 8 ? Path.of(a[8]) : null);
      case "sources" -> sources(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Arrays.stream(a, 4, a.length).map(Path::of).toList());
      default -> throw new IllegalArgumentException(a[0]);
    }
  }

  // ---------------------------------------------------------------- sources
  static void sources(Path src, Path list, Path out, List<Path> classes) throws IOException {
    for (Path c : classes) deleteTree(c);
    Set<String> files = new HashSet<>();
    List<String> dirs = new ArrayList<>();
    for (String l : Files.readAllLines(list)) {
      l = l.strip();
      if (l.isEmpty() || l.startsWith("#")) continue;
      // Only the first whitespace-separated token is the path, so "ui/Foo.java needs X" excludes
      // "ui/Foo.java".
      String path = l.split("\\s+", 2)[0];
      // Folder entries are matched as prefixes: "ui/" leaves out "ui/a/B.java" but not
      // "uix/C.java".
      if (path.endsWith("/")) dirs.add(path); else files.add(path);
    }
    // The whole output tree is rebuilt, so links from an earlier run for files that are now
    // excluded do not survive.
    deleteTree(out);
    int kept = 0, left = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).sorted().toList()) {
        // Separators are normalised to / so that relative paths match the entries in the list on
        // any platform.
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (files.contains(rel) || dirs.stream().anyMatch(rel::startsWith)) { left++; continue; }
        Path t = out.resolve(rel);
        Files.createDirectories(t.getParent());
        // The link targets an absolute path, so it resolves wherever OUT_DIR is; out was deleted
        // above, so no link exists yet.
        Files.createSymbolicLink(t, f.toAbsolutePath());
        kept++;
      }
    }
    System.out.println("[android-res] sources: " + kept + " in the build, " + left + " left out (" + list.getFileName() + ")");
  }

  // ---------------------------------------------------------------- unpack
  static void unpack(Path aars, Path out, Path classes) throws IOException {
    Files.createDirectories(classes);
    List<Path> files;
    // Only .aar files directly in the folder are used, in name order; because extractJar replaces
    // existing files, a class found in several AARs ends up as the copy from the last one.
    try (Stream<Path> s = Files.list(aars)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
    int n = 0;
    for (Path aar : files) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = out.resolve(name), done = dir.resolve(".done");
      // An AAR is skipped when its .done marker is at least as new as the archive; skipped AARs
      // copy nothing into CLASSES_DIR.
      if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
      // Clears whatever an earlier, interrupted extraction left, since .done is missing or stale.
      deleteTree(dir);
      Files.createDirectories(dir);
      try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
          String en = e.getName();
          if (e.isDirectory()) continue;
          boolean keep = en.equals("classes.jar") || en.equals("R.txt") || en.equals("AndroidManifest.xml")
              || en.startsWith("res/") || en.startsWith("libs/") || en.startsWith("assets/");
          if (!keep) continue;
          // readAllBytes reads only the current entry; the bytes are needed twice, to write the
          // file and, for jars, to extract from memory.
          byte[] bytes = z.readAllBytes();
          Path t = dir.resolve(en).normalize();
          // Entries whose normalised path leaves the library folder (for example through ../) are
          // skipped.
          if (!t.startsWith(dir.normalize())) continue;
          Files.createDirectories(t.getParent());
          Files.write(t, bytes);
          if (en.equals("classes.jar") || (en.startsWith("libs/") && en.endsWith(".jar"))) extractJar(bytes, classes);
        }
      }
      // The marker is created only after every entry is written, so an interrupted unpack runs
      // again next time.
      Files.createFile(done);
      n++;
    }
    System.out.println("[android-res] unpacked " + n + " of " + files.size() + " AARs into " + out);
  }

  /**
   * Copies every file of an in-memory jar into dest, except directories, the manifest, signature
   * files and multi-release versions/ trees, overwriting files that already exist.
   */
  static void extractJar(byte[] jar, Path dest) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(jar))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String en = e.getName();
        if (e.isDirectory() || en.equals("META-INF/MANIFEST.MF") || en.startsWith("META-INF/versions/")
            || en.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        Path t = dest.resolve(en).normalize();
        if (!t.startsWith(dest)) continue;
        Files.createDirectories(t.getParent());
        // Files.copy reads the ZipInputStream only up to the end of the current entry.
        Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ---------------------------------------------------------------- res
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
  /**
   * Macro names may contain dots; a reference that is not in the collected map is left unchanged
   * by rewrite.
   */
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  /**
   * Matches only the self-closing form of <id>.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  /**
   * DOTALL lets an attr with a body span several lines, and the reluctant .*? stops at the first
   * </attr>. Every attr element matches, not only those inside declare-styleable.
   */
  static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*/>|<attr\\s[^>]*>.*?</attr>", Pattern.DOTALL);
  /**
   * Anchored at the end of the folder name, so "values-night-v27" gives 27 and "drawable-v21"
   * gives 21.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

  static void res(Path manifest, Path appRes, Path aarDir, Path out, String frameworkApk, int maxApi, Path androidAll, Path orderFile) throws Exception {
    // aapt is asked once for the framework's attr names; rewrite uses this set for every library
    // file.
    Set<String> fwAttrs = frameworkAttrs(frameworkApk);
    Path libRes = out.resolve("lib-res");
    deleteTree(libRes);
    List<Path> libs;
    // Only unpacked libraries that have a res/ folder take part, sorted by name by default.
    try (Stream<Path> s = Files.list(aarDir)) { libs = s.filter(p -> Files.isDirectory(p.resolve("res"))).sorted().toList(); }
    if (orderFile != null) {   // ORDER_FILE lists dependencies first; aapt wants dependents first (first -S wins)
      List<String> order = Files.readAllLines(orderFile).stream().filter(l -> !l.isBlank() && !l.startsWith("#")).toList();
      // The key is the negated position: with order [a, b, c] the keys are 0, -1 and -2, giving c,
      // b, a. Names missing from the file get indexOf -1, so key 1, and go last, still in name
      // order because the sort is stable.
      libs = libs.stream().sorted(Comparator.comparingInt(p -> -order.indexOf(p.getFileName().toString()))).toList();
    }

    // 1. collect <macro> definitions of all libraries (aapt v1 has no macros)
    Map<String, String> macros = new HashMap<>();
    // All libraries share one map, so when two libraries define the same macro the one processed
    // later wins. Only files in values* folders are searched.
    for (Path lib : libs) for (Path f : xmlFiles(lib.resolve("res")))
      if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }

    // 2. copy + rewrite
    List<String> dropped = new ArrayList<>();
    List<Path> resDirs = new ArrayList<>();
    for (Path lib : libs) {
      Path src = lib.resolve("res");
      Path dst = libRes.resolve(lib.getFileName());
      int files = 0;
      try (Stream<Path> s = Files.list(src)) {
        for (Path qdir : s.sorted().toList()) {
          String q = qdir.getFileName().toString();
          Matcher vm = VERSION_QUALIFIER.matcher(q);
          // With MAX_API 30, values-v31 is dropped and recorded as "<lib>/res/values-v31", while
          // values-v30 is kept.
          if (vm.find() && Integer.parseInt(vm.group(1)) > maxApi) { dropped.add(lib.getFileName() + "/res/" + q); continue; }
          try (Stream<Path> fs = Files.list(qdir)) {
            // Only the direct children of each qualifier folder are copied; libRes was deleted
            // above, so Files.copy never meets an existing target.
            for (Path f : fs.toList()) {
              Path t = dst.resolve(q).resolve(f.getFileName());
              Files.createDirectories(t.getParent());
              if (f.toString().endsWith(".xml")) {
                String x = rewrite(Files.readString(f), macros, fwAttrs);
                // aapt v1 wants ids declared before use: turn @id/ references in non-values XML into @+id/
                if (!q.startsWith("values")) x = x.replace("\"@id/", "\"@+id/");
                Files.writeString(t, x);
              }
              else Files.copy(f, t);
              files++;
            }
          }
        }
      }
      // A library with no copied files is not passed to aapt as a -S folder.
      if (files > 0) resDirs.add(dst);
    }
    Files.write(out.resolve("dropped-res-folders.txt"), dropped);

    // 3. aapt: resources.ap_ and the final symbol table (R.txt)
    Path aaptJ = out.resolve("aapt-r");
    // aapt's own Java output goes here but is never read; the R.java files come from R.txt below.
    deleteTree(aaptJ);
    Files.createDirectories(aaptJ);
    Path apk = out.resolve("resources.ap_");
    // --output-text-symbols out makes aapt write out/R.txt, which is read in step 4.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", frameworkApk, "-J", aaptJ.toString(),
        "--output-text-symbols", out.toString(), "-F", apk.toString(), "-S", appRes.toString()));  // first = wins
    for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
    // The command is saved with one argument per line and backslash line continuations, so it can
    // be rerun by hand.
    Files.write(out.resolve("aapt-command.txt"), List.of(String.join(" \\\n  ", cmd)));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // All output is read before waitFor, so a full pipe cannot block aapt; stderr is merged into
    // the same stream.
    String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    Files.writeString(out.resolve("aapt.log"), log);
    // On failure the log is printed and an exception ends the run before any R.java is written.
    if (rc != 0) { System.err.println(log); throw new IllegalStateException("aapt failed (" + rc + "), see " + out.resolve("aapt.log")); }

    // 4. R.java for the app and for each library package
    String appPkg = manifestPackage(manifest);
    // fin holds the ids this aapt run assigned; a library's own R.txt supplies only names, because
    // its ids differ.
    Symbols fin = Symbols.read(out.resolve("R.txt"));
    List<String> warnings = new ArrayList<>();
    Map<String, Symbols> libSyms = new LinkedHashMap<>();
    for (Path lib : libs) {
      String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
      Path rtxt = lib.resolve("R.txt");
      // Libraries without a package attribute or with a missing or empty R.txt are skipped;
      // libraries that share a package are merged into one table.
      if (pkg == null || !Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
      libSyms.computeIfAbsent(pkg, k -> new Symbols()).addAll(Symbols.read(rtxt));
    }
    // framework attrs that aapt did not know (e.g. android:lStar): add to the styleable arrays
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[]{androidAll.toUri().toURL()}, null)) {
      Class<?> rAttr = Class.forName("android.R$attr", false, cl);
      for (Symbols ls : libSyms.values())
        for (var e : ls.styleableChildren.entrySet()) {
          String child = e.getKey();
          if (fin.styleableChildren.containsKey(child)) continue;
          // The child name has the form Parent_android_attr: for
          // "ColorStateListItem_android_lStar" the parent is "ColorStateListItem" and rest is
          // "android_lStar".
          String parent = ls.parentOf(child);
          if (parent == null || !fin.styleables.containsKey(parent)) continue;
          String rest = child.substring(parent.length() + 1);
          if (!rest.startsWith("android_")) continue;
          try {
            // substring(8) drops the 8 characters "android_", leaving the field name ("lStar"),
            // whose static int value is the framework id.
            int id = rAttr.getField(rest.substring(8)).getInt(null);
            fin.addStyleableAttr(parent, child, id);
            warnings.add("re-added framework attr android:" + rest.substring(8) + String.format(" (0x%08x) to styleable ", id) + parent);
          } catch (NoSuchFieldException ex) { /* reported below */ }
        }
    }
    Path gen = out.resolve("generated-sources/android");
    deleteTree(gen);
    // The app R gets every symbol as a final constant; each library R gets non-final ints
    // restricted to its own R.txt names, and a library with the app's package is skipped because
    // the app R already covers it.
    fin.writeJava(gen, appPkg, null, true, warnings);
    for (var e : libSyms.entrySet())
      if (!e.getKey().equals(appPkg)) fin.writeJava(gen, e.getKey(), e.getValue(), false, warnings);
    Files.write(out.resolve("r-warnings.txt"), warnings);

    // 4. Robolectric binary-resources config
    Path cfg = out.resolve("test-config/com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPkg);
    // The file lands under OUT_DIR/test-config, and its paths are absolute so they resolve from
    // any working directory.
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by tools/AndroidRes.java"); }
    System.out.println("[android-res] " + resDirs.size() + " library res dirs, " + (libSyms.size() + 1)
        + " R packages, dropped " + dropped.size() + " folders (-vN > " + maxApi + "), " + macros.size() + " macros inlined, "
        + warnings.size() + " R notes (r-warnings.txt)");
  }

  static String rewrite(String x, Map<String, String> macros, Set<String> fwAttrs) {
    // Macro definitions are removed before any @macro/ reference is replaced.
    x = MACRO.matcher(x).replaceAll("");
    // Up to five passes resolve macros that refer to other macros; quoteReplacement keeps any $ or
    // \ in a value literal.
    for (int i = 0; i < 5 && x.contains("@macro/"); i++)
      x = MACRO_REF.matcher(x).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
    x = ID_TAG.matcher(x).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // aapt v1 rejects fractions in <dimen>, but accepts them in <item type="dimen">
    x = x.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
    // <attr name="android:foo" format="..."/> inside a declare-styleable redefines a framework attr for aapt v1
    x = ATTR_TAG.matcher(x).replaceAll(m -> {
      Matcher n = Pattern.compile("name=\"android:([^\"]+)\"").matcher(m.group());
      if (!n.find()) return Matcher.quoteReplacement(m.group());
      // Attrs named without the android: prefix are kept unchanged. Known framework attrs lose
      // their format so they only refer to the framework attr, while unknown ones are removed
      // entirely.
      if (!fwAttrs.contains(n.group(1))) return "";   // newer than framework-res.apk: put back into R later
      return Matcher.quoteReplacement(m.group().replaceAll("\\sformat=\"[^\"]*\"", ""));
    });
    return x;
  }

  /**
   * Takes the first package="..." in the raw text; returns null when the file is missing or has no
   * such attribute.
   */
  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  static List<Path> xmlFiles(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(p -> p.toString().endsWith(".xml")).toList(); }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order deletes children before their parents. Files.walk does not follow links by
    // default, so the links made by sources are removed without touching their targets.
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(x); }
  }

  static Set<String> frameworkAttrs(String apk) throws Exception {
    // stderr is discarded and the exit code is not checked; an empty result would make rewrite
    // drop every android: attr element.
    Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Set<String> attrs = new HashSet<>();
    Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    while (m.find()) attrs.add(m.group(1));
    p.waitFor();
    return attrs;
  }

  /** An R.txt symbol table. */
  static class Symbols {
    /**
     * Ids are kept as the text from R.txt and written to R.java exactly as read.
     */
    final Map<String, Map<String, String>> values = new TreeMap<>();  // type -> name -> "0x7f..." (non-styleable)
    final Map<String, List<Integer>> styleables = new TreeMap<>();     // name -> attr ids
    /**
     * Maps a child name to its index in the parent's int[] array.
     */
    final Map<String, Integer> styleableChildren = new TreeMap<>();    // Parent_attr -> index

    static Symbols read(Path rtxt) throws IOException {
      Symbols s = new Symbols();
      for (String line : Files.readAllLines(rtxt)) {
        // A limit of 4 keeps the braced list whole: "int[] styleable Foo { 0x0101, 0x7f01 }" gives
        // f[3] = "{ 0x0101, 0x7f01 }", which becomes two ids. Lines with fewer than four fields
        // are ignored.
        String[] f = line.trim().split("\\s+", 4);
        if (f.length < 4) continue;
        if (f[0].equals("int[]")) {
          List<Integer> ids = new ArrayList<>();
          for (String v : f[3].replaceAll("[{}\\s]", "").split(",")) if (!v.isEmpty()) ids.add(Integer.decode(v));
          s.styleables.put(f[2], ids);
        } else if (f[1].equals("styleable")) s.styleableChildren.put(f[2], Integer.parseInt(f[3]));
        else s.values.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], f[3]);
      }
      return s;
    }
    /**
     * On equal names the entries from o replace existing ones.
     */
    void addAll(Symbols o) {
      o.values.forEach((t, m) -> values.computeIfAbsent(t, k -> new TreeMap<>()).putAll(m));
      styleables.putAll(o.styleables);
      styleableChildren.putAll(o.styleableChildren);
    }
    /**
     * Returns the longest styleable that prefixes child plus "_": with styleables A and A_B,
     * "A_B_c" belongs to A_B. Returns null when none matches.
     */
    String parentOf(String child) {
      String best = null;
      for (String st : styleables.keySet())
        if (child.startsWith(st + "_") && (best == null || st.length() > best.length())) best = st;
      return best;
    }
    /**
     * Inserts id into parent's array, keeping it sorted by unsigned id, and renumbers the
     * children. For example, [0x01010000, 0x7f010001] with children at 0 and 1, plus 0x0101057e,
     * becomes [0x01010000, 0x0101057e, 0x7f010001], with the old children at 0 and 2 and the new
     * child at 1. The caller must make sure parent exists.
     */
    void addStyleableAttr(String parent, String child, int id) {
      List<Integer> ids = styleables.get(parent);
      Map<Integer, String> byIndex = new HashMap<>();
      styleableChildren.forEach((c, i) -> { if (parent.equals(parentOf(c))) byIndex.put(i, c); });
      List<Map.Entry<Integer, String>> pairs = new ArrayList<>();
      for (int i = 0; i < ids.size(); i++) pairs.add(Map.entry(ids.get(i), byIndex.get(i)));
      pairs.add(Map.entry(id, child));
      pairs.sort((x, y) -> Integer.compareUnsigned(x.getKey(), y.getKey()));
      List<Integer> nids = new ArrayList<>();
      for (int i = 0; i < pairs.size(); i++) {
        nids.add(pairs.get(i).getKey());
        // An array slot with no named child keeps its id but gets no index entry.
        if (pairs.get(i).getValue() != null) styleableChildren.put(pairs.get(i).getValue(), i);
      }
      styleables.put(parent, nids);
    }
    /** Writes pkg.R with the final values; only the symbols of {@code only} if given. */
    void writeJava(Path gen, String pkg, Symbols only, boolean constants, List<String> warnings) throws IOException {
      StringBuilder b = new StringBuilder("/* generated by tools/AndroidRes.java from aapt's R.txt */\npackage " + pkg + ";\n\npublic final class R {\n");
      String mod = constants ? "public static final int " : "public static int ";
      Set<String> types = new TreeSet<>(values.keySet());
      // Styleables are stored apart from values, so the styleable type is added here; types are
      // written in sorted order.
      if (!styleables.isEmpty()) types.add("styleable");
      for (String type : types) {
        StringBuilder c = new StringBuilder();
        if (type.equals("styleable")) {
          for (var e : styleables.entrySet()) {
            if (only != null && !only.styleables.containsKey(e.getKey())) continue;
            c.append("    public static final int[] ").append(e.getKey()).append(" = { ")
             .append(e.getValue().stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "))).append(" };\n");
          }
          for (var e : styleableChildren.entrySet()) {
            if (only != null && !only.styleableChildren.containsKey(e.getKey())) continue;
            c.append("    ").append(mod).append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
          }
          // Names that the library's R.txt has but the final table lacks are reported as warnings
          // instead of being written.
          if (only != null) for (String k : only.styleableChildren.keySet())
            if (!styleableChildren.containsKey(k)) warnings.add(pkg + ": missing styleable " + k);
          if (only != null) for (String k : only.styleables.keySet())
            if (!styleables.containsKey(k)) warnings.add(pkg + ": missing styleable " + k);
        } else {
          Map<String, String> m = values.getOrDefault(type, Map.of());
          for (var e : m.entrySet()) {
            if (only != null && !only.values.getOrDefault(type, Map.of()).containsKey(e.getKey())) continue;
            c.append("    ").append(mod).append(e.getKey()).append(" = ").append(e.getValue()).append(";\n");
          }
          if (only != null) for (String k : only.values.getOrDefault(type, Map.of()).keySet())
            if (!m.containsKey(k)) warnings.add(pkg + ": missing " + type + " " + k);
        }
        // Types with no lines left after filtering produce no nested class.
        if (c.length() > 0) b.append("  public static final class ").append(type).append(" {\n").append(c).append("  }\n");
      }
      if (only != null) for (String t : only.values.keySet())
        if (!values.containsKey(t)) warnings.add(pkg + ": missing type " + t);
      b.append("}\n");
      Path f = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, b);
    }
  }

}
