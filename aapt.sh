#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, and generates R.java
# for the app and every AAR plus the resource apk Robolectric loads.  Usage: aapt.sh <target dir>
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd); target=$1; aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(); pkgs=(cn.ixtato.player)
for scope in compile test; do
  for f in "$aar/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$aar/x/$scope/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
    out=$target/classes; [ "$scope" = test ] && out=$target/test-classes
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$out" -x "META-INF/*" || [ $? -eq 11 ]; }
    [ "$scope" = test ] && continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$here/src/main/AndroidManifest.xml" -S "$here/src/main/res" "${res[@]}" \
  -A "$here/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/caldevio.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$here/src/main/AndroidManifest.xml" \
  "$target/caldevio.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
