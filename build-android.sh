#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class paths,
# compiles the app's and the libraries' resources with aapt into R classes and resources.ap_,
# and tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
root=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/test-classes/com/android/tools
res_args=()
packages=()
for scope in main test; do
  for aar in $t/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar-unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$root/$aar")
    fi
    out=$t/classes; [ $scope = test ] && out=$t/test-classes
    [ -f "$dir/classes.jar" ] && (cd $out && jar xf "$root/$dir/classes.jar")
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$t/resources.ap_
android_custom_package=pl.ralririo.smokterminal
PROPS
