#!/bin/sh
# Run by Maven before compiling (pom.xml). Unpacks the AARs that Maven copied to target/aars, puts
# their classes on the class path (target/classes), and links their res/ with the app's through
# Debian's aapt, which writes an R class for the app and for each library package and the resource
# package that Robolectric reads (named in test_config.properties).
set -e
cd "$(dirname "$0")"
root=$(pwd)
res=""
packages=""
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aars/*.aar target/support-aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$root/$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd target/classes && jar xf "$root/$jar")
    done
    # the old support library that the video player names gives classes only
    case $aar in target/support-aars/*) continue ;; esac
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    -I "$1" -J target/generated-sources/r --extra-packages "${packages#:}" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.valvotia.loop.video.maker.ca
PROPS
