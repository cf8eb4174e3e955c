#!/usr/bin/env bash
# Links the app's resources with every AAR's (target/aars, copied there by the pom) through Debian's aapt:
# R sources for the app and each library package, the resource package Robolectric loads, and the AARs'
# classes unpacked onto the class paths. Argument: framework-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
rm -rf $t/aar-res $t/generated-sources/r && mkdir -p $t/aar-res $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=com.bokecc.livemodule
for a in $t/aars/*.aar; do
  n=$(basename "$a" .aar) d=$t/aars/$n
  [ "$a" -nt "$d" ] && rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$t/aar-res/$n"
    # aapt rejects <id name=".."/> in values files
    find "$t/aar-res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    # nor forward @id references in layouts
    find "$t/aar-res/$n" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$t/aar-res/$n")
  fi
  p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $t/classes
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$fw" --extra-packages "$pkgs" -J $t/generated-sources/r -F $t/resources.ap_ 2> >(grep -v "libpng warning" >&2)
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.caldalia
P
