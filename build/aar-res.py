#!/usr/bin/env python3
"""Rewrites the copies of the AARs' res folders (given as arguments, in aapt's order) into the form that
Debian's aapt v1 reads: folders and android: attributes newer than its framework (API 29) dropped, each
@+id declared as an id resource, <macro> values put in place of their @macro/ references,
<id name="x"/> as <item type="id" .../>, percent dimensions as fractions, an attribute given twice in one
declare-styleable kept once, and an attribute whose format an earlier library already defined kept as a
plain reference to that definition."""
import pathlib
import re
import shutil
import subprocess
import sys

ATTR_DEF = re.compile(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', re.S)
BLOCK = re.compile(r'<declare-styleable[^>]*>.*?</declare-styleable>|<attr\b[^>]*?(?:/>|>.*?</attr>)', re.S)
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
KNOWN = set(re.findall(r'android:attr/(\w+)', subprocess.run(
    ['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout))


def drop_newer(text):
    text = re.sub(r'\sandroid:(\w+)="[^"]*"', lambda m: '' if m.group(1) not in KNOWN else m.group(0), text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: '' if m.group(1) not in KNOWN else m.group(0), text)
    return re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: '' if m.group(1) not in KNOWN else m.group(0), text)


defined = set()


def plain_attr(match, seen):
    attrs, body = match.group(1), match.group(3)
    name = re.search(r'name="([^"]+)"', attrs).group(1)
    if seen is not None:
        if name in seen:
            return ''
        seen.add(name)
    if 'format=' not in attrs and not (body and body.strip()):
        return match.group(0)
    if name in defined or name.startswith('android:'):
        return f'<attr name="{name}"/>'
    defined.add(name)
    return match.group(0)


def fix_values(text):
    def block(m):
        if m.group(0).startswith('<declare-styleable'):
            seen = set()
            return ATTR_DEF.sub(lambda a: plain_attr(a, seen), m.group(0))
        text = ATTR_DEF.sub(lambda a: plain_attr(a, None), m.group(0))
        # a top-level declaration without a format would clash with a library's definition with one
        bare = re.fullmatch(r'<attr name="([^"]+)"\s*/>', text)
        return '' if bare and bare.group(1) in formatted else text
    text = BLOCK.sub(block, text)
    return re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)


formatted = set()
for res in map(pathlib.Path, sys.argv[1:]):
    for f in res.glob('values*/*.xml'):
        for m in ATTR_DEF.finditer(f.read_text(encoding='utf-8')):
            if 'format=' in m.group(1) or (m.group(3) and m.group(3).strip()):
                formatted.add(re.search(r'name="([^"]+)"', m.group(1)).group(1))
for res in map(pathlib.Path, sys.argv[1:]):
    for folder in list(res.iterdir()):
        version = re.search(r'-v(\d+)', folder.name)
        if version and int(version.group(1)) > 29:
            shutil.rmtree(folder)
    files = sorted(res.rglob('*.xml'))
    ids = sorted({i for f in files for i in re.findall(r'@\+id/([\w.]+)', f.read_text(encoding='utf-8'))})
    (res / 'values').mkdir(exist_ok=True)
    (res / 'values' / 'aar-ids.xml').write_text(
        '<resources>' + ''.join(f'<item type="id" name="{i}"/>' for i in ids) + '</resources>\n')
    macros = {}
    for f in files:
        macros.update(MACRO.findall(f.read_text(encoding='utf-8')))
    for f in files:
        text = original = f.read_text(encoding='utf-8')
        text = MACRO.sub('', text)
        for _ in range(5):
            text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = drop_newer(text)
        if f.parent.name.startswith('values'):
            text = fix_values(text)
        if text != original:
            f.write_text(text, encoding='utf-8')
