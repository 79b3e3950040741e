#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run in generate-sources (see pom.xml).

1. Unpacks each AAR: classes.jar and libs/*.jar go into target/classes (test-only AARs into target/test-classes).
2. Copies the app's res and each AAR's res, made readable by Debian's aapt v1 (see README, "Build").
3. Copies the manifest, adding package= and <uses-sdk> when missing.
4. Runs aapt: target/aapt/resources.ap_ (what Robolectric loads) and R.txt.
5. Writes R.java for the app and for every library package from R.txt, and com.zenterio.BuildConfig.
It does nothing when none of its inputs changed.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

env = os.environ
BASE = env["BASEDIR"]
BUILD = env["BUILD_DIR"]
APP_PACKAGE = env["APP_PACKAGE"]
AAPT = env.get("AAPT", "aapt")
FRAMEWORK = env["FRAMEWORK_RES"]
MIN_SDK, TARGET_SDK = env.get("MIN_SDK", "24"), env.get("TARGET_SDK", "34")
NO_R = set(filter(None, env.get("NO_R_PACKAGES", "").split(",")))
SERVER_VERSION = env.get("SERVER_VERSION", "LOCAL")
SERVER_HOST = env.get("SERVER_HOST", "")
VERSION_NAME = env.get("VERSION_NAME", "1.0")

AAPT_DIR = os.path.join(BUILD, "aapt")
CLASSES = os.path.join(BUILD, "classes")
TEST_CLASSES = os.path.join(BUILD, "test-classes")
AAR_RES = os.path.join(BUILD, "aar-res")
GEN_R = os.path.join(BUILD, "generated-sources", "r")
APP_RES = os.path.join(BASE, "src", "main", "res")
APP_ASSETS = os.path.join(BASE, "src", "main", "assets")
MANIFEST = os.path.join(BASE, "src", "main", "AndroidManifest.xml")


def read_list(name):
    path = os.path.join(BUILD, "aar", name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def tree_digest(h, root):
    if not os.path.isdir(root):
        return
    for d, dirs, files in sorted(os.walk(root)):
        dirs.sort()
        for f in sorted(files):
            p = os.path.join(d, f)
            h.update(p.encode())
            h.update(open(p, "rb").read())


main_aars = read_list("main.txt")
test_aars = [a for a in read_list("test.txt") if a not in main_aars]

h = hashlib.sha256()
for part in (main_aars, test_aars, [APP_PACKAGE, MIN_SDK, TARGET_SDK, SERVER_VERSION, SERVER_HOST, VERSION_NAME, env.get("SERVER_WEB_PORT")]):
    h.update(repr(part).encode())
h.update(open(__file__, "rb").read())
if os.path.exists(MANIFEST):
    h.update(open(MANIFEST, "rb").read())
tree_digest(h, APP_RES)
tree_digest(h, APP_ASSETS)
stamp = os.path.join(AAPT_DIR, "stamp")
digest = h.hexdigest()
outputs = [os.path.join(AAPT_DIR, "resources.ap_"), os.path.join(GEN_R, *APP_PACKAGE.split("."), "R.java"),
           os.path.join(CLASSES, "androidx", "core", "app", "ActivityCompat.class")]
if os.path.exists(stamp) and open(stamp).read() == digest and all(os.path.exists(o) for o in outputs):
    print("android-prep: up to date")
    sys.exit(0)

for d in (AAPT_DIR, AAR_RES, GEN_R):
    shutil.rmtree(d, ignore_errors=True)
os.makedirs(AAPT_DIR)
os.makedirs(CLASSES, exist_ok=True)
os.makedirs(TEST_CLASSES, exist_ok=True)


# ---- 1. classes -------------------------------------------------------------------------------------------------
def unpack_jar(jar_bytes, dest, seen_modules):
    import io
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as z:
        for info in z.infolist():
            n = info.filename
            if n.endswith("/"):
                continue
            if n.startswith("META-INF/") and not (n.startswith("META-INF/services/") or n.endswith(".kotlin_module")):
                continue
            target = os.path.join(dest, n)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            data = z.read(n)
            if n.startswith("META-INF/services/"):
                with open(target, "ab") as f:
                    f.write(data if data.endswith(b"\n") else data + b"\n")
                continue
            if n.endswith(".kotlin_module"):
                if n in seen_modules:
                    print("android-prep: warning: duplicate " + n)
                seen_modules.add(n)
            with open(target, "wb") as f:
                f.write(data)


def aar_name(path):
    # .../group/artifact/version/artifact-version.aar
    return os.path.basename(path)[:-4]


for dest in (CLASSES, TEST_CLASSES):
    shutil.rmtree(os.path.join(dest, "META-INF", "services"), ignore_errors=True)
seen = set()
libraries = []  # (name, package, res dir or None, R.txt text)
for idx, aar in enumerate(main_aars + test_aars):
    dest = CLASSES if aar in main_aars else TEST_CLASSES
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                unpack_jar(z.read(n), dest, seen)
        if aar not in main_aars:
            continue
        manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        res_dir = None
        res_files = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res_files:
            res_dir = os.path.join(AAR_RES, "%03d-%s" % (idx, aar_name(aar)))
            for n in res_files:
                t = os.path.join(res_dir, n[4:])
                os.makedirs(os.path.dirname(t), exist_ok=True)
                with open(t, "wb") as f:
                    f.write(z.read(n))
        assets = [n for n in names if n.startswith("assets/") and not n.endswith("/")]
        for n in assets:
            t = os.path.join(AAPT_DIR, "lib-assets", n[7:])
            os.makedirs(os.path.dirname(t), exist_ok=True)
            with open(t, "wb") as f:
                f.write(z.read(n))
        libraries.append((aar_name(aar), package, res_dir, rtxt))

# ---- 2. resources ------------------------------------------------------------------------------------------------
framework_attrs = set(re.findall(r"android:attr/(\w+)", subprocess.run(
    [AAPT, "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout))

app_res_copy = os.path.join(AAPT_DIR, "app-res")
if os.path.isdir(APP_RES):
    shutil.copytree(APP_RES, app_res_copy)
else:
    os.makedirs(app_res_copy)
res_dirs = [app_res_copy] + [r for (_, _, r, _) in libraries if r]

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>|<id\s+name="([^"]+)"\s*>\s*</id>')
STYLEABLE = re.compile(r"<declare-styleable\b.*?</declare-styleable>", re.S)
ATTR_ANDROID = re.compile(r'<attr\b([^>]*?)name="android:(\w+)"([^>]*?)(/?)>')
PLUS_ID = re.compile(r"@\+id/([\w.]+)")
all_ids = set()
nav_names = []


def fix_styleable(block):
    def repl(m):
        pre, name, post, close = m.groups()
        if name not in framework_attrs:
            return '<attr name="android_%s" format="reference|string|integer|boolean|color|float|dimension|fraction"%s>' % (
                name, close)
        attrs = re.sub(r'\s*format="[^"]*"', "", pre + post)
        return '<attr%sname="android:%s"%s%s>' % (attrs if attrs.endswith(" ") else attrs + " ", name, "", close)
    return ATTR_ANDROID.sub(repl, block)


for rd in res_dirs:
    for sub in sorted(os.listdir(rd)):
        subdir = os.path.join(rd, sub)
        if sub.startswith("navigation"):
            newsub = os.path.join(rd, "xml" + sub[len("navigation"):])
            os.makedirs(newsub, exist_ok=True)
            for f in os.listdir(subdir):
                nav_names.append(os.path.splitext(f)[0])
                shutil.move(os.path.join(subdir, f), os.path.join(newsub, f))
            os.rmdir(subdir)
    for d, _, files in os.walk(rd):
        for f in files:
            if not f.endswith(".xml"):
                continue
            p = os.path.join(d, f)
            text = open(p, encoding="utf-8").read()
            new = text
            if os.path.basename(d).startswith("values"):
                new = ID_TAG.sub(lambda m: '<item type="id" name="%s"/>' % (m.group(1) or m.group(2)), new)
                new = STYLEABLE.sub(lambda m: fix_styleable(m.group(0)), new)
            new = new.replace("@navigation/", "@xml/")
            all_ids.update(PLUS_ID.findall(new))
            if new != text:
                open(p, "w", encoding="utf-8").write(new)

ids_dir = os.path.join(AAPT_DIR, "ids", "values")
os.makedirs(ids_dir)
with open(os.path.join(ids_dir, "ids.xml"), "w") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for i in sorted(all_ids):
        f.write('  <item type="id" name="%s"/>\n' % i)
    f.write("</resources>\n")

assets = os.path.join(AAPT_DIR, "assets")
os.makedirs(assets)
for src in (os.path.join(AAPT_DIR, "lib-assets"), APP_ASSETS):
    if os.path.isdir(src):
        shutil.copytree(src, assets, dirs_exist_ok=True)

# ---- 3. manifest -------------------------------------------------------------------------------------------------
manifest = open(MANIFEST, encoding="utf-8").read()
if "package=" not in manifest:
    manifest = re.sub(r"<manifest\b", '<manifest package="%s"' % APP_PACKAGE, manifest, count=1)
if "<uses-sdk" not in manifest:
    manifest = re.sub(r"(<manifest\b[^>]*>)", r'\1\n    <uses-sdk android:minSdkVersion="%s" android:targetSdkVersion="%s"/>'
                      % (MIN_SDK, TARGET_SDK), manifest, count=1)
if "android:versionName" not in manifest:
    manifest = re.sub(r"<manifest\b", '<manifest android:versionName="%s"' % VERSION_NAME, manifest, count=1)
open(os.path.join(AAPT_DIR, "AndroidManifest.xml"), "w", encoding="utf-8").write(manifest)

# ---- 4. aapt -----------------------------------------------------------------------------------------------------
gen = os.path.join(AAPT_DIR, "gen")
os.makedirs(gen)
cmd = [AAPT, "package", "-f", "--auto-add-overlay", "-M", os.path.join(AAPT_DIR, "AndroidManifest.xml"),
       "-I", FRAMEWORK, "-A", assets, "-F", os.path.join(AAPT_DIR, "resources.ap_"), "-m", "-J", gen,
       "--output-text-symbols", AAPT_DIR]
for rd in res_dirs:
    cmd += ["-S", rd]
cmd += ["-S", os.path.join(AAPT_DIR, "ids")]
open(os.path.join(AAPT_DIR, "aapt-command.txt"), "w").write(" ".join(cmd) + "\n")
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit("android-prep: aapt failed")

# ---- 5. R and BuildConfig ----------------------------------------------------------------------------------------
rtxt_path = os.path.join(AAPT_DIR, "R.txt")
lines = open(rtxt_path).read().splitlines()
ids = {}
for l in lines:
    parts = l.split(" ", 3)
    ids[(parts[1], parts[2])] = l
extra = []
for n in nav_names:
    if ("xml", n) in ids:
        v = ids[("xml", n)].split(" ", 3)[3]
        extra.append("int navigation %s %s" % (n, v))
        ids[("navigation", n)] = extra[-1]
if extra:
    with open(rtxt_path, "a") as f:
        f.write("\n".join(extra) + "\n")


def write_r(package, entries, final):
    by_type = {}
    for (typ, name) in entries:
        by_type.setdefault(typ, []).append(ids[(typ, name)])
    out = ["package %s;" % package, "", "public final class R {"]
    mod = "public static final " if final else "public static "
    for typ in sorted(by_type):
        out.append("  public static final class %s {" % typ)
        for l in by_type[typ]:
            kind, _, name, value = l.split(" ", 3)
            out.append("    %s%s %s = %s;" % (mod, kind, name, value))
        out.append("  }")
    out.append("}")
    d = os.path.join(GEN_R, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")


write_r(APP_PACKAGE, list(ids.keys()), True)
missing = []
per_package = {}
for name, package, _, rtxt in libraries:
    if package == APP_PACKAGE or package in NO_R or not rtxt:
        continue
    wanted = per_package.setdefault(package, {})
    for l in rtxt.splitlines():
        parts = l.split(" ", 3)
        if len(parts) < 4:
            continue
        key = (parts[1], parts[2])
        if key in ids:
            wanted[key] = True
        else:
            missing.append("%s %s" % (name, l))
for package, wanted in per_package.items():
    write_r(package, list(wanted), False)
open(os.path.join(AAPT_DIR, "missing-symbols.txt"), "w").write("\n".join(missing) + "\n")

bc = os.path.join(GEN_R, *APP_PACKAGE.split("."), "BuildConfig.java")
with open(bc, "w") as f:
    f.write("""package %(pkg)s;

import com.zenterio.util.Server;

/** What the Android build would generate, with the build settings server.version and server.host (pom.xml). */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "%(pkg)s";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "%(ver)s";
  /** The server the app talks to. With server.host set, its addresses are pointed at that host. */
  public static final Server SERVER_VERSION = pointAt(Server.%(server)s, "%(host)s", %(webport)s);

  /** Replaces the host of each address; an http address without a port gets webPort. */
  private static Server pointAt(Server server, String host, int webPort) {
    if (host.isEmpty()) {
      return server;
    }
    server.setMain(url(server.getMain(), host, webPort));
    server.setApi(url(server.getApi(), host, webPort));
    server.setTitan(url(server.getTitan(), host, webPort));
    server.setBoard(url(server.getBoard(), host, webPort));
    server.setStaticFile(url(server.getStaticFile(), host, webPort));
    server.setWeb(url(server.getWeb(), host, webPort));
    server.setChatAddress(host);
    server.setSipAddress(host);
    return server;
  }

  private static String url(String address, String host, int webPort) {
    java.net.URI uri = java.net.URI.create(address);
    int port = uri.getPort() == -1 ? webPort : uri.getPort();
    return uri.getScheme() + "://" + host + ":" + port;
  }
}
""" % {"pkg": APP_PACKAGE, "ver": VERSION_NAME, "server": SERVER_VERSION, "host": SERVER_HOST,
       "webport": env.get("SERVER_WEB_PORT", "9116")})

open(stamp, "w").write(digest)
print("android-prep: %d AARs, %d R symbols, %d library R classes" % (len(main_aars) + len(test_aars), len(ids), len(per_package)))
