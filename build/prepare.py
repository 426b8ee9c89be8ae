#!/usr/bin/env python3
# Build step (run by antrun in generate-sources): unpack AARs into target/classes, patch their res/ so
# Debian's aapt links them, link resources into target/resources.ap_, write R classes, mirror sources.
# Usage: python3 build/prepare.py "<excluded paths or globs, whitespace separated>"  (cwd: project root)
import fnmatch, glob, os, re, shutil, subprocess, sys, zipfile

T = 'target'
APP = 'com.galrolor.torrz'
FW = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = 'src/main/AndroidManifest.xml'
RES = 'src/main/res'
SKIP = re.compile(r'(^|/)module-info\.class$|^META-INF/.*\.(SF|RSA|DSA|EC)$|^META-INF/MANIFEST\.MF$')


def extract_jar(jar, out):
    with zipfile.ZipFile(jar) as z:
        for e in z.infolist():
            if not e.is_dir() and not SKIP.search(e.filename):
                z.extract(e, out)


def patch_xml(text, folder, macros):
    text = re.sub(r'<macro\s+name="[^"]*"\s*>.*?</macro>\s*', '', text, flags=re.S)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    text = re.sub(r'<id(\s+name="[^"]*")\s*(/>|>\s*</id>)', r'<item type="id"\1/>', text)
    text = re.sub(r'<attr\s+name="android:lStar"[^>]*/>', '', text)
    text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
    text = re.sub(r'<attr\s[^>]*name="android:[^"]*"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<dimen(\s+name="[^"]*")\s*>([^<]*%)</dimen>', r'<item type="dimen"\1>\2</item>', text)
    if folder.startswith('layout'):
        text = text.replace('"@id/', '"@+id/')
    return text


def patch_res(src, dst):
    folders = [d for d in sorted(os.listdir(src))
               if not any(re.fullmatch(r'v\d+', q) and int(q[1:]) >= 30 for q in d.split('-')[1:])]
    macros = {}
    for d in folders:
        if d.startswith('values'):
            for f in glob.glob(os.path.join(src, d, '*.xml')):
                with open(f, encoding='utf-8') as fh:
                    macros.update(re.findall(r'<macro\s+name="([^"]*)"\s*>(.*?)</macro>', fh.read(), re.S))
    for d in folders:
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if f.endswith('.xml'):
                with open(s, encoding='utf-8') as fh:
                    text = patch_xml(fh.read(), d, macros)
                with open(t, 'w', encoding='utf-8') as fh:
                    fh.write(text)
            else:
                shutil.copyfile(s, t)


def unpack_aars():
    """Returns [(package, R.txt path, patched res dir or None)] for every AAR in target/aars."""
    libs, extracted = [], False
    fresh_classes = not os.path.exists(os.path.join(T, 'classes', '.aars-unpacked'))
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        x = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
        new = not os.path.exists(os.path.join(x, '.done'))
        if new:
            shutil.rmtree(x, ignore_errors=True)
            zipfile.ZipFile(aar).extractall(x)
            if os.path.isdir(os.path.join(x, 'res')):
                patch_res(os.path.join(x, 'res'), os.path.join(x, 'patched-res'))
        if new or fresh_classes:
            for jar in [os.path.join(x, 'classes.jar')] + glob.glob(os.path.join(x, 'libs', '*.jar')):
                if os.path.exists(jar):
                    extract_jar(jar, os.path.join(T, 'classes'))
        if new:
            open(os.path.join(x, '.done'), 'w').close()
            extracted = True
        with open(os.path.join(x, 'AndroidManifest.xml'), encoding='utf-8') as fh:
            pkg = re.search(r'package="([^"]+)"', fh.read()).group(1)
        res = os.path.join(x, 'patched-res')
        libs.append((pkg, os.path.join(x, 'R.txt'), res if os.path.isdir(res) and os.listdir(res) else None))
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    if fresh_classes or extracted:
        open(os.path.join(T, 'classes', '.aars-unpacked'), 'w').close()
    return libs


def read_symbols(path):
    """R.txt lines -> {(type, name): (kind, value)}."""
    out = {}
    if os.path.exists(path):
        with open(path, encoding='utf-8') as fh:
            for line in fh:
                m = re.match(r'(int\[\]|int) (\w+) (\w+) (.*)', line.strip())
                if m:
                    out[(m.group(2), m.group(3))] = (m.group(1), m.group(4))
    return out


def tree_signature(*paths):
    sig = []
    for p in paths:
        for root, _, files in os.walk(p):
            sig += ['%s %d %d' % (os.path.join(root, f), os.stat(os.path.join(root, f)).st_mtime_ns,
                                  os.stat(os.path.join(root, f)).st_size) for f in sorted(files)]
        if os.path.isfile(p):
            sig.append('%s %d' % (p, os.stat(p).st_mtime_ns))
    return '\n'.join(sorted(sig))


def link_resources(libs):
    gen, out = os.path.join(T, 'generated-sources', 'r'), os.path.join(T, 'aapt')
    sig = tree_signature(MANIFEST, RES, 'build/prepare.py') + '\n' + '\n'.join(r for _, _, r in libs if r)
    sig_file = os.path.join(out, 'inputs.sig')
    if os.path.exists(sig_file) and open(sig_file).read() == sig and os.path.exists(os.path.join(T, 'resources.ap_')):
        return
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, 'java'))
    cmd = ['aapt', 'package', '-f', '-m', '-J', os.path.join(out, 'java'), '-M', MANIFEST]
    cmd += ['-S', RES] if os.path.isdir(RES) else []
    for _, _, r in libs:
        cmd += ['-S', r] if r else []
    cmd += ['-I', FW, '-F', os.path.join(T, 'resources.ap_'), '--auto-add-overlay', '--output-text-symbols', out]
    p = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    noise = re.compile(r'lStar|^\s*$')
    shown = '\n'.join(l for l in p.stdout.splitlines() if not noise.search(l))
    if shown:
        print(shown[:20000])
    if p.returncode:
        sys.exit('aapt failed (%d)' % p.returncode)
    write_r(gen, read_symbols(os.path.join(out, 'R.txt')), libs)
    with open(sig_file, 'w') as fh:
        fh.write(sig)


def write_r(gen, app, libs):
    """App R from aapt's symbols plus what library R.txt files expect; each library R extends the app's."""
    shutil.rmtree(gen, ignore_errors=True)
    syms, lib_types, next_id = dict(app), {}, 0x7f7f0000
    for pkg, rtxt, _ in libs:
        for (typ, name), (kind, value) in read_symbols(rtxt).items():
            lib_types.setdefault(pkg, set()).add(typ)
            if (typ, name) in syms:
                continue
            if kind == 'int[]':
                syms[(typ, name)] = (kind, '{ }')
            elif typ == 'styleable':  # X_android_lStar -> X_lStar (android:lStar was dropped), else no index
                alias = syms.get((typ, name.replace('_android_lStar', '_lStar')))
                syms[(typ, name)] = (kind, alias[1] if name.endswith('_android_lStar') and alias else '-1')
            else:
                syms[(typ, name)] = (kind, hex(next_id))
                next_id += 1
    by_type = {}
    for (typ, name), (kind, value) in sorted(syms.items()):
        by_type.setdefault(typ, []).append('    public static final %s %s = %s;' % (kind, name, value))
    write_java(gen, APP, 'package %s;\n\npublic final class R {\n%s}\n' % (APP, ''.join(
        '  public static class %s {\n%s\n  }\n' % (t, '\n'.join(f)) for t, f in sorted(by_type.items()))))
    for pkg, types in sorted(lib_types.items()):
        if pkg != APP:
            write_java(gen, pkg, 'package %s;\n\npublic final class R {\n%s}\n' % (pkg, ''.join(
                '  public static final class %s extends %s.R.%s { }\n' % (t, APP, t) for t in sorted(types))))


def write_java(gen, pkg, text):
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write(text)


def mirror(src, dst, excludes):
    """Symlink every .kt/.java under src into dst except the excluded paths (relative to the project root)."""
    want = {}
    for root, _, files in os.walk(src):
        for f in files:
            path = os.path.join(root, f)
            if f.endswith(('.kt', '.java')) and not any(fnmatch.fnmatch(path, e) for e in excludes):
                want[os.path.relpath(path, src)] = os.path.abspath(path)
    removed = False
    for root, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), dst)
            if want.get(rel) != os.path.realpath(os.path.join(root, f)) or not os.path.islink(os.path.join(root, f)):
                os.remove(os.path.join(root, f))
                removed = True
    for rel, target in want.items():
        link = os.path.join(dst, rel)
        if not os.path.lexists(link):
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(target, link)
    for root, dirs, files in os.walk(dst, topdown=False):
        if root != dst and not os.listdir(root):
            os.rmdir(root)
    os.makedirs(dst, exist_ok=True)
    return removed


def purge_app_classes():
    """A source left the build: drop compiled app classes (newer than the AAR unpack marker) so none go stale."""
    marker = os.path.join(T, 'classes', '.aars-unpacked')
    since = os.stat(marker).st_mtime if os.path.exists(marker) else 0
    for root, _, files in os.walk(os.path.join(T, 'classes')):
        for f in files:
            if f.endswith('.class') and os.stat(os.path.join(root, f)).st_mtime > since:
                os.remove(os.path.join(root, f))
    for d in ('test-classes', 'maven-status'):
        shutil.rmtree(os.path.join(T, d), ignore_errors=True)


if __name__ == '__main__':
    excludes = sys.argv[1].split() if len(sys.argv) > 1 else []
    removed = [mirror(s, os.path.join(T, 'src', d), excludes) for s, d in
               [('src/main/java', 'main-java'), ('stubs/java', 'stubs-java'), ('src/test/java', 'test-java')]]
    if any(removed):
        purge_app_classes()
    link_resources(unpack_aars())
