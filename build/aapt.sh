#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class path, makes R and the
# resource table with aapt, and writes Robolectric's test_config.properties.
# usage: build/aapt.sh <target dir> <framework-res.apk>
set -e
t=$1; fw=$2
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for a in "$t"/aars/main/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$t/aar/$n"
  (cd "$t/aar/$n" && unzip -qo "$a")
  [ -f "$t/aar/$n/classes.jar" ] && (cd "$t/classes" && unzip -qo "$t/aar/$n/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
done
for a in "$t"/aars/test/*.aar; do
  n=$(basename "$a" .aar); [ -e "$t/aars/main/$n.aar" ] && continue
  mkdir -p "$t/aar-test/$n"
  (cd "$t/aar-test/$n" && unzip -qo "$a")
  [ -f "$t/aar-test/$n/classes.jar" ] && (cd "$t/test-classes" && unzip -qo "$t/aar-test/$n/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
done
res=(); pk=""
for d in "$t"/aar/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pk="$pk:$p"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "${pk#:}"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.caldenex\n' \
  "$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$t/test-classes/com/android/tools/test_config.properties"
# The backend stand-in's TLS key, for the few https:// URLs the app calls through it.
[ -f "$t/backend.jks" ] || keytool -genkeypair -keystore "$t/backend.jks" -storepass backend -keypass backend \
  -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend \
  -ext SAN=dns:api.example,dns:api.cloud.example,dns:localhost >/dev/null 2>&1
