#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (their classes into target/classes, test-only ones into target/test-classes),
# runs Debian's aapt over the app's resources and every AAR's, and tells Robolectric where the result is.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target="$top/target"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
n=0
unpack() { # $1 list file, $2 classes dir, $3 "res" to hand res/ to aapt
    [ -s "$1" ] || return 0
    local aar dir
    for aar in $(tr ':' '\n' < "$1"); do
        n=$((n + 1))
        dir="$target/aar/$n"
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do # exit 11: a jar with nothing but META-INF
            [ -f "$jar" ] && { unzip -qqo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
        done
        if [ "$3" = res ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$target/aars.txt" "$target/classes" res
unpack "$target/test-aars.txt" "$target/test-classes" none

# The library packages of this tree import their own R
packages+=(com.misazo.dataservice com.misazo.logservice com.misazo.gpsservice com.misazo.sharedcomponents)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The first commit holds com/misazo/ridefare/Manifest.java: keep it the only one
rm -f "$target/generated-sources/r/com/misazo/ridefare/Manifest.java"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.misazo.ridefare
EOF
