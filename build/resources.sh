#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that the dependency plugin
# copied to target/aars, puts their classes on the class paths, links the app's resources with the
# libraries' (rewritten for Debian's aapt v1) into R.java files and target/resources.ap_, and writes
# the test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_ONLY=" monitor espresso-idling-resource "
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/lib-res
res_args=() packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        dest=$T/classes
        [[ "$TEST_ONLY" == *" $name "* ]] && dest=$T/test-classes
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
        if [ -d "$dir/res" ]; then
            cp -r "$dir/res" "$T/lib-res/$name"
            find "$T/lib-res/$name" -name '*.xml' -path '*values*' -exec \
                sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
            find "$T/lib-res/$name" -name '*.xml' -path '*values*' -exec \
                sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
            find "$T/lib-res/$name" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
    fi
    if [[ "$TEST_ONLY" != *" $name "* ]]; then
        [ -d "$T/lib-res/$name" ] && res_args+=(-S "$T/lib-res/$name")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${app_res[@]}" "${res_args[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.velberen.entertainment.animalsounds
EOF
