#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path and has no Android resource step, so:
# 1. each AAR in target/aar (copied there by maven-dependency-plugin) gives its classes.jar and libs/*.jar
#    to target/classes, where the compilers and the tests find them;
# 2. Debian's aapt makes, in one run over the app's res and every AAR's res, the R classes (target/generated-sources/r)
#    and the resource package that Robolectric loads through com/android/tools/test_config.properties.
# arouter-api's classes are jetified (build/jetify.py), as a Gradle build does.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# The app's packages whose R class the code reads (net.dravator.jssdk.R is a source file with its own ids).
APP_PACKAGES=com.dravator.basic.common:com.dravator.basic.core:com.dravator.basic.dao:com.dravator.basic.main:com.dravator.basic.news:com.dravator.xinhuasdk:com.dravator.zxing:net.dravator.miniprogram:com.dravator.client:com.dravator.basic.rft:com.dravator.yalantis.ucrop:com.dravator.carousel:com.dravator.certification:com.shuyu.gsyvideoplayer:com.dravator.picture_library:com.dravator.uni

rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes/com/android/tools" "$T/generated-sources/r"
packages=$APP_PACKAGES
res=(-S src/main/res); aar_res=()
for aar in "$T"/aar/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'
  done
  # The old support library (pulled by ARouter) repeats the AndroidX resources: its code alone is kept.
  [[ -d $dir/res && $dir != */com.android.support.* && $dir != */android.arch.* ]] || continue
  packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  res+=(-S "$dir/res"); aar_res+=("$dir/res")
done
python3 build/jetify.py "$T/classes/com/alibaba/android/arouter"
python3 build/aar-res.py "${aar_res[@]}"
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$packages" -J "$T/generated-sources/r" -F "$T/resources.ap_"
python3 build/r-fields.py "$T/generated-sources/r" "$T"/aar-x/*
# 3. Debian's aidl turns src/main/aidl into the binder interfaces' Java (next to the R classes);
#    build/framework.aidl declares the framework parcelables they use.
aidl --lang=java -p build/framework.aidl -I src/main/aidl -o "$T/generated-sources/r" $(find src/main/aidl -name '*.aidl')
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
EOF
