#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): Maven puts no AAR on a class path, so each AAR is
# unpacked, its classes go to target/classes, and its res is linked by aapt2 with the app's res
# into target/resources.ap_, which Robolectric loads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
# dotsindicator's POM imports a compose BOM that is not served, so Maven cannot take it as a
# dependency; its AAR alone is fetched, once, into the local repository ($1).
[ -f "$1" ] || (cd /tmp && mvn -q -B dependency:get -Dartifact=com.tbuonomo:dotsindicator:5.1.0:aar -Dtransitive=false)
flats=() packages=()
for aar in $T/aars/*.aar "$@"; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir.zip"
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d $T/classes
    done
    [ -f "$dir.zip" ] && flats+=(-R "$dir.zip")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done
aapt2 compile --dir src/main/res -o $T/app-res.zip
rm -rf $T/generated-sources/r/*
aapt2 link -o $T/resources.ap_ --manifest src/main/AndroidManifest.xml \
    -I $T/android/android-all.jar --java $T/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" --auto-add-overlay --no-version-vectors --warn-manifest-validation \
    "${flats[@]}" -R $T/app-res.zip
# The committed R.java stays the app's R.
rm -f $T/generated-sources/r/com/zalnevia/gormod/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalnevia.gormod
PROPS
