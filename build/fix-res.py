"""Rewrites the unpacked AAR resources that Debian's API-29 aapt can't read: <macro> and android:lStar."""
import glob
import os
import re
import sys

root = sys.argv[1]
for lib in sorted(glob.glob(os.path.join(root, '*', 'res'))):
    files = glob.glob(os.path.join(lib, '*', '*.xml'))
    macros = {}
    for f in files:
        if '/values' in f:
            for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[name] = val.strip()

    def resolve(v, depth=0):
        return re.sub(r'@macro/([A-Za-z0-9_.]+)',
                      lambda m: resolve(macros.get(m.group(1), m.group(0)), depth + 1) if depth < 10 else m.group(0), v)

    for f in files:
        s = open(f, encoding='utf-8').read()
        o = s
        if macros:
            s = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
            s = resolve(s)
        s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        s = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', s)
        s = re.sub(r'\s+android:lStar="[^"]*"', '', s)
        if s != o:
            open(f, 'w', encoding='utf-8').write(s)
