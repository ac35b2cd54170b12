#!/usr/bin/env python3
"""Build step between Maven's copy of the AARs and the compilers (run by pom.xml).

1. Copies src/main/java to target/src-main, less the pom's excluded sources.
2. Unpacks each AAR's classes into target/classes (test libraries into target/test-classes) and a
   copy of its res/, rewritten where Debian's aapt v1 cannot read aapt2-era syntax.
3. Links the app's and the libraries' resources with aapt against the framework, pinning the ids of
   the checked-in src/main/java/androidx/cardview/R.java (res/values/public.xml made from it).
4. aapt only lets attr be type 0x01, the checked-in ids say 0x04: type ids 1 and 4 are swapped in the
   linked package (resources.arsc and every compiled XML) and in R.txt; every pinned id is checked.
5. Writes the app's R and one R per library (its own symbols, as the Android build does), and the
   com/android/tools/test_config.properties that points Robolectric at the package.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main")
APP = "com.evvirio.downloader.app"
PINNED = "androidx.cardview"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID = "{http://schemas.android.com/apk/res/android}"
POM_NS = "{http://maven.apache.org/POM/4.0.0}"


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


def copy_sources(excluded):
    out = fresh(os.path.join(TARGET, "src-main"))
    base = os.path.join(SRC, "java")
    for dirpath, _, names in os.walk(base):
        for name in names:
            rel = os.path.relpath(os.path.join(dirpath, name), base).replace(os.sep, "/")
            if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(base, rel), os.path.join(out, rel))


def unzip_classes(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            n = info.filename
            kotlin_module = n.startswith("META-INF/") and n.endswith(".kotlin_module")
            if n.endswith("/") or n.endswith("module-info.class") or (n.startswith("META-INF/") and not kotlin_module):
                continue
            z.extract(info, dest)


# aapt v1 rewrites of a library's res/ (see ../shared/BUILD.md)
def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    return text


def copy_res(src, dest):
    for folder in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            s = os.path.join(src, folder, name)
            d = os.path.join(dest, folder, name)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if name.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = rewrite_values(text)
                elif folder.startswith("layout"):
                    text = text.replace('"@id/', '"@+id/')
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copy2(s, d)


def library_order(aars):
    """AARs with their dependents before their dependencies (aapt's first -S wins)."""
    deps = {}
    for key in aars:
        pom = aars[key]["pom"]
        found = []
        if pom and os.path.exists(pom):
            for d in ET.parse(pom).getroot().iter(POM_NS + "dependency"):
                g, a = d.find(POM_NS + "groupId"), d.find(POM_NS + "artifactId")
                if g is not None and a is not None and (g.text, a.text) in aars:
                    found.append((g.text, a.text))
        deps[key] = found
    order, state = [], {}

    def visit(k):
        if state.get(k):
            return
        state[k] = 1
        for d in deps[k]:
            visit(d)
        order.append(k)
    for k in sorted(aars):
        visit(k)
    return list(reversed(order))


def unpack_aars():
    libs = {}
    aar_dir = os.path.join(TARGET, "aars")
    work = fresh(os.path.join(TARGET, "aar"))
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        base = name[:-4]
        pom = os.path.join(aar_dir, base + ".pom")
        root = ET.parse(pom).getroot() if os.path.exists(pom) else None
        g = root.find(POM_NS + "groupId") if root is not None else None
        if g is None and root is not None:
            g = root.find(POM_NS + "parent/" + POM_NS + "groupId")
        a = root.find(POM_NS + "artifactId") if root is not None else None
        key = (g.text if g is not None else base, a.text if a is not None else base)
        out = os.path.join(work, base)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
            z.extractall(out)
        dest = test_classes if key[0].startswith("androidx.test") else classes
        os.makedirs(dest, exist_ok=True)
        jars = [os.path.join(out, "classes.jar")]
        libdir = os.path.join(out, "libs")
        if os.path.isdir(libdir):
            jars += [os.path.join(libdir, j) for j in os.listdir(libdir) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unzip_classes(jar, dest)
        if dest == test_classes:
            continue
        package = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot().get("package")
        res = os.path.join(out, "res")
        fixed = None
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(TARGET, "aar-res", base)
            shutil.rmtree(fixed, ignore_errors=True)
            copy_res(res, fixed)
        rtxt = os.path.join(out, "R.txt")
        libs[key] = {"package": package, "res": fixed, "pom": pom,
                     "rtxt": rtxt if os.path.exists(rtxt) else None,
                     "assets": os.path.join(out, "assets")}
    return libs


def pinned_ids():
    """{(type, name): id} of the checked-in androidx.cardview.R, styleables aside."""
    text = open(os.path.join(SRC, "java", "androidx", "cardview", "R.java")).read()
    ids = {}
    for cls, body in re.findall(r"class (\w+) \{(.*?)\n    \}", text, re.S):
        if cls == "styleable":
            continue
        for name, value in re.findall(r"int (\w+) = (\d+);", body):
            ids[(cls, name)] = int(value)
    return ids


def swap_type(resid):
    """Type ids 1 and 4 trade places in the app's package (0x7f)."""
    if resid >> 24 == 0x7F:
        t = (resid >> 16) & 0xFF
        if t in (1, 4):
            return (resid & 0xFF00FFFF) | ((5 - t) << 16)
    return resid


def app_res(pins):
    out = fresh(os.path.join(TARGET, "app-res"))
    res = os.path.join(SRC, "res")
    if os.path.isdir(res):
        shutil.copytree(res, out, dirs_exist_ok=True)
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    lines = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    for (t, name), value in sorted(pins.items()):
        name = name.replace("_", ".") if t == "style" else name
        lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (t, name, swap_type(value)))
    lines.append("</resources>")
    open(os.path.join(out, "values", "public.xml"), "w").write("\n".join(lines) + "\n")
    return out


# resources.arsc and compiled XML: every place that holds a resource id of the app's package
def patch_value(buf, off):
    """A Res_value at off: size(2) res0(1) dataType(1) data(4)."""
    if buf[off + 3] in (0x01, 0x02, 0x07, 0x08):
        data = struct.unpack_from("<I", buf, off + 4)[0]
        struct.pack_into("<I", buf, off + 4, swap_type(data))


def patch_arsc(buf):
    _, header_size, _ = struct.unpack_from("<HHI", buf, 0)
    pos = header_size
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0200:  # package
            patch_package(buf, pos, hsize, csize)
        pos += csize


def patch_package(buf, start, hsize, size):
    type_strings = struct.unpack_from("<I", buf, start + 8 + 4 + 256)[0]
    pool = start + type_strings
    _, phsize, _, count = struct.unpack_from("<HHII", buf, pool)
    if count >= 4:  # the names of types 1 and 4 trade places with their ids
        o = pool + phsize
        a, b = struct.unpack_from("<II", buf, o)[0], struct.unpack_from("<I", buf, o + 12)[0]
        struct.pack_into("<I", buf, o, b)
        struct.pack_into("<I", buf, o + 12, a)
    pos = start + hsize
    while pos < start + size:
        ctype, chsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype in (0x0202, 0x0201):  # typeSpec, type: id is the first byte after the header
            tid = buf[pos + 8]
            if tid in (1, 4):
                buf[pos + 8] = 5 - tid
        if ctype == 0x0201:
            patch_type(buf, pos, chsize)
        pos += csize


def patch_type(buf, pos, hsize):
    flags = buf[pos + 9]
    count, entries_start = struct.unpack_from("<II", buf, pos + 12)
    sparse = flags & 0x01
    offsets = pos + hsize
    for i in range(count):
        if sparse:
            off = struct.unpack_from("<H", buf, offsets + 4 * i + 2)[0] * 4
        else:
            off = struct.unpack_from("<I", buf, offsets + 4 * i)[0]
            if off == 0xFFFFFFFF:
                continue
        e = pos + entries_start + off
        esize, eflags = struct.unpack_from("<HH", buf, e)
        if eflags & 0x0001:  # complex: ResTable_map_entry
            parent, n = struct.unpack_from("<II", buf, e + 8)
            struct.pack_into("<I", buf, e + 8, swap_type(parent))
            m = e + esize
            for _ in range(n):
                key = struct.unpack_from("<I", buf, m)[0]
                struct.pack_into("<I", buf, m, swap_type(key))
                patch_value(buf, m + 4)
                m += 12
        else:
            patch_value(buf, e + esize)


def patch_xml(buf):
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        ctype, hsize, csize = struct.unpack_from("<HHI", buf, pos)
        if ctype == 0x0180:  # resource map
            for o in range(pos + hsize, pos + csize, 4):
                struct.pack_into("<I", buf, o, swap_type(struct.unpack_from("<I", buf, o)[0]))
        elif ctype == 0x0102:  # start element
            ext = pos + hsize
            attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
            for i in range(attr_count):
                patch_value(buf, ext + attr_start + i * attr_size + 12)
        pos += csize


def patch_package_file(path):
    tmp = path + ".tmp"
    with zipfile.ZipFile(path) as zin, zipfile.ZipFile(tmp, "w") as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == "resources.arsc":
                patch_arsc(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                patch_xml(data)
            zout.writestr(info, bytes(data))
    os.replace(tmp, path)


def read_symbols(path):
    """R.txt lines as [(kind, type, name, value)]."""
    out = []
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            out.append(tuple(parts))
    return out


def swap_symbols(symbols):
    def fix(v):
        return "0x%08x" % swap_type(int(v, 16)) if v.startswith("0x") else v
    out = []
    for kind, t, name, value in symbols:
        if kind == "int[]":
            value = "{ " + ", ".join(fix(v.strip()) for v in value.strip("{} ").split(",") if v.strip()) + " }"
        else:
            value = fix(value)
        out.append((kind, t, name, value))
    return out


def write_r(package, symbols, gen):
    by_type = {}
    for kind, t, name, value in symbols:
        by_type.setdefault(t, []).append((kind, name, value))
    lines = ["/* Written by scripts/resources.py from the linked resources. */",
             "package %s;" % package, "", "public final class R {"]
    for t in sorted(by_type):
        lines.append("    public static final class %s {" % t)
        for kind, name, value in by_type[t]:
            lines.append("        public static final %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    excluded = sys.argv[1].split() if len(sys.argv) > 1 else []
    copy_sources(excluded)
    libs = unpack_aars()
    pins = pinned_ids()
    res = app_res(pins)
    order = library_order(libs)
    gen = fresh(os.path.join(TARGET, "generated-sources", "r"))
    symbols_dir = fresh(os.path.join(TARGET, "r-txt"))
    apk = os.path.join(TARGET, "resources.ap_")
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(SRC, "AndroidManifest.xml"), "-I", FRAMEWORK, "-S", res,
           "-S", os.path.join(ROOT, "stubs", "res")]
    for k in order:
        if libs[k]["res"]:
            cmd += ["-S", libs[k]["res"]]
    assets = os.path.join(SRC, "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-m", "-J", fresh(os.path.join(TARGET, "aapt-r")), "--output-text-symbols", symbols_dir, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit("aapt failed")
    patch_package_file(apk)
    symbols = swap_symbols(read_symbols(os.path.join(symbols_dir, "R.txt")))
    table = {(t, n): v for _, t, n, v in symbols}
    for (t, name), value in pins.items():
        if int(table.get((t, name), "0"), 16) != value:
            sys.exit("pinned id moved: %s/%s is %s, not 0x%08x" % (t, name, table.get((t, name)), value))
    write_r(APP, symbols, gen)
    own = {}
    for lib in libs.values():
        if lib["package"] not in (APP, PINNED) and lib["rtxt"]:
            own.setdefault(lib["package"], set()).update((t, n) for _, t, n, _ in read_symbols(lib["rtxt"]))
    for package, names in own.items():
        write_r(package, [s for s in symbols if (s[1], s[2]) in names], gen)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(SRC, "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % APP)


if __name__ == "__main__":
    main()
