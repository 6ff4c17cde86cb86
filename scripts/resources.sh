#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, res into aapt2),
# then runs Debian's aapt2: R for the app and every package that uses one, and the resource package
# (target/app.ap_) that Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t/classes $t/flat $t/generated-sources/r $t/test-classes/com/android/tools
flats=() pkgs=(lorvatra.com.dlan)
for aar in $t/aar/*.aar; do
  d=${aar%.aar} n=$(basename "${aar%.aar}")
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $t/classes; done
    [ -d "$d/res" ] && aapt2 compile --legacy --dir "$d/res" -o $t/flat/$n.zip
  fi
  [ -f $t/flat/$n.zip ] && flats+=(-R $t/flat/$n.zip)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^screen.casting.com.treasure$' | sort -u | paste -sd:)
aapt2 link --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml -A src/main/assets "${flats[@]}" -R $t/flat/app.zip \
  --java $t/generated-sources/r --extra-packages "$extra" -o $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(cd "$t" && pwd)/app.ap_
android_custom_package=screen.casting.com.treasure
PROPS
