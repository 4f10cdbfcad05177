#!/usr/bin/env bash
# Unpacks the AARs, then makes R (one class per package that the code or a library imports it from) and the compiled
# resource package that Robolectric reads, with Debian's aapt (v1) against the API 29 framework-res.
# Usage: build/aapt.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1; framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aapt; rm -rf "$work"; mkdir -p "$work/res"
out=$target/generated-sources/r; rm -rf "$out"; mkdir -p "$out"

# Each AAR unpacked; its classes (classes.jar and libs/*.jar) go into the output folder, so that
# they stand on the compile and test class paths.
# The test AARs (Robolectric's androidx.test) go into the test output folder alike.
unpack() { # AAR_FOLDER UNPACK_FOLDER CLASSES_FOLDER
  mkdir -p "$3"
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    local dir=$2/$(basename "$f" .aar)
    if [ ! -d "$dir" ] || [ "$f" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$f" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -q -o "$jar" -d "$3" -x 'META-INF/versions/*' 'module-info.class' || [ $? -eq 11 ]
      done
    fi
  done
}
unpack "$target/aar-files" "$target/aars" "$target/classes"
unpack "$target/aar-test-files" "$target/aars-test" "$target/test-classes"

# Library res, copied with the fixes aapt v1 and API 29 need: no format on android: attrs inside a
# declare-styleable, <item type="id"> for <id>, @+id for ids that a layout names before it
# declares them, no <macro>, no attrs newer than API 29 (android:lStar), no -v31+ folders.
res_args=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" 2>/dev/null | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$aar/res" ] || continue
  [ -n "$(ls -A "$aar/res")" ] || continue
  dest=$work/res/$name
  mkdir -p "$dest"
  for d in "$aar"/res/*/; do
    q=$(basename "$d")
    if [[ $q =~ -v([0-9]+)($|-) ]] && (( ${BASH_REMATCH[1]} > 29 )); then continue; fi
    cp -r "$d" "$dest/$q"
  done
  find "$dest" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e '/<attr name="android:lStar"\/>/d' \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e '/<macro /d'
  find "$dest" -name '*.xml' -path '*/layout*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  res_args+=(-S "$dest")
done

# R packages that the app's code imports
while read -r pkg; do packages+=("$pkg"); done < <(
  grep -rhoE '^import [A-Za-z0-9_.]+\.R( as [A-Za-z0-9_]+)?$' "$root/src/main/java" | sed -E 's/^import (.*)\.R( as .*)?$/\1/' | sort -u)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -n 1)" | paste -sd: -)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
  --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"

# android:lStar (API 31) is not in that framework: core's inflater reads its index, so it gets the
# index of the app's own lStar attribute, which core declares beside it.
find "$out" -name R.java -print0 | xargs -0 -r sed -i -E \
  's#^(\s*)public static( final)? int ColorStateListItem_lStar\s*=\s*([0-9]+);#&\n\1public static\2 int ColorStateListItem_android_lStar = \3;#'
