#!/usr/bin/env bash
# Unpacks the AARs that the dependency plugin copied to target/aars (Maven puts no AAR on a class
# path): their classes go to target/classes (main) or target/test-classes (test); then aapt makes
# R for the app and every AAR package, and the resource package that Robolectric reads.
# Run from target/, with the project's folder and the framework-res.apk as arguments.
set -e
base=$1
framework=$2
mkdir -p aar classes test-classes generated-sources/r
res=''
packages=''
unpack() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }
for f in $(find aars -name '*.aar' | sort); do
    # two AARs are both named runtime-1.1.1.aar: the folder name keeps their path apart
    d=aar/$(echo "$f" | tr / _)
    out=classes
    case $f in aars/test/*) out=test-classes;; esac
    unpack "$PWD/$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unpack "$PWD/$j" $out; fi
    done
    if [ $out = classes ]; then
        if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
        packages="$packages:$(sed -n 's/.*package="\([A-Za-z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
rm -rf classes/META-INF test-classes/META-INF
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
    -A "$base/src/main/assets" -I "$framework" -J generated-sources/r -F resources.ap_ \
    --extra-packages "${packages#:}"
