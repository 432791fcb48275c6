#!/bin/bash
# Prepares Android inputs for a plain Maven build (run by exec-maven-plugin in generate-sources).
#  0. links every file of src/main/java that kept-out.txt does not name into target/generated-sources/app
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar/{main,test}:
#     classes.jar (+ libs/*.jar) -> target/classes (test-only AARs such as androidx.test:monitor too:
#     kotlinc must not write into a directory holding library classes, and tests are compiled
#     into target/test-classes)
#  2. compiles each main AAR's res/ and the app's res/ with aapt2 and links them against
#     framework-res.apk into target/aar/resources.ap_, writing R.java for the app package
#     and for every AAR package (--extra-packages) into target/generated-sources/r
#  3. writes com/android/tools/test_config.properties for Robolectric
#  4. un-shades the Kotlin compiler plugins copied to target/kplugins
set -euo pipefail
BASE=${1:?basedir}; PKG=${2:?app package}; FRAMEWORK=${3:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target; A=$T/aar; W=$A/x; FLAT=$A/flat
rm -rf "$W" "$FLAT" "$T/generated-sources/r"; mkdir -p "$W" "$FLAT" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"
APP=$T/generated-sources/app; rm -rf "$APP"; mkdir -p "$APP"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$T/all-sources.txt"
grep -v '^\s*\(#\|$\)' "$BASE/kept-out.txt" 2>/dev/null | sort -u > "$T/kept-out.sorted" || true
comm -23 "$T/all-sources.txt" "$T/kept-out.sorted" | while read -r f; do
  mkdir -p "$APP/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$APP/$f"
done
command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install aapt android-framework-res" >&2; exit 1; }

pkgs=(); links=()
for scope in main test; do
  dest=$T/classes
  for aar in "$A/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    [ $scope = test ] && [ -e "$A/main/$(basename "$aar")" ] && continue
    n=$(basename "$aar" .aar); d=$W/$n
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    [ $scope = main ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && pkgs+=("$p")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$FLAT/$n.zip"
      links+=("$FLAT/$n.zip")
    fi
  done
done
chmod -R u+rwX "$T/classes"
aapt2 compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"
# the R packages that the project's own code imports (aapt2 gives each the same ids)
pkgs+=($(sed 's/#.*//' "$BASE/scripts/r-packages.txt"))
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
# library resources are base inputs; the app's resources overlay them (-R) so the app wins;
# scripts/stable-ids.txt pins the ids that the code names by number (ButterKnife @BindView/@OnClick)
aapt2 link -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --stable-ids "$BASE/scripts/stable-ids.txt" --auto-add-overlay "${links[@]}" -R "$FLAT/app.zip" "${assets[@]}" \
  --java "$T/generated-sources/r" --custom-package "$PKG" --extra-packages "$extra" \
  -o "$A/resources.ap_"
cat > "$T/test-config/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$A/resources.ap_
android_custom_package=$PKG
P
# Kotlin compiler plugins: embeddable-compiler builds -> kotlin-compiler builds
K=$T/kplugins
if [ -d "$K" ]; then
  CP="$K/asm.jar:$K/asm-commons.jar"
  for j in kotlin-android-extensions kotlin-parcelize-compiler; do
    [ -f "$K/$j.jar" ] && java -cp "$CP" "$BASE/scripts/Unshade.java" "$K/$j.jar" "$K/$j-unshaded.jar"
  done
fi
echo "android-prep: $(ls "$W" | wc -l) AARs, R packages: $PKG:$extra"
