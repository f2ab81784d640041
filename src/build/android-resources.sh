#!/usr/bin/env bash
# Run by the build (maven-antrun-plugin, generate-sources) from the project folder.
# Arguments: framework-res.apk, the build folder (target).
# Unpacks the AARs that maven-dependency-plugin copied into target/aars/<scope>/: their classes
# go onto the class path (target/classes; test AARs onto target/test-classes), their resources
# into one aapt call with the app's own, which writes R.java for the app and each AAR package
# into target/generated-sources/r and the resource apk Robolectric reads, target/resources.ap_.
set -euo pipefail
framework=$1
t=$2
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=()
packages=()
for aar in "$t"/aars/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    [ "$scope" = test ] && out=$t/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    -S src/main/res "${res[@]}" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
# com.renravo.Manifest is checked in (src/main/java/com/renravo/Manifest.java): build it once.
rm -f "$t/generated-sources/r/com/renravo/Manifest.java"
