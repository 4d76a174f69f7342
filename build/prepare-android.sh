#!/bin/bash
# Called by exec-maven-plugin in generate-sources:  prepare-android.sh <basedir> <build-dir> <manifest-merger class path>
# Input : <build-dir>/aars.txt  (":"-separated AAR paths, written by dependency:build-classpath in initialize)
# Output: AAR classes (classes.jar + libs/*.jar) unzipped into <build-dir>/classes
#         <build-dir>/generated-sources/r/**/R.java  (app package + every library package that has resources)
#         <build-dir>/merged/AndroidManifest.xml   (app manifest merged with every AAR's manifest)
#         <build-dir>/resources.ap_                (linked resources + binary manifest, for Robolectric)
#         <build-dir>/test-classes/com/android/tools/test_config.properties
set -euo pipefail
BASE=$1
OUT=$2
MERGER_CP=$3
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAIN_MANIFEST=$BASE/src/main/AndroidManifest.xml
MANIFEST=$OUT/merged/AndroidManifest.xml
AARDIR=$OUT/aars
GEN=$OUT/generated-sources/r
ASSETS=$OUT/merged-assets

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "prepare-android: '$tool' missing: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "prepare-android: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$AARDIR" "$GEN" "$ASSETS" "$OUT/merged"
mkdir -p "$AARDIR" "$GEN" "$ASSETS" "$OUT/merged" "$OUT/classes" "$OUT/test-classes/com/android/tools"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MAIN_MANIFEST" | head -1)

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
LIB_MANIFESTS=()
n=0
IFS=':' read -r -a AARS < "$OUT/aars.txt" || true   # file has no trailing newline
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n+1))
  d=$(printf '%s/%03d-%s' "$AARDIR" $n "$(basename "$aar" .aar)")
  unzip -q -o "$aar" -d "$d"
  # classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$OUT/classes"; fi
  done
  if [ -f "$d/AndroidManifest.xml" ]; then LIB_MANIFESTS+=("$d/AndroidManifest.xml"); fi
  # resources / R packages / assets
  if [ -d "$d/res" ]; then
    RES_ARGS+=(-S "$d/res")
    # aapt (v1) does not read some aapt2-era syntax found in AARs; rewrite it:
    #  <id name="x"/>                     -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/> (re-declaring a framework attr) -> <attr name="android:x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    #  forward references "@id/x" in layouts (aapt2 allows them, aapt wants "@+id/x")
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$ASSETS/"; fi
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF"
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi

# manifest merge (Android's own merger, com.android.tools.build:manifest-merger, a plugin dependency)
LIBS=$(IFS=:; echo "${LIB_MANIFESTS[*]}")
"${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$MERGER_CP" com.android.manifmerger.Merger --main "$MAIN_MANIFEST" --libs "$LIBS" \
  --placeholder "applicationId=$APP_PKG" --out "$MANIFEST" > "$OUT/merged/merger.log" 2>&1 \
  || { cat "$OUT/merged/merger.log" >&2; echo "prepare-android: manifest merge failed" >&2; exit 1; }

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK_RES" -J "$GEN" -F "$OUT/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "prepare-android: $n AARs, $(find "$GEN" -name R.java | wc -l) R classes, resources.ap_ $(stat -c %s "$OUT/resources.ap_") bytes"
