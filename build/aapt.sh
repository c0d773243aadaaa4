#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and
# generates the R classes of the app, of every AAR and of the foreign R packages the code reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=()
pkgs="org.litepal:com.just.agentweb:com.qq.mid:cn.forward.androids:com.azhon.appupdate:com.talrera.voicebroadcast:com.talrera.libs"
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "../../aars/$name.aar")
  fi
  if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "../aar/$name/classes.jar" && rm -rf META-INF); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$T/aar/test-$name
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../../test-aars/$name.aar")
  (cd $T/test-classes && jar xf "../aar/test-$name/classes.jar" && rm -rf META-INF)
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ecigarette.lentil
PROPS
