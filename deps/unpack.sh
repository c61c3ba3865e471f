#!/usr/bin/env bash
# Unpacks each AAR in $1/aar: classes.jar -> $1/jars/<name>.jar, res/ -> $1/res/<name>, its package -> $1/packages.
# Rewrites two aapt2-era forms that Debian's aapt can't read (see shared/NOTES.md).
set -euo pipefail
t=$1
rm -rf "$t/jars" "$t/res" "$t/packages"
mkdir -p "$t/jars" "$t/res"
for aar in "$t"/aar/*.aar; do
  n=$(basename "$aar" .aar)
  tmp=$(mktemp -d)
  (cd "$tmp" && jar xf "$aar")
  if [ -f "$tmp/classes.jar" ]; then cp "$tmp/classes.jar" "$t/jars/$n.jar"; else jar cf "$t/jars/$n.jar" -C "$tmp" AndroidManifest.xml; fi
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    cp -r "$tmp/res" "$t/res/$n"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$t/packages"
  elif [ -s "$tmp/R.txt" ]; then
    # no res/ of its own, but its classes read R fields that other AARs define (Conductor's view tree ids)
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$t/packages"
  fi
  rm -rf "$tmp"
done
# <id name="x"/> -> <item type="id" name="x"/>; no format on android: attrs inside declare-styleable
find "$t/res" -path '*/values*/*.xml' -print0 | xargs -0 sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
