#!/usr/bin/env python3
"""The Android steps of the Maven build, where there is no Gradle and no Android SDK.

resources: unpacks the AARs that Maven copied to target/aar, links the app's and the libraries'
res with Debian's aapt into target/resources.ap_, merges the manifests and writes Robolectric's
test_config.properties. compile / test-compile: Kotlin (with the Compose and serialization
plugins), then javac; compile then runs dagger-compiler for Hilt's component. Maven's antrun
passes the class paths in CP and KOTLINC_CP; they are kept in target/*.cp so that a step can be
run again by hand.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

T = os.path.abspath('target')
PACKAGE = 'ru.telretor.app'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
AAPT_API = 29  # the framework-res.apk that aapt links against
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'


def run(cmd):
    print('+', ' '.join(cmd)[:300], flush=True)
    if subprocess.run(cmd).returncode:
        sys.exit('failed: ' + cmd[0])


def unpack():
    """Each AAR to target/aars/NAME, and all their classes to target/aar-classes."""
    classes = os.path.join(T, 'aar-classes')
    for aar in sorted(glob.glob(os.path.join(T, 'aar', '*.aar'))):
        out = os.path.join(T, 'aars', os.path.basename(aar)[:-4])
        if os.path.isdir(out):
            continue
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in glob.glob(out + '/classes.jar') + glob.glob(out + '/libs/*.jar'):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')
                                       or n.startswith('META-INF/services/') or n.endswith('.kotlin_module')])
    return sorted(glob.glob(os.path.join(T, 'aars', '*')))


def filter_values(text):
    """What aapt1 can't read: <id> tags, formats on android: attrs, attrs newer than API 29."""
    text = re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', text)
    text = re.sub(r'<id (name="[^"]*")>\s*</id>', r'<item type="id" \1/>', text)
    text = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:)', r'\1\2', text)
    text = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', text)
    return text


def copy_res(src, dst):
    for d in sorted(os.listdir(src)):
        v = re.search(r'-v(\d+)$', d)
        if d.startswith('navigation') or (v and int(v.group(1)) > AAPT_API):
            continue
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, o = os.path.join(src, d, f), os.path.join(dst, d, f)
            if d.startswith('values') and f.endswith('.xml'):
                with open(s, encoding='utf-8') as fi, open(o, 'w', encoding='utf-8') as fo:
                    fo.write(filter_values(fi.read()))
            else:
                shutil.copy(s, o)


def merge_manifest(libs):
    """The app's manifest with the libraries' components and permissions added."""
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    app = ET.parse('src/main/AndroidManifest.xml')
    root, application = app.getroot(), app.getroot().find('application')
    name = '{%s}name' % ANDROID
    seen = {e.get(name) for e in root.iter() if e.get(name)}
    for lib in libs:
        m = os.path.join(lib, 'AndroidManifest.xml')
        if not os.path.exists(m):
            continue
        with open(m, encoding='utf-8') as f:
            text = f.read().replace('${applicationId}', PACKAGE)
        lroot = ET.fromstring(text)
        parts = [(root, e) for e in lroot if e.tag in ('uses-permission', 'queries')]
        la = lroot.find('application')
        parts += [(application, e) for e in (la if la is not None else [])]
        for parent, e in parts:
            old = next((o for o in parent if e.get(name) and o.tag == e.tag and o.get(name) == e.get(name)), None)
            if old is not None:  # a component declared again: its meta-data merge into the first
                old.extend(c for c in e if c.tag == 'meta-data' and c.get(name) not in seen)
                seen.update(c.get(name) for c in e if c.tag == 'meta-data')
            if e.get(name) in seen or e.get('{%s}node' % TOOLS) == 'remove':
                continue
            seen.add(e.get(name))
            parent.append(e)
    os.makedirs(os.path.join(T, 'merged'), exist_ok=True)
    app.write(os.path.join(T, 'merged', 'AndroidManifest.xml'), encoding='utf-8', xml_declaration=True)


def resources():
    libs = unpack()
    shutil.rmtree(os.path.join(T, 'aar-res'), ignore_errors=True)
    res, packages = ['src/main/res'], []
    for lib in libs:
        if os.path.isdir(lib + '/res') and os.listdir(lib + '/res'):
            dst = os.path.join(T, 'aar-res', os.path.basename(lib))
            copy_res(lib + '/res', dst)
            res.append(dst)
        if os.path.exists(lib + '/R.txt') and os.path.getsize(lib + '/R.txt'):
            pkg = ET.parse(lib + '/AndroidManifest.xml').getroot().get('package')
            if pkg and pkg not in packages and pkg != PACKAGE:
                packages.append(pkg)
    merge_manifest(libs)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
           '-M', os.path.join(T, 'merged', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-F', os.path.join(T, 'resources.ap_'), '-J', gen, '--extra-packages', ':'.join(packages)]
    for r in res:
        cmd += ['-S', r]
    run(cmd)
    # The app's own R.java is the checked-in one; public.xml pins its ids.
    os.remove(os.path.join(gen, *PACKAGE.split('.'), 'R.java'))
    conf = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s/merged/AndroidManifest.xml\n' % T)
        f.write('android_resource_apk=%s/resources.ap_\n' % T)
        f.write('android_custom_package=%s\n' % PACKAGE)


def classpath(name):
    """CP from antrun (kept for later runs by hand), with the AARs' classes."""
    keep = os.path.join(T, name + '.cp')
    if os.environ.get('CP'):
        with open(keep, 'w') as f:
            f.write(os.environ['CP'] + '\n' + os.environ['KOTLINC_CP'])
    with open(keep) as f:
        cp, kcp = f.read().split('\n')
    return cp.split(os.pathsep) + [os.path.join(T, 'aar-classes')], kcp.split(os.pathsep)


def sources(dirs, ext):
    return sorted(f for d in dirs for f in glob.glob(d + '/**/*' + ext, recursive=True))


def kotlinc(srcs, cp, kcp, out):
    plugins = ['-Xplugin=' + j for j in kcp if re.search(r'kotlin-(compose|serialization)-compiler-plugin', j)]
    run(['java', '-Xmx4g', '-cp', os.pathsep.join(kcp), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
         '-no-stdlib', '-no-reflect', '-nowarn', '-jvm-target', '17', '-language-version', '2.0',
         '-api-version', '2.0', '-Xjvm-default=all-compatibility', *plugins, '-cp', os.pathsep.join(cp),
         '-d', out] + srcs)


def javac(files, cp, out, *opts):
    if files:
        run(['javac', '-nowarn', '-encoding', 'UTF-8', '-source', '17', '-target', '17', '-d', out,
             '-cp', os.pathsep.join([out] + cp), *opts] + files)


def compile_main():
    cp, kcp = classpath('compile')
    out = os.path.join(T, 'classes')
    os.makedirs(out, exist_ok=True)
    kotlinc(['src/main/java'], cp, kcp, out)
    # Hilt's component is generated by dagger-compiler from App_HiltComponents in a run of its own.
    java = sources(['src/main/java', os.path.join(T, 'generated-sources', 'r')], '.java')
    hilt = [f for f in java if os.path.basename(f) in ('App_HiltComponents.java', 'Hilt_App.java')]
    rest = [f for f in java if f not in hilt]
    javac(rest, cp, out, '-proc:none')
    gen = os.path.join(T, 'generated-sources', 'dagger')
    os.makedirs(gen, exist_ok=True)
    javac(hilt, cp, out, '-processorpath', os.pathsep.join(cp), '-s', gen,
          '-processor', 'dagger.internal.codegen.ComponentProcessor')


def compile_test():
    cp, kcp = classpath('test')
    out = os.path.join(T, 'test-classes')
    os.makedirs(out, exist_ok=True)
    dirs = [d for d in ('src/test/kotlin', 'stubs/src') if os.path.isdir(d)]
    if sources(dirs, '.kt'):
        kotlinc(dirs, cp, kcp, out)
    javac(sources(dirs, '.java'), cp, out, '-proc:none')


if __name__ == '__main__':
    {'resources': resources, 'compile': compile_main, 'test-compile': compile_test}[sys.argv[1]]()
