#!/usr/bin/env python3
"""Gives each AAR's R class (made by aapt in the folder given first) the styleable index
<Styleable>_android_<attr> that its R.txt lists but that aapt v1 could not make, because the framework
attribute is newer than its framework (API 29): the index of the library's own <Styleable>_<attr>,
which the library reads in its place (androidx.core's ColorStateListItem_lStar for android:lStar)."""
import pathlib
import re
import sys

out = pathlib.Path(sys.argv[1])
for aar in map(pathlib.Path, sys.argv[2:]):
    manifest, r_txt = aar / 'AndroidManifest.xml', aar / 'R.txt'
    if not (manifest.exists() and r_txt.exists()):
        continue
    package = re.search(r'package="([^"]+)"', manifest.read_text(encoding='utf-8')).group(1)
    r_java = out / package.replace('.', '/') / 'R.java'
    if not r_java.exists():
        continue
    text = r_java.read_text(encoding='utf-8')
    fields = dict(re.findall(r'public static final int (\w+) = (\d+);', text))
    added = []
    for name in re.findall(r'^int styleable (\w+_android_\w+) ', r_txt.read_text(encoding='utf-8'), re.M):
        own = re.sub(r'_android_', '_', name, count=1)
        if name not in fields and own in fields:
            added.append(f'        public static final int {name} = {fields[own]};\n')
    if added:
        text = text.replace('    public static final class styleable {\n',
                            '    public static final class styleable {\n' + ''.join(added), 1)
        r_java.write_text(text, encoding='utf-8')
