#!/usr/bin/env bash
# Android build steps Maven cannot do itself. Called by exec-maven-plugin in generate-sources:
#   android-prep.sh <basedir> <builddir> <framework-res.apk> [extra R packages, colon-separated] [left-out list]
# Input : <builddir>/aar-files/{main,test}/*.aar  (copied by maven-dependency-plugin)
# Output: <builddir>/sources: links to src/main/java and stubs/libs, less the files left-out.txt names;
#         AAR classes.jar (+ libs/*.jar) unpacked into <builddir>/classes (main AARs)
#         or <builddir>/test-classes (AARs only the tests use);
#         R.java for the app and every AAR package in <builddir>/generated-sources/aapt;
#         the linked resources APK <builddir>/resources.ap_ and R.txt;
#         <builddir>/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
# copy-dependencies never deletes: drop the copies on every exit, so a changed version leaves no stale AAR behind.
trap 'rm -rf "$OUT/aar-files"' EXIT
BASE=$(cd "$1" && pwd); OUT=$2; FRAMEWORK=$3; APP_EXTRA=${4:-}; LEFT_OUT=${5:-$1/left-out.txt}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
EXPLODED=$OUT/aar
GEN=$OUT/generated-sources/aapt
CFG=$OUT/generated-test-resources/robolectric/com/android/tools

command -v "$AAPT" >/dev/null || { echo "android-prep: $AAPT not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing (apt-get install android-framework-res)" >&2; exit 1; }

# The compiled sources: every file of src/main/java and stubs/libs but those in left-out.txt
SRC=$OUT/sources
rm -rf "$SRC"; mkdir -p "$SRC"
cp -rs "$BASE/src/main/java/." "$SRC/"
[ -d "$BASE/stubs/libs" ] && cp -rs "$BASE/stubs/libs/." "$SRC/"
if [ -f "$LEFT_OUT" ]; then
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LEFT_OUT" | while IFS= read -r f; do
    [ -z "$f" ] || rm -f "$SRC/${f#src/main/java/}"
  done
fi

rm -rf "$EXPLODED" "$GEN" "$CFG"
mkdir -p "$EXPLODED" "$GEN" "$CFG" "$OUT/classes" "$OUT/test-classes"

res_args=() ; pkgs=()
explode() { # $1=aar file, $2=class output dir, $3=main|test
  local aar=$1 dest=$2 name; name=$(basename "$aar" .aar)
  [ -d "$EXPLODED/$name" ] && return 0
  mkdir -p "$EXPLODED/$name"; unzip -q -o "$aar" -d "$EXPLODED/$name"
  for j in "$EXPLODED/$name/classes.jar" "$EXPLODED/$name"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null 2>&1
    # an AAR built on the old support library (uCrop): its classes and layouts get the AndroidX names (scripts/Jetify.java)
    if [ -f "$j" ] && unzip -p "$j" '*.class' 2>/dev/null | grep -a -c 'android/support/v7/app/' >/dev/null; then
      unzip -Z1 "$j" '*.class' | sed "s#^#$dest/#" >> "$EXPLODED/jetify.txt"
      [ -d "$EXPLODED/$name/res" ] && find "$EXPLODED/$name/res" -name '*.xml' -exec sed -i 's#android\.support\.v7\.widget\.Toolbar#androidx.appcompat.widget.Toolbar#g' {} +
    fi
  done
  if [ "$3" = main ]; then
    if [ -d "$EXPLODED/$name/res" ] && [ -n "$(ls -A "$EXPLODED/$name/res")" ]; then
      # aapt (v1) does not know the <id name="x"/> shorthand that newer AARs use.
      find "$EXPLODED/$name/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$EXPLODED/$name/res")
    fi
    local p; p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$EXPLODED/$name/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  return 0
}
shopt -s nullglob
for a in "$OUT"/aar-files/main/*.aar; do explode "$a" "$OUT/classes" main; done
for a in "$OUT"/aar-files/test/*.aar; do explode "$a" "$OUT/test-classes" test; done
[ -f "$EXPLODED/jetify.txt" ] && "${JAVA_HOME:+$JAVA_HOME/bin/}java" "$BASE/scripts/Jetify.java" < "$EXPLODED/jetify.txt"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# R.java is written for the manifest package, every AAR package, and the extra packages given as $4
# (e.g. the app's other module packages whose code says import other.module.R).
extra=$( { printf '%s\n' "${pkgs[@]}"; tr ':' '\n' <<<"$APP_EXTRA"; } | grep -v '^$' | grep -vx "$app_pkg" | sort -u | paste -sd: -)
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT" -F "$OUT/resources.ap_"

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prep: $(ls "$EXPLODED" | wc -l) AARs, R.java for $app_pkg + ${#pkgs[@]} library packages"
