#!/usr/bin/env python3
"""The Android part of the Maven build (run by exec-maven-plugin at generate-sources).

Maven downloads the AARs into OUT/aar-files but puts none of them on a class path. This script:
1. unpacks each into OUT/aar/<name>/;
2. merges every AAR's classes.jar and libs/*.jar into OUT/classes (kotlin_module files renamed per AAR, services
   files concatenated), which the pom puts on the compile and test class paths;
3. copies every AAR's res, mended for Debian's aapt v1, and runs aapt over the app's manifest and res with them,
   giving OUT/resources.ap_ and OUT/R.txt;
4. writes com.cyrolor.R and each library's R (from its R.txt, with the merged ids) and compiles them into OUT/classes;
5. writes com/android/tools/test_config.properties (OUT/test-config), from which Robolectric loads the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.abspath(sys.argv[1])
AAR, CLASSES, RES, GEN = (os.path.join(OUT, d) for d in ('aar', 'classes', 'res', 'r-src'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
APP_ASSETS = os.path.join(ROOT, 'src/main/assets')
# The old support library's res clashes with androidx.core's; its classes are enough. (Names are groupId.artifactId.)
NO_RES = ('com.android.support.', 'android.arch.', 'androidx.test.')


def unpack_aars():
    files = os.path.join(OUT, 'aar-files')
    for file in sorted(os.listdir(files)):
        target = os.path.join(AAR, file[:-4])
        if not os.path.isdir(target) or os.path.getmtime(target) < os.path.getmtime(os.path.join(files, file)):
            shutil.rmtree(target, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(files, file)) as z:
                z.extractall(target)


def aars():
    return sorted(d for d in os.listdir(AAR) if os.path.isfile(os.path.join(AAR, d, 'AndroidManifest.xml')))


def newest_input():
    return max(os.path.getmtime(os.path.join(AAR, d)) for d in os.listdir(AAR))


def merge_classes():
    stamp = os.path.join(OUT, 'classes.stamp')
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest_input():
        return
    shutil.rmtree(CLASSES, ignore_errors=True)
    services = {}
    for name in aars():
        jars = [os.path.join(AAR, name, 'classes.jar')]
        libs = os.path.join(AAR, name, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for n, jar in enumerate(j for j in jars if os.path.isfile(j)):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if entry.endswith('/'):
                        continue
                    target = entry
                    if entry.startswith('META-INF/services/'):
                        services.setdefault(entry, []).append(z.read(entry).decode())
                        continue
                    if entry.endswith('.kotlin_module'):
                        target = 'META-INF/%s-%d-%s' % (name, n, os.path.basename(entry))
                    path = os.path.join(CLASSES, target)
                    os.makedirs(os.path.dirname(path), exist_ok=True)
                    with open(path, 'wb') as f:
                        f.write(z.read(entry))
    for entry, parts in services.items():
        path = os.path.join(CLASSES, entry)
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, 'w') as f:
            f.write('\n'.join(p.strip() for p in parts) + '\n')
    open(stamp, 'w').close()


# aapt v1 can't read some aapt2 forms, and Debian's framework-res (API 29) lacks a few newer attributes and colours.
DROP_ITEMS = re.compile(r'<(item|attr|color|public)\b[^>]*name="(android:)?(lStar|system_[a-z_0-9]+)"[^>]*?(/>|>.*?</\1>)', re.S)
DROP_ATTR_USE = re.compile(r'\s(android:lStar|[a-zA-Z]+:lStar)="[^"]*"')


def dedupe_attrs(styleable):
    seen = set()

    def once(m):
        if m.group(1) in seen:
            return ''
        seen.add(m.group(1))
        return m.group(0)
    return re.sub(r'<attr\s+name="([^"]+)"\s*/>', once, styleable.group(0))


def mend_values(text):
    # <macro name="m3_x">@color/y</macro>: aapt2 only; drop it and inline the uses.
    macros = dict(re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', text, re.S))
    text = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    for name in re.findall(r'<dimen\s+name="([^"]+)"\s*>[0-9.]+%</dimen>', text):
        text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
    text = DROP_ITEMS.sub('', text)
    text = re.sub(r'<(item|color)\b[^>]*>@android:color/system_[^<]*</\1>', '', text)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe_attrs, text, flags=re.S)
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', '', text)
    return text, macros


def copy_res():
    stamp = os.path.join(OUT, 'res.stamp')
    dirs = []
    for name in aars():
        src = os.path.join(AAR, name, 'res')
        if os.path.isdir(src) and os.listdir(src) and not name.startswith(NO_RES):
            dirs.append(os.path.join(RES, name))
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest_input():
        return dirs
    shutil.rmtree(RES, ignore_errors=True)
    macros = {}
    for name in aars():
        src = os.path.join(AAR, name, 'res')
        if not os.path.isdir(src) or name.startswith(NO_RES):
            continue
        for folder in os.listdir(src):
            if re.search(r'-v(3[1-9]|[4-9][0-9])\b', folder):
                continue  # API 31+ dynamic colours name framework colours that aapt's API 29 framework lacks
            for file in os.listdir(os.path.join(src, folder)):
                path, target = os.path.join(src, folder, file), os.path.join(RES, name, folder, file)
                os.makedirs(os.path.dirname(target), exist_ok=True)
                if folder.startswith('values') and file.endswith('.xml'):
                    text, found = mend_values(open(path, encoding='utf-8').read())
                    macros.update(found)
                    open(target, 'w', encoding='utf-8').write(text)
                elif file.endswith('.xml') and '@android:color/system_' in open(path, encoding='utf-8').read():
                    os.remove(target) if os.path.exists(target) else None
                else:
                    shutil.copyfile(path, target)
    # Inline macro uses and mend forward @id references in every copied xml file.
    for base, _, files in os.walk(RES):
        for file in files:
            if not file.endswith('.xml'):
                continue
            path = os.path.join(base, file)
            text = original = open(path, encoding='utf-8').read()
            for _ in range(3):
                text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)).strip(), text)
            if '/layout' in base:
                text = re.sub(r'"@id/', '"@+id/', text)
            text = DROP_ATTR_USE.sub('', text)
            if text != original:
                open(path, 'w', encoding='utf-8').write(text)
    open(stamp, 'w').close()
    return dirs


def run_aapt(res_dirs):
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    # ic.gui.R: the ic framework's own views read their styleables and styles from the merged resources too.
    # Ids not final: classes compiled against an older R would otherwise keep its inlined ids.
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--non-constant-id',
           '--extra-packages', 'ic.gui',
           '-M', MANIFEST,
           '-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', OUT, '-F', os.path.join(OUT, 'resources.ap_')]
    for d in ([APP_RES] if os.path.isdir(APP_RES) else []) + res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    result = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if result.returncode:
        sys.exit('aapt failed:\n' + result.stdout)


def read_symbols(path):
    symbols = {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r():
    merged = read_symbols(os.path.join(OUT, 'R.txt'))
    done = {'com.cyrolor', 'ic.gui'}
    for name in aars():
        r_txt = os.path.join(AAR, name, 'R.txt')
        if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        package = re.search(r'package="([^"]+)"', open(os.path.join(AAR, name, 'AndroidManifest.xml')).read()).group(1)
        if package in done:
            continue
        done.add(package)
        by_type = {}
        for (kind, field), (java_type, _) in read_symbols(r_txt).items():
            value = merged.get((kind, field), (java_type, '{}' if java_type == 'int[]' else '0'))[1]
            by_type.setdefault(kind, []).append((java_type, field, value))
        lines = ['package %s;' % package, 'public final class R {']
        for kind, fields in sorted(by_type.items()):
            lines.append('  public static final class %s {' % kind)
            for java_type, field, value in sorted(fields, key=lambda f: f[1]):
                lines.append('    public static %s %s = %s;' % (java_type, field, value))
            lines.append('  }')
        lines.append('}')
        path = os.path.join(GEN, package.replace('.', '/'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w').write('\n'.join(lines) + '\n')


def compile_r():
    sources = [os.path.join(b, f) for b, _, fs in os.walk(GEN) for f in fs if f.endswith('.java')]
    with open(os.path.join(OUT, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(sources))
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', CLASSES, '@' + os.path.join(OUT, 'r-sources.txt')],
                   check=True)


def write_test_config():
    path = os.path.join(OUT, 'test-config/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_resources=%s\n' % APP_RES)
        f.write('android_merged_assets=%s\n' % APP_ASSETS)
        f.write('android_resource_apk=%s\n' % os.path.join(OUT, 'resources.ap_'))
        f.write('android_custom_package=com.cyrolor\n')


unpack_aars()
merge_classes()
run_aapt(copy_res())
write_library_r()
compile_r()
write_test_config()
