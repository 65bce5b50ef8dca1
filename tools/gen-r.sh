#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# makes R for the app, its module packages and every library with one aapt call (which also
# packs the app's assets), writes the R facades that the code imports under other names,
# Robolectric's test_config.properties, and the server stand-in's certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }

rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=()
packages=(com.cyralin.eastsports.newsmodule com.cyralin.eastsports.schedulemodule com.cyralin.eastsports.login
          com.cyralin.eastsports.dynamicmodule com.cyralin.eastsports.resource com.findings.res.generated
          fm.jiecao.jcvideoplayer_lib)
for aar in "$t"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-x/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$t/classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
done

rm -rf "$t/classes/META-INF"

# The app's assets: jQuery, from the webjar that Maven unpacked, under the name the pages load.
rm -rf "$t/assets"
mkdir -p "$t/assets"
cp "$t/webjars/META-INF/resources/webjars/jquery/1.12.4/jquery.js" "$t/assets/jquery-1.12.4.js"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res -A "$t/assets" "${res_args[@]}" \
    -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

# The facades: R of com.cyralin.eastsports under the names the code imports.
r=$t/generated-sources/r/com/cyralin/eastsports/R.java
facade() { # facade <package> <class> <sed renames of the nested classes...>
    local pkg=$1 cls=$2; shift 2
    local out=$t/generated-sources/r/$(echo "$pkg" | tr . /)/$cls.java
    mkdir -p "$(dirname "$out")"
    sed -e "s/^package com\.cyralin\.eastsports;/package $pkg;/" \
        -e "s/public final class R {/public final class $cls {/" "$@" "$r" > "$out"
}
facade com.cyralin.eastsports.login AppResources
facade com.cyralin.eastsports.newsmodule AppResources
facade com.cyralin.eastsports.newsmodule R2
facade com.cyralin.eastsports.schedulemodule ResourceIds \
    -e 's/class color {/class ColorRes {/' -e 's/class drawable {/class DrawableRes {/' \
    -e 's/class id {/class IdRes {/' -e 's/class layout {/class LayoutRes {/' -e 's/class string {/class StringRes {/'
facade com.cyralin.eastsports.commen CommenResources \
    -e 's/class id {/class Ids {/' -e 's/class layout {/class Layouts {/' \
    -e 's/class string {/class Strings {/' -e 's/class styleable {/class Styleables {/'
facade com.cyralin.eastsports.res BaseRes -e 's/class layout {/class LayoutRes {/'

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.cyralin.eastsports
EOF

# The server stand-in's self-signed certificate for the https hosts, and a trust store holding it.
mkdir -p "$t/server"
if [ ! -f "$t/server/truststore.p12" ]; then
    san=$(grep -v '^#' stubs/server/hosts | awk '{for (i = 2; i <= NF; i++) printf "dns:%s,", $i}' | sed 's/,$//')
    keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubs.example \
        -ext "SAN=$san" -keystore "$t/server/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
    keytool -exportcert -alias server -keystore "$t/server/server.p12" -storepass changeit -file "$t/server/server.crt"
    keytool -importcert -noprompt -alias server -file "$t/server/server.crt" \
        -keystore "$t/server/truststore.p12" -storetype PKCS12 -storepass changeit
fi
