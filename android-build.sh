#!/bin/bash
# Android resource + AAR step for the Maven build (run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin copied every AAR of the build
# to target/aar/<scope>/ in initialize).
#  - unpacks each AAR; puts its classes.jar (+ libs/*.jar) into target/classes
#    (test-scope AARs: target/test-classes), which is on javac's and surefire's class path
#  - compiles app res + all AAR res with Debian's aapt into R.java files and target/resources.apk
#  - writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=${ANDROID_JAR:-/usr/share/android-framework-res/framework-res.apk}
R_PKG=com.smec.intelligent.ele.take
X=$T/aar/x; GEN=$T/generated-sources/r; ASSETS=$T/merged-assets; TC=$T/test-classes/com/android/tools
mkdir -p "$X" "$T/classes" "$T/test-classes" "$GEN" "$ASSETS" "$TC"

res=(); pkgs=()
for a in "$T"/aar/*/*.aar; do
  [ -e "$a" ] || continue
  scope=$(basename "$(dirname "$a")"); n=$(basename "$a" .aar); d=$X/$n
  [ -d "$d" ] || { mkdir -p "$d.tmp" && unzip -q -o "$a" -d "$d.tmp" && mv "$d.tmp" "$d"; }
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  if [ ! -e "$dest/.aar-$n" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$dest"
    done
    touch "$dest/.aar-$n"
  fi
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  # an R class is needed for every library with resources (its classes.jar reads <pkg>.R at run time)
  if [ -s "$d/R.txt" ] || [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$ASSETS/"

# app res first: with several -S the first match wins, --auto-add-overlay adds the rest
# the code also reads the R classes of two libraries that are stand-ins here (stubs/): made from the app's res
pkgs+=(com.luck.picture.lib com.taobao.accs)
extra=$(printf '%s\n' "${pkgs[@]}" | { grep -vx "$R_PKG" || true; } | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" -A "$ASSETS" -J "$GEN" -F "$T/resources.apk" \
  --custom-package "$R_PKG" ${extra:+--extra-packages "$extra"}

cat > "$TC/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=$R_PKG
EOP
