#!/usr/bin/env bash
# Runs Debian's aapt on src/main/res and the AARs' res/: writes R.java (for the app's package and,
# through --extra-packages, the AARs' packages and the other R packages that the code names)
# and the resource apk that Robolectric reads.
set -euo pipefail
deps=$1 out=$2 main=$3
mkdir -p "$out/generated-sources/r"
args=()
for r in "$deps"/res/*; do args+=(-S "$r"); done
extra=$(paste -sd: "$deps/packages"):com.comscore:com.facebook.login
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
