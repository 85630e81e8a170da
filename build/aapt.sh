#!/bin/bash
# Compiles the app's res/ with the AARs' res/ (Debian's aapt v1) into R sources and the resource package
# that Robolectric loads, and writes Robolectric's test_config.properties.
set -e
ROOT="$1"; AAR="$2"; TARGET="$3"
mkdir -p "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools" "$TARGET/tmp"
res=(-S "$ROOT/src/main/res")
[ -d "$ROOT/build/res-fixes" ] && res+=(-S "$ROOT/build/res-fixes")
for d in "$AAR"/*/res; do res+=(-S "$d"); done
extra=$( (cat "$AAR/packages.txt"; echo cn.wandersnail.internal.uicommon) | sort -u | paste -sd: )
aapt package -f -m --auto-add-overlay \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" $([ -d "$ROOT/src/main/assets" ] && echo -A "$ROOT/src/main/assets") \
  -J "$TARGET/generated-sources/r" \
  --custom-package cn.melbevel.netdebugger --extra-packages "$extra" \
  -F "$TARGET/app.ap_"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/app.ap_
android_custom_package=cn.melbevel.netdebugger
PROPS
