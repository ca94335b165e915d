#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars/<scope>/: puts each
# AAR's classes.jar on the class path (test-scope ones on the test class path only), then links the
# app's resources with the AARs' into R sources for every package and the resource package that
# Robolectric loads, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar-res" "$t/generated-sources/r"
mkdir -p "$t/aar-res" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=() packages=()
for aar in "$t"/aars/*/*.aar; do
  name=$(basename "$aar" .aar)
  classes=$t/classes
  [[ $aar == */test/* ]] && classes=$t/test-classes
  if unzip -l "$aar" classes.jar > /dev/null; then
    unzip -p "$aar" classes.jar > "$t/aar-res/classes.jar"
    unzip -qo "$t/aar-res/classes.jar" -d "$classes"
  fi
  if unzip -l "$aar" 'res/*' > /dev/null 2>&1; then
    unzip -qo "$aar" 'res/*' -d "$t/aar-res/$name"
    res+=(-S "$t/aar-res/$name/res")
  fi
  if [[ -n $(unzip -p "$aar" R.txt 2> /dev/null) ]]; then
    packages+=("$(unzip -p "$aar" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.apk
android_custom_package=cal.bodymass.index
PROPERTIES
