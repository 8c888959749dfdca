#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the aars that copy-dependencies put in
target/aars, puts their classes on the class path, merges their res with the app's through Debian's
aapt, and writes R for the app's packages and for each library package."""
import os
import re
import subprocess
import sys
import zipfile

FRAMEWORK_RES = sys.argv[1]
TARGET = 'target'
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APP_R_PACKAGES = ['com.gallero.xlabel', 'com.gallero.bar4label', 'com.library.base']


def unpack(kind, classes_dir):
    """Unzips each aar once; returns [(res dir, R.txt, manifest)] of the unpacked aars."""
    found = []
    src = os.path.join(TARGET, 'aars', kind)
    if not os.path.isdir(src):
        return found
    for name in sorted(os.listdir(src)):
        if not name.endswith('.aar'):
            continue
        out = os.path.join(TARGET, 'aar', name[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(os.path.join(src, name)).extractall(out)
        os.makedirs(classes_dir, exist_ok=True)
        jars = [os.path.join(out, 'classes.jar')]
        libs = os.path.join(out, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')])
        found.append((os.path.join(out, 'res'), os.path.join(out, 'R.txt'),
                      os.path.join(out, 'AndroidManifest.xml')))
    return found


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(' ', 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, entries, values):
    classes = {}
    for kind, name in sorted(entries):
        java_type, value = values[(kind, name)]
        if java_type == 'int[]':
            line = '    public static final int[] %s = %s;' % (name, value)
        else:
            line = '    public static final int %s = %s;' % (name, value)
        classes.setdefault(kind, []).append('  ' + line)
    body = ['package %s;' % package, '', 'public final class R {']
    for kind in sorted(classes):
        body.append('  public static final class %s {' % kind)
        body += classes[kind]
        body.append('  }')
    body.append('}')
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(body) + '\n')


def main():
    aars = unpack('main', os.path.join(TARGET, 'classes'))
    unpack('test', os.path.join(TARGET, 'test-classes'))
    symbols_dir = os.path.join(TARGET, 'r-txt')
    aapt_gen = os.path.join(TARGET, 'aapt-gen')
    for d in (GEN, symbols_dir, aapt_gen):
        os.makedirs(d, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', FRAMEWORK_RES, '-S', 'src/main/res']
    for res, _, _ in aars:
        if os.path.isdir(res) and os.listdir(res):
            cmd += ['-S', res]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-J', aapt_gen, '--output-text-symbols', symbols_dir, '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    values = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    for package in APP_R_PACKAGES:
        write_r(package, values.keys(), values)
    libraries = {}
    for _, r_txt, manifest in aars:
        if os.path.isfile(r_txt) and os.path.isfile(manifest):
            package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
            libraries.setdefault(package, set()).update(k for k in read_symbols(r_txt) if k in values)
    for package, entries in libraries.items():
        if package not in APP_R_PACKAGES:
            write_r(package, entries, values)


if __name__ == '__main__':
    main()
