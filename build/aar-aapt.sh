#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path, and runs Debian's aapt over the app's
# and the libraries' resources: R.java for every package, and target/resources.ap_ for Robolectric.
# Then copies the app's sources, less those the pom still leaves out (the fourth argument), for the compilers.
set -euo pipefail
BASE=$1; T=$2; FW=$3; LEFT_OUT=${4:-}
for kind in main test; do
  out="$T/aar"; [ $kind = test ] && out="$T/aar-test"
  rm -rf "$out"; mkdir -p "$out"
  for f in "$T"/aar-files/$kind/*.aar; do
    if [ -f "$f" ]; then n=$(basename "$f" .aar); unzip -qo "$f" -d "$out/$n"; fi
  done
done
# Debian's aapt is API 29: drop res dirs for API >= 31 and rewrite what it can't read
find "$T/aar" -path '*/res/*' -maxdepth 3 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?$' -print0 | xargs -0 -r rm -rf
find "$T/aar" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
find "$T/aar" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
python3 "$BASE/build/fix-res.py" "$T/aar"
mkdir -p "$T/classes" "$T/test-classes"
for d in "$T"/aar/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done; done
if [ -d "$T/aar-test" ]; then for d in "$T"/aar-test/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do
  if [ -f "$j" ]; then unzip -qo "$j" -d "$T/test-classes"; fi; done; done; fi
RES=(); PKGS=()
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then PKGS+=("$p"); fi
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" --auto-add-overlay \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) -I "$FW" -F "$T/resources.ap_" -m -J "$T/generated-sources/r" --extra-packages "$EXTRA"
# the app's sources that join the build
SRC="$T/generated-sources/app"; rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$T/all-sources.txt"
printf '%s\n' $LEFT_OUT | sed '/^$/d' | sort > "$T/left-out.txt"
comm -23 "$T/all-sources.txt" "$T/left-out.txt" | (cd "$BASE/src/main/java" && xargs -r cp --parents -t "$SRC")
