#!/usr/bin/env python3
"""Points the old support library's names in the class files under a folder at their AndroidX classes, as a Gradle
build's jetifier does for an AAR built on the support library (arouter-api: its fragment navigation sets arguments
only on a support Fragment). Usage: jetify.py DIR"""
import pathlib
import re
import struct
import sys

NAMES = {b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment',
         b'android/support/v4/app/ActivityCompat': b'androidx/core/app/ActivityCompat',
         b'android/support/v4/app/ActivityOptionsCompat': b'androidx/core/app/ActivityOptionsCompat'}
NAME = re.compile(rb'android/support/(?:v4/app|annotation)/\w+')
# Bytes after the tag of each constant-pool entry other than Utf8 (tag 1).
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rename(match):
    name = match.group()
    return b'androidx/annotation/' + name[27:] if name.startswith(b'android/support/annotation/') else NAMES.get(name, name)


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, index = bytearray(data[:10]), 10, 1
    while index < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = NAME.sub(rename, data[i + 3:i + 3 + length])
            out += b'\x01' + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
            index += tag in (5, 6)
        index += 1
    return bytes(out + data[i:])


for path in pathlib.Path(sys.argv[1]).rglob('*.class'):
    data = path.read_bytes()
    if b'android/support/' in data:
        path.write_bytes(jetify(data))
