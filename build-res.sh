#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class paths,
# and makes R and the resource package (manifest, resources, assets) with Debian's aapt.
set -e
cd target/aar
for a in */*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
for j in compile/*/classes.jar; do unzip -qo "$j" -d ../classes; done
for j in test/*/classes.jar; do unzip -qo "$j" -d ../test-classes; done
res=(); packages=()
for d in compile/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2))
done
app=$(cd ../.. && pwd)
mkdir -p ../generated-sources/r ../test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$app/src/main/AndroidManifest.xml" -S "$app/src/main/res" \
    "${res[@]}" -A "$app/src/main/assets" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J ../generated-sources/r -F ../app.ap_
# Robolectric finds the app's manifest and resource package through this file.
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
    "$app/src/main/AndroidManifest.xml" "$app/target/app.ap_" > ../test-classes/com/android/tools/test_config.properties
