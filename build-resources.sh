#!/bin/bash
# Unpacks each AAR that dependency:copy-dependencies left in target/aar, puts its classes in
# target/classes, then runs aapt once: R.java for the app and every library, and target/app.apk.
set -e
cd "$(dirname "$0")"
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
res=()
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d target/classes
    fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/app.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
