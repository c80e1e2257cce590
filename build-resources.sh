#!/usr/bin/env bash
# Unpacks the AAR dependencies, merges their resources with the app's through Debian's aapt and
# writes R classes, the resource APKs (the app's, and one with an online config.json for the
# online tests) and their Robolectric test configs. Called by Maven (generate-sources).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt v1 does not know these aapt2 forms
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    rm -f "$aar"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt_package() {
    aapt package -f -m --auto-add-overlay \
        -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" "$@"
}
# Robolectric finds the app's manifest and resources through test_config.properties
robolectric_config() {
    mkdir -p "$target/robolectric/$1/com/android/tools"
    printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.adinkraradio.adinkraradio\n' \
        "$base/src/main/AndroidManifest.xml" "$2" > "$target/robolectric/$1/com/android/tools/test_config.properties"
}
aapt_package -A "$base/src/main/assets" -J "$gen" -F "$target/resources.ap_"
robolectric_config offline "$target/resources.ap_"

# The online tests' assets: the app's, with an online config.json pointing at a free local port
online=$target/online-assets
rm -rf "$online" && cp -r "$base/src/main/assets" "$online"
port=$(python3 -c 'import socket; s = socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
sed "s/@PORT@/$port/" "$base/src/test/online-assets/config.json" > "$online/config.json"
aapt_package -A "$online" -F "$target/resources-online.ap_"
robolectric_config online "$target/resources-online.ap_"
