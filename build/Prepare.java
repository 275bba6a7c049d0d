/*
 * Runs as a standalone Java program in two phases joined by two lists. The AAR loop fills resDirs
 * and packages, and the aapt command built afterward reads them, so the loop must finish first.
 * Each AAR is unpacked once into target/aars-unpacked, and its jars are merged into
 * target/classes. A library adds a -S resource folder and its manifest package only when its res
 * directory is non-empty. Any failing tool stops the build through run.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (generate-sources): unpacks the AARs Maven copied to target/aars, puts their classes
 * into target/classes, runs aapt over the app's and the libraries' resources (R classes and
 * target/resources.ap_ with assets) and compiles the native stand-in from stubs/native.
 * Usage: java build/Prepare.java BASEDIR TARGETDIR
 */
public class Prepare {
    /**
     * Platform resource package passed to aapt with -I, against which the app's and libraries'
     * references to framework resources are linked.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path classes = target.resolve("classes");
        Path unpacked = target.resolve("aars-unpacked");
        Files.createDirectories(classes);

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // listFiles gives null when target/aars does not exist, and the check below turns that
        // into a build with no libraries.
        File[] aars = target.resolve("aars").toFile().listFiles((d, n) -> n.endsWith(".aar"));
        if (aars != null) {
            // Sorting fixes the order of the -S folders and extra packages, so repeated builds run
            // the same aapt command. Because unzip replaces existing files, a class present in two
            // AARs ends up taken from the later one in this order.
            java.util.Arrays.sort(aars);
            for (File aar : aars) {
                Path dir = unpacked.resolve(aar.getName().replace(".aar", ""));
                // An existing folder counts as already unpacked, and then its jars are not merged
                // again; deleting the folder forces both steps.
                if (!Files.exists(dir)) {
                    unzip(aar.toPath(), dir);
                    for (Path jar : jars(dir)) {
                        unzip(jar, classes);
                    }
                }
                Path manifest = dir.resolve("AndroidManifest.xml");
                if (Files.exists(manifest)) {
                    // The package attribute is read with a regex over the manifest text; a
                    // manifest without one contributes no resources.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                    if (m.find()) {
                        Path res = dir.resolve("res");
                        // A library whose res folder is missing or empty is left out of both
                        // lists, so --extra-packages names only packages that have resources.
                        if (Files.isDirectory(res) && res.toFile().list().length > 0) {
                            resDirs.add(res.toString());
                            // A package shared by two AARs is listed once, while both res folders
                            // are still passed.
                            if (!packages.contains(m.group(1))) packages.add(m.group(1));
                        }
                    }
                }
            }
        }

        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -f overwrites the output and -m writes R sources into package folders under the -J
        // directory; the app's own res is the first -S folder.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK, "-S", base.resolve("src/main/res").toString()));
        for (String res : resDirs) {
            aapt.add("-S");
            aapt.add(res);
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            aapt.add("-A");
            aapt.add(assets.toString());
        }
        // --auto-add-overlay lets library folders add resources the app's folder lacks, and
        // --extra-packages, colon-separated, makes aapt write an R class for each library package
        // as well.
        aapt.addAll(List.of("--auto-add-overlay", "--extra-packages", String.join(":", packages),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
        run(aapt);

        Path nativeDir = target.resolve("native");
        Files.createDirectories(nativeDir);
        // Each .c file becomes lib<name>.so in target/native, so foo.c gives libfoo.so; without a
        // stubs/native folder nothing is compiled.
        File[] sources = base.resolve("stubs/native").toFile().listFiles((d, n) -> n.endsWith(".c"));
        if (sources != null) {
            for (File c : sources) {
                String name = c.getName().replace(".c", "");
                run(List.of("gcc", "-shared", "-fPIC", "-o",
                        nativeDir.resolve("lib" + name + ".so").toString(), c.getPath()));
            }
        }
    }

    /**
     * Lists classes.jar first when present, then every .jar directly inside libs, in the unsorted
     * order Files.list returns.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (var list = Files.list(libs)) {
                list.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        return jars;
    }

    /**
     * Streams the archive entry by entry and skips entries whose normalized path falls outside
     * dest. It also skips META-INF entries, so no jar's manifest or signature files land in
     * target/classes.
     */
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                Path out = dest.resolve(entry.getName()).normalize();
                if (!out.startsWith(dest) || entry.getName().startsWith("META-INF/")) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    // Copies only the current entry's bytes, because ZipInputStream ends the
                    // stream at the entry boundary; a file from an earlier jar is overwritten.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void run(List<String> command) throws Exception {
        // inheritIO sends the tool's output to this console and waitFor blocks until the tool
        // ends; a nonzero exit stops the build and puts the full command in the message.
        Process p = new ProcessBuilder(command).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
