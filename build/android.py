#!/usr/bin/env python3
"""The Android half of the Maven build, run in generate-sources (see pom.xml).

1. Copies src/main/java to target/build-src and stubs/java to target/build-stubs, less the files
   that build/left-out-sources.txt names (out for good: the README says why) and those that
   build/excluded-sources.txt names (not compiling yet: the whole-tree compile ignores this list).
2. Puts the classes of every AAR that maven-dependency-plugin copied to target/aar on the class
   path, by extracting each classes.jar (and libs/*.jar) into target/classes.
3. Runs Debian's aapt2 over the libraries' res and src/main/res, linked against Debian's
   framework-res.apk (API 29): R.java for the app's package, for every other R package that the
   sources import and for each library, into target/generated-sources/r, and the resource apk that
   Robolectric reads, named with the merged manifest (the app's, with the libraries' components,
   meta-data and permissions) in com/android/tools/test_config.properties.
   Library resources for API 30 and up, and those that name framework attributes or resources
   newer than API 29, are left out, since aapt2 can't link them against that framework.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

TARGET, WHOLE_TREE, ANDROID_ALL = sys.argv[1], sys.argv[2] == 'true', sys.argv[3]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


def run(*cmd):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('%s failed:\n%s%s' % (cmd[0], r.stdout, r.stderr))
    return r.stdout


def copy_sources(src, out):
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(src, out) if os.path.isdir(src) else os.makedirs(out)
    lists = ['build/left-out-sources.txt'] + ([] if WHOLE_TREE else ['build/excluded-sources.txt'])
    for line in (l for name in lists for l in open(os.path.join(ROOT, name))):
        line = line.split('#', 1)[0].strip()
        for path in glob.glob(os.path.join(out, line), recursive=True) if line else []:
            shutil.rmtree(path) if os.path.isdir(path) else os.remove(path)


def unpack_aars():
    classes = os.path.join(TARGET, 'classes')
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aar/*.aar'))):
        lib = aar[:-4]
        if os.path.isdir(lib) and os.path.getmtime(lib) >= os.path.getmtime(aar) and os.path.isdir(classes):
            continue
        shutil.rmtree(lib, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(lib, [n for n in z.namelist() if n.startswith(('res/', 'libs/')) or
                               n in ('classes.jar', 'AndroidManifest.xml')])
        for jar in [os.path.join(lib, 'classes.jar')] + glob.glob(os.path.join(lib, 'libs/*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])


def framework_names():
    names = set()
    for line in run('aapt', 'dump', 'resources', FRAMEWORK).splitlines():
        m = re.match(r' +resource 0x[0-9a-f]+ android:(\w+/[\w.]+)', line)
        if m:
            names.add(m.group(1))
    return names


REMOVED_STYLEABLE_ATTRS = {}  # styleable -> framework attributes newer than API 29 that it lists


def sanitize(text, known):
    """Drops what names a framework attribute or resource that API 29 lacks. A styleable's newer
    framework attributes are recorded, for add_newer_styleable_attrs."""
    def styleable(m):
        for name in re.findall(r'<attr\s+name="android:(\w+)"', m.group(2)):
            if 'attr/' + name not in known:
                REMOVED_STYLEABLE_ATTRS.setdefault(m.group(1), set()).add(name)
        return m.group(0)
    re.sub(r'<declare-styleable\s+name="(\w+)"\s*>(.*?)</declare-styleable>', styleable, text, flags=re.S)
    def ok(s):
        for kind, name in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', s):
            if '%s/%s' % (kind or 'attr', name) not in known:
                return False
        return True
    text = re.sub(r'<item\s+name="android:(\w+)"[^>]*?(/>|>.*?</item>)',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in known and ok(m.group(0)) else '',
                  text, flags=re.S)
    text = re.sub(r'<item\s[^>]*?(/>|>.*?</item>)', lambda m: m.group(0) if ok(m.group(0)) else '', text, flags=re.S)
    text = re.sub(r'<([\w-]+)\s+name="[^"]*"[^>]*>[^<]*</\1>', lambda m: m.group(0) if ok(m.group(0)) else '', text)
    text = re.sub(r'<attr\s+name="android:(\w+)"[^>]*?(/>|>.*?</attr>)',
                  lambda m: m.group(0) if 'attr/' + m.group(1) in known else '', text, flags=re.S)
    text = re.sub(r'\s(android:(\w+))="([^"]*)"',
                  lambda m: m.group(0) if ('attr/' + m.group(2) in known or m.group(2) == 'id' or
                                           m.group(1) == 'xmlns:android') and ok(m.group(3)) else '', text)
    return text


ANDROID = '{http://schemas.android.com/apk/res/android}'
TOOLS = '{http://schemas.android.com/tools}'


def merge_manifests(libs, out):
    """The app's manifest with each library's components, meta-data and permissions added, as the
    Android build merges them (${applicationId} filled in, tools:node="remove" honoured)."""
    ET.register_namespace('android', ANDROID[1:-1])
    ET.register_namespace('tools', TOOLS[1:-1])
    app_tree = ET.parse(MANIFEST)
    root = app_tree.getroot()
    app_package = root.get('package')
    application = root.find('application')

    def key(e):
        return e.tag, e.get(ANDROID + 'name')

    def merge(into, element):
        for child in element:
            if child.tag == 'property':
                continue  # API 31's <property>: newer than aapt2 here
            same = [c for c in into if key(c) == key(child) and key(child)[1]]
            if not same:
                into.append(child)
            elif same[0].get(TOOLS + 'node') != 'remove':
                merge(same[0], child)

    for lib_manifest in libs:
        text = open(lib_manifest, encoding='utf-8').read().replace('${applicationId}', app_package)
        lib = ET.fromstring(text)
        lib_package = lib.get('package', '')
        for e in lib.iter():
            name = e.get(ANDROID + 'name')
            if name and name.startswith('.') and e.tag != 'meta-data':
                e.set(ANDROID + 'name', lib_package + name)
        permissions = ET.Element('permissions')
        permissions.extend(p for p in lib if p.tag == 'uses-permission')
        merge(root, permissions)
        lib_application = lib.find('application')
        if lib_application is not None:
            merge(application, lib_application)
    for parent in list(root.iter()):
        for child in list(parent):
            if child.get(TOOLS + 'node') == 'remove':
                parent.remove(child)
    for e in root.iter():
        for attribute in [a for a in e.attrib if a.startswith(TOOLS)]:
            del e.attrib[attribute]
    app_tree.write(out, encoding='utf-8', xml_declaration=True)


def add_newer_styleable_attrs(gen, android_all):
    """Puts back into each R the styleable entries of framework attributes newer than API 29, with
    their ids on the runtime's SDK, so that library code reading them finds its R fields and the
    runtime resolves them (the arrays stay sorted by id, as aapt2 writes them)."""
    ids = dict(re.findall(r'int (\w+) = (\d+);', run('javap', '-cp', android_all, '-constants', 'android.R$attr')))
    for r_file in glob.glob(os.path.join(gen, '**/R.java'), recursive=True):
        text = open(r_file, encoding='utf-8').read()
        for name, added in REMOVED_STYLEABLE_ATTRS.items():
            array = re.search(r'(public static (?:final )?int\[\] %s\s*=\s*\{)([^}]*)(\};)' % name, text)
            if not array:
                continue
            old = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array.group(2))]
            new = sorted(set(old + [int(ids[a]) for a in added if a in ids]))
            body = ', '.join('0x%08x' % v for v in new)
            text = text[:array.start(2)] + '\n      ' + body + '\n    ' + text[array.end(2):]
            fields = re.compile(r'(public static (?:final )?int %s_(\w+)\s*=\s*)(\d+);' % name)
            text = fields.sub(lambda m: m.group(1) + str(new.index(old[int(m.group(3))])) + ';', text)
            extra = ''.join('    public static final int %s_android_%s=%d;\n' % (name, a, new.index(int(ids[a])))
                            for a in sorted(added) if a in ids)
            end = text.index('\n', text.index('};', array.start())) + 1
            text = text[:end] + extra + text[end:]
        open(r_file, 'w', encoding='utf-8').write(text)


def package_of(manifest):
    m = re.search(r'package="([\w.]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def resources():
    known = framework_names()
    flat = os.path.join(TARGET, 'res-flat')
    shutil.rmtree(flat, ignore_errors=True)
    os.makedirs(flat)
    packages, inputs, manifests = set(), [], []
    for lib in sorted(glob.glob(os.path.join(TARGET, 'aar/*/'))):
        name = os.path.basename(lib.rstrip('/'))
        if os.path.exists(os.path.join(lib, 'AndroidManifest.xml')):
            manifests.append(os.path.join(lib, 'AndroidManifest.xml'))
            packages.add(package_of(manifests[-1]))
        if not os.path.isdir(os.path.join(lib, 'res')):
            continue
        res = os.path.join(TARGET, 'aar-res', name)
        shutil.rmtree(res, ignore_errors=True)
        shutil.copytree(os.path.join(lib, 'res'), res)
        for newer in glob.glob(os.path.join(res, '*-v[3-9][0-9]*')):
            shutil.rmtree(newer)  # for API 30 and up: the framework here is API 29
        xmls = glob.glob(os.path.join(res, '*/*.xml'))
        macros = {}  # <macro> is newer than aapt2 here: each @macro/ reference takes its value
        for xml in xmls:
            macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(xml, encoding='utf-8').read()))
        for xml in xmls:
            text = open(xml, encoding='utf-8').read()
            clean = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], re.sub(r'<macro name[^>]*>[^<]*</macro>', '', text))
            clean = sanitize(clean, known)
            if clean != text:
                open(xml, 'w', encoding='utf-8').write(clean)
        out = os.path.join(flat, name + '.zip')
        run('aapt2', 'compile', '--dir', res, '-o', out)
        inputs.append(out)
    app_res = os.path.join(ROOT, 'src/main/res')
    if os.path.isdir(app_res):
        run('aapt2', 'compile', '--dir', app_res, '-o', os.path.join(flat, 'app.zip'))
        inputs.append(os.path.join(flat, 'app.zip'))
    app = package_of(MANIFEST)
    for f in glob.glob(os.path.join(SRC, '**/*.*'), recursive=True):
        if f.endswith(('.java', '.kt')):
            packages.update(re.findall(r'^import ([\w.]+)\.R;?$', open(f, encoding='utf-8').read(), re.M))
    packages.discard(app)
    packages.discard(None)
    gen = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    apk = os.path.join(TARGET, 'resources.ap_')
    merged = os.path.join(TARGET, 'AndroidManifest.xml')
    merge_manifests(manifests, merged)
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', merged, '-o', apk, '--java', gen,
           '--auto-add-overlay', '--no-version-vectors', '--extra-packages', ':'.join(sorted(packages)),
           inputs[0]]
    for i in inputs[1:]:
        cmd += ['-R', i]
    run(*cmd)
    add_newer_styleable_attrs(gen, ANDROID_ALL)
    config = os.path.join(TARGET, 'classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (merged, apk, app))


copy_sources(SRC, os.path.join(TARGET, 'build-src'))
copy_sources(os.path.join(ROOT, 'stubs/java'), os.path.join(TARGET, 'build-stubs'))
unpack_aars()
resources()
